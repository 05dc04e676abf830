/*
 * A smaller enemy that brakes from a fast dive, hovers while firing alternating bullets, then
 * dives away, with the same blast animation as the other planes. Braking is done by adding
 * acceleration to velocity every frame; once vertical velocity reaches zero, the moving phase
 * hands over to shooting. Shooting ends after shootDuration ms by setting a downward acceleration.
 * Unlike TU160 and Mig21, update moves the plane and sets its bounds before the exploding check,
 * so the wreck drifts using the same code.
 */
package com.priberix.fearfighterlite.game.entities.forestenemies;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyBullet;

public class L39Albatros extends Enemy {
    public static final int INITIAL_HEALTH = 18;
    public static int MAX_HEALTH;
    /**
     * Side of the next shot; it starts on the left and flips after every bullet.
     */
    boolean shootLeft = true;
    long shootPerion = 500;
    long timePassed;
    /**
     * Time in milliseconds spent hovering before the dive out.
     */
    int shootDuration = 5000;
    long lastAfterFireChanged;
    int explosionWidth;
    long lastShot;
    long phaseChanged;
    Phase phase;
    float scale;
    transient TextureRegion currentAfterFire;

    enum Phase {moving, shooting;}

    public L39Albatros(GameActivity game) {
        super(game);
        // Spawns at x 40–439 and y 800–999.
        position.set(new Vector2(game.random.nextInt(400) + 40, game.random.nextInt(200) + 800));
        this.currentImage = Assets.l39Albatros;
        this.currentAfterFire = Assets.afterFireShort1;
        this.width = 90;
        this.height = 125;
        this.health = MAX_HEALTH;
        // Acceleration is added once per frame, not scaled by time: starting from -300, vertical
        // velocity reaches 0 after 120 frames of +2.5.
        acceleration.set(0, 2.5f);
        velocity.set(0, -300);
        phase = Phase.moving;
    }

    public void explode() {
        isExploding = true;
        // Inherited flag from Enemy, cleared when the plane starts to blow up.
        isLaserFullPower = false;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.fighterExplosion1;
        explosionWidth = 60;

        game.player.addScore(INITIAL_HEALTH);
        // This is a percentage roll: nextInt(100) is 0–99, so the coin drops COIN_CHANCE times in
        // 100.
        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 4));
        }
        this.game.playSound(Assets.explosionSound);
        // Zeroing acceleration leaves the wreck at a steady 100 units per second downward, since
        // update keeps moving it.
        acceleration.set(0, 0);
        velocity.set(0, -100);

    }

    public void update(float deltaTime) {
        // Acceleration is applied before the phase check, so the first dive frame after shooting
        // already has velocity.y at -10 and never re-enters shooting.
        velocity.add(acceleration);
        position.add(velocity.x, velocity.y * deltaTime);

        bounds.set(position.x - 45, position.y + 50, position.x + 45,
                position.y + 50, position.x, position.y - 35);

        if (!isExploding) {

            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1)
                    currentAfterFire = Assets.afterFireShort2;
                else
                    currentAfterFire = Assets.afterFireShort1;
                lastAfterFireChanged = System.currentTimeMillis();
            }
            if (phase == Phase.moving) {
                // Fires on the first frame the braking brings vertical velocity to zero or above;
                // the plane then stops dead.
                if (velocity.y >= 0) {
                    phase = Phase.shooting;
                    acceleration.set(0, 0);
                    velocity.set(0, 0);
                    phaseChanged = System.currentTimeMillis();
                }
            } else {
                timePassed = System.currentTimeMillis() - phaseChanged;

                // No shot in the first 700 ms of hovering; after that one bullet leaves every 500
                // ms, 30 units left or right of the center in turn.
                if (lastShot < System.currentTimeMillis() - shootPerion && timePassed > 700) {
                    int deltaX = shootLeft ? -30 : 30;
                    game.bullets.add(new EnemyBullet(game, new Vector2(position.x + deltaX, position.y), new Vector2(0, -10), false, false));
                    shootLeft = !shootLeft;
                    lastShot = System.currentTimeMillis();

                }
                if (timePassed > shootDuration) {
                    // The downward acceleration of 10 per frame builds speed quickly for the exit
                    // dive.
                    acceleration.set(0, -10);
                    phase = Phase.moving;
                }
            }

            // Checked only while intact, after the move, once the center is more than 126 below
            // the origin.
            if (position.y < -126)
                isRemoved = true;
        } else {
            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Utils.intervalMap maps elapsed time over 0–600 ms against 0–width (90) to give the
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

    public void draw(SpriteBatcher batcher) {
        if (!isExploding) {
            // The afterfire sits 75 units above the center, toggled between two frames in update.
            batcher.drawSprite(position.x, position.y + 75, 10, 59, currentAfterFire);
            batcher.drawSprite(position.x, position.y, width, height, currentImage);
        } else {
            // The intact plane stays under the blast only while scale is below 45.
            if (scale < 45)
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.l39Albatros);
            // With explosionWidth 60, the offsets are 20 (60 / 3), 12 (60 / 5) and 30 (60 / 2).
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
        // currentAfterFire is transient, so it is set again here.
        currentAfterFire = Assets.afterFireShort1;

        currentImage = Assets.l39Albatros;
    }
}
