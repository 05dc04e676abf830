/*
 * A fast enemy that crosses the screen on a diagonal toward a random point below the bottom edge,
 * firing a bullet straight down every 1.5 seconds. The constructor picks the target on the side
 * opposite the spawn point and fixes velocity once from it; update then only integrates that
 * velocity, fires on a timer, and tracks the bounds and afterfire anchor. After explode, update
 * and draw run the shared seven-sprite blast animation, and restore rebuilds the transient sprite
 * fields.
 */
package com.priberix.fearfighterlite.game.entities.forestenemies;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.MainScreen;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyBullet;

public class Mig21 extends Enemy {
    public static final int INITIAL_HEALTH = 7;
    public static int MAX_HEALTH;
    long shootPerion = 1500;
    long timePassed;
    /**
     * Random aim point chosen once by the constructor; restore also reads its x to pick the
     * banking sprite.
     */
    Vector2 targetPosition;
    long lastAfterFireChanged;
    int explosionWidth;
    long lastShot;
    float scale;
    /**
     * Anchor for the afterfire sprite, kept 75 units above the center on each intact update.
     */
    Vector2 firePosition1;
    Vector2 firePosition2;
    transient TextureRegion currentAfterFire;

    public Mig21(GameActivity game, Vector2 position) {
        super(game);
        // The caller's Vector2 object becomes the position itself, not a copy, so moving the plane
        // also changes that object.
        this.position = position;
        this.bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        firePosition1 = new Vector2();
        firePosition2 = new Vector2();
        this.currentImage = Assets.mig21;
        this.currentAfterFire = Assets.afterFireShort1;
        this.width = 60;
        this.height = 130;
        this.health = MAX_HEALTH;
        targetPosition = new Vector2();
        // A spawn at x 240 or less aims at x 240–439; a spawn to the right aims at x -100 to 99.
        // In both cases the target y is -150 to -51.
        if (position.x <= 240) {
            targetPosition.set(game.random.nextInt(200) + 240, game.random.nextInt(100) - 150);
            // Speed stays 200: the (-200, 0) vector is only rotated, by Vector2.deltaAngle between
            // position and target.
            velocity.set(-200, 0);
            currentImage = Assets.mig21Left;
            velocity.rotate(Vector2.deltaAngle(position, targetPosition));
        } else {
            targetPosition.set(game.random.nextInt(200) - 100, game.random.nextInt(100) - 150);
            velocity.set(-200, 0);
            currentImage = Assets.mig21Right;
            velocity.rotate(Vector2.deltaAngle(position, targetPosition));
        }
    }

    public void explode() {
        this.isExploding = true;
        this.explosionStartTime = System.currentTimeMillis();
        this.currentImage = Assets.fighterExplosion1;
        explosionWidth = 70;

        // Scores INITIAL_HEALTH (7) per kill.
        game.player.addScore(INITIAL_HEALTH);
        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 6));
        }
        this.game.playSound(Assets.explosionSound);
        velocity.set(0, -100);

    }

    public void update(float deltaTime) {
        if (!isExploding) {
            // Removal is checked before the move, once the center is below -60.
            if (position.y < -60) {
                isRemoved = true;
                return;
            }
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1)
                    currentAfterFire = Assets.afterFireShort2;
                else
                    currentAfterFire = Assets.afterFireShort1;
                lastAfterFireChanged = System.currentTimeMillis();
            }
            // Fires one straight-down bullet at most every 1500 ms from the plane's center.
            if (lastShot < System.currentTimeMillis() - shootPerion) {
                game.bullets.add(new EnemyBullet(game, new Vector2(position.x, position.y), new Vector2(0, -10), false, false));
                lastShot = System.currentTimeMillis();
            }
            // Triangle with its top edge 30 units to each side, 40 above the center, and its apex
            // 45 below the center.
            bounds.set(position.x - 30, position.y + 40, position.x + 30,
                    position.y + 40, position.x, position.y - 45);

            firePosition1.set(position.x, position.y + 75);
        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Utils.intervalMap maps elapsed time over 0–600 ms against 0–width (60) to give the
            // blast size.
            scale = Utils.intervalMap(0, 600, 0, width, timePassed);
            if (timePassed > 700)
                isRemoved = true;
            else if (timePassed > 500) {
                currentImage = Assets.fighterExplosion6;
            } else if (timePassed > 400) {
                currentImage = Assets.fighterExplosion5;
            } else if (timePassed > 300) {
                currentImage = Assets.fighterExplosion4;
            } else if (timePassed > 200) {
                currentImage = Assets.fighterExplosion3;
            } else if (timePassed > 100) {
                currentImage = Assets.fighterExplosion2;
            }
        }

    }

    public boolean isOnScreen() {
        if (position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight)
            return true;
        else
            return false;
    }

    public void draw(SpriteBatcher batcher) {
        if (!isExploding) {
            batcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);

            batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);


        } else {
            // Since scale cannot go past width 60, the intact plane is drawn under the blast for
            // most of the animation, until scale reaches 52.
            if (scale < 52)
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.mig21);
            // With explosionWidth 70, the offsets are 23 (70 / 3), 14 (70 / 5) and 35 (70 / 2).
            batcher.drawSprite(position.x - explosionWidth / 3, position.y, scale - 35, scale - 35, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y - explosionWidth / 2, scale - 30, scale - 30, currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5, position.y + explosionWidth / 2, scale - 25, scale - 25, currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5, position.y - explosionWidth / 2, scale - 20, scale - 20, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 3, position.y, scale - 15, scale - 15, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y + explosionWidth / 2, scale - 10, scale - 10, currentImage);
            batcher.drawSprite(position.x, position.y, scale, scale, currentImage);
        }
    }

    public Triangle getBounds() {
        return bounds;
    }


    public void getDamaged(int damage) {
        // Each hit subtracts its damage; reaching zero or below triggers explode.
        health -= damage;

        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentAfterFire = Assets.afterFireShort1;
        // The banking sprite follows the side the constructor aimed at; a wreck shows the blast.
        if (isExploding) {
            // Restarts at the first blast frame; the next exploding update picks the right frame
            // again from the time elapsed since explosionStartTime.
            currentImage = Assets.fighterExplosion1;
        } else if (targetPosition.x >= 240) {
            currentImage = Assets.mig21Left;
        } else {
            currentImage = Assets.mig21Right;
        }
    }
}
