/*
 * Flies a jet enemy in a straight line from its spawn point toward a random target below y = 0,
 * firing straight shots and flickering two afterburner flames until it passes y = -60. The
 * constructor picks a target on the opposite half of a 480-wide field, turns the velocity toward
 * it and chooses a banking sprite. update moves the jet, fires, and refreshes the hit triangle and
 * flame positions that getBounds and draw read. When getDamaged takes health to zero or below,
 * explode turns update and draw into a 700 ms six-frame blast before removal.
 */
package com.priberix.fearfighterlite.game.entities.seaenemies;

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

public class Mig29Sea extends Enemy {

    /**
     * Also the score explode awards.
     */
    public static final int INITIAL_HEALTH = 7;
    public static int MAX_HEALTH;
    /**
     * Time of the last afterburner frame swap, in milliseconds.
     */
    long lastAfterFireChanged;
    Vector2 firePosition1;
    Vector2 firePosition2;
    /**
     * Transient, so restore reassigns it after deserialisation.
     */
    transient TextureRegion currentAfterFire;

    long lastShot;
    /**
     * Milliseconds between shots.
     */
    long shootPerion = 1500;
    Vector2 targetPosition;

    long timePassed;
    int explosionWidth;
    float scale;

    public Mig29Sea(GameActivity game, Vector2 position) {
        super(game);
        // Keeps the caller's vector object, so moving the jet also changes the vector passed in.
        this.position = position;

        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        firePosition1 = new Vector2();
        firePosition2 = new Vector2();

        currentImage = Assets.mig29sea;
        currentAfterFire = Assets.afterFireShort1;
        width = 80;
        height = 126;
        health = MAX_HEALTH;

        targetPosition = new Vector2();

        // Spawns at x 240 or less aim at x 240..439, y -150..-51.
        if (position.x <= 480 / 2) {
            targetPosition.set(240 + game.random.nextInt(200), game.random.nextInt(100) - 150);
            // Speed is 200 whichever direction the rotation gives.
            velocity.set(-200, 0);

            velocity.rotate(Vector2.deltaAngle(position, targetPosition));

            currentImage = Assets.mig29seaLeft;
        } else {
            // Right-side spawns aim at x -100..99 with the same y range.
            targetPosition.set(game.random.nextInt(200) - 100, game.random.nextInt(100) - 150);
            velocity.set(-200, 0);

            velocity.rotate(Vector2.deltaAngle(position, targetPosition));
            currentImage = Assets.mig29seaRight;
        }

    }

    @Override
    public void explode() {
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();

        currentImage = Assets.fighterExplosion1;
        // An int, so the draw offsets use integer division: 70/3 = 23, 70/5 = 14, 70/2 = 35.
        explosionWidth = 70;
        game.player.addScore(INITIAL_HEALTH);

        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 4));
        }
        game.playSound(Assets.explosionSound);
        // The wreck drifts only 2 units per second toward negative y.
        velocity.set(0, -2);
    }

    @Override
    public void update(float deltaTime) {
        if (!isExploding) {
            // Leaving past y = -60 removes the jet without an explosion or score.
            if (position.y < -60) {
                isRemoved = true;
                return;
            }
            position.add(velocity.x * deltaTime, (velocity.y * deltaTime));

            // Swaps the two flame frames at most every 25 ms.
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1) {
                    currentAfterFire = Assets.afterFireShort2;
                } else {
                    currentAfterFire = Assets.afterFireShort1;
                }
                lastAfterFireChanged = System.currentTimeMillis();
            }

            // lastShot starts at 0, so the first shot fires on the first update; each bullet moves
            // along -y whatever the heading.
            if (lastShot < System.currentTimeMillis() - shootPerion) {
                game.bullets.add(new EnemyBullet(game, new Vector2(position.x, position.y),
                        new Vector2(0, -10), false, false));
                lastShot = System.currentTimeMillis();
            }

            // Hit triangle: 80-wide base 30 above centre in y, apex 45 below; centre (100, 300)
            // gives (60, 330), (140, 330), (100, 255).
            bounds.set(position.x - 40, position.y + 30, position.x + 40, position.y + 30, position.x, position.y - 45);

            // Flames sit 70 units toward +y, 7 left and 5 right of centre.
            firePosition1.set(position.x - 7, position.y + 70);
            firePosition2.set(position.x + 5, position.y + 70);
        } else {
            // velocity.x is 0 after explode, so only the y term moves the wreck.
            position.add(velocity.x, (velocity.y * deltaTime));

            // explosion animation
            timePassed = System.currentTimeMillis() - explosionStartTime;

            // Grows toward width, 80, rather than explosionWidth.
            scale = Utils.intervalMap(0, 600, 0, width, timePassed);

            // Frames change every 100 ms; frame 6 holds from 500 to 700 ms, then removal is
            // flagged.
            if (timePassed > 700) {
                isRemoved = true;
            } else if (timePassed > 500) {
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

            // end explosion animation
        }
    }

    public boolean isOnScreen() {
        // Strict comparisons: a point on any screen edge counts as off screen.
        return position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight;
    }

    @Override
    public void draw(SpriteBatcher batcher) {
        if (!isExploding) {
            // Flames drawn before the hull.
            batcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);
            batcher.drawSprite(firePosition2.x, firePosition2.y, 10, 59, currentAfterFire);
            batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
        } else {
            // The hull shows under the blast while scale is below 52, using the level sprite
            // rather than the banking one.
            if (scale < 52) {
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.mig29sea);
            }
            // Seven puffs at offsets 23, 14 and 35 around the centre, sized from scale - 35 up to
            // scale.
            batcher.drawSprite(position.x - explosionWidth / 3, position.y, scale - 35, scale - 35, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y - explosionWidth / 2, scale - 30, scale - 30,
                    currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5, position.y + explosionWidth / 2, scale - 25, scale - 25,
                    currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5, position.y - explosionWidth / 2, scale - 20, scale - 20,
                    currentImage);
            batcher.drawSprite(position.x + explosionWidth / 3, position.y, scale - 15, scale - 15, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y + explosionWidth / 2, scale - 10, scale - 10,
                    currentImage);
            batcher.drawSprite(position.x, position.y, scale, scale, currentImage);
        }
    }

    @Override
    public Triangle getBounds() {
        return bounds;
    }

    @Override
    public void getDamaged(int amount) {
        health = health - amount;
        // Health at zero or below starts the explosion.
        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        // Reassigned because the field is transient. The banking sprite follows the side the
        // constructor aimed at; a wreck shows the blast.
        currentAfterFire = Assets.afterFireShort1;
        if (isExploding) {
            currentImage = Assets.fighterExplosion1;
        } else if (targetPosition.x >= 240) {
            currentImage = Assets.mig29seaLeft;
        } else {
            currentImage = Assets.mig29seaRight;
        }
    }
}
