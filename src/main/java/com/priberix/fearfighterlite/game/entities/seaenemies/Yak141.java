/*
 * Drives a small enemy that drops in from above, decelerates to a stop, fires one laser, then
 * accelerates back down off the screen. update integrates acceleration and velocity on every call,
 * explosion included, then runs a two-phase state machine timed with System.currentTimeMillis.
 * isLaserFullPower is raised while the laser runs and cleared when the shooting phase ends or in
 * explode.
 */
package com.priberix.fearfighterlite.game.entities.seaenemies;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyLaser;

public class Yak141 extends Enemy {

    public static int MAX_HEALTH;
    public static final int INITIAL_HEALTH = 16;

    enum Phase {
        moving, shooting
    }

    Phase phase;
    int laserDuration = 3000;
    long timePassed;
    long phaseChanged;
    float scale;
    int explosionWidth;
    long lastAfterFireChanged;
    transient TextureRegion currentAfterFire;

    public Yak141(GameActivity game) {
        super(game);
        // Random spawn above the screen: x from 40 to 439, y from 850 to 1049.
        position.set(new Vector2(game.random.nextInt(400) + 40, game.random.nextInt(200) + 850));
        currentImage = Assets.yak141;
        currentAfterFire = Assets.afterFireShort1;
        width = 80;
        height = 126;
        health = MAX_HEALTH;
        // Falls at 300 with upward acceleration 125, so if deltaTime is in seconds the speed
        // reaches zero after 300 / 125 = 2.4 s, ending the moving phase.
        acceleration.set(0, 125);
        velocity.set(0, -300);
        phase = Phase.moving;
    }

    @Override
    public void explode() {
        isExploding = true;
        isLaserFullPower = false;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.fighterExplosion1;
        explosionWidth = 60;
        game.player.addScore(INITIAL_HEALTH);
        // A coin worth 4 drops when a 0–99 roll is below COIN_CHANCE.
        if(game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 4));
        }
        game.playSound(Assets.explosionSound);
        acceleration.set(0, 0);
        velocity.set(0, -100);
    }


    @Override
    public void update(float deltaTime) {
        // Runs before the state checks, so the wreck keeps moving during the explosion and its
        // bounds follow it.
        velocity.add(acceleration.x, acceleration.y * deltaTime);
        position.add(velocity.x, velocity.y * deltaTime);
        bounds.set(position.x - 30, position.y + 50, position.x + 30, position.y + 50, position.x, position.y - 35);
        if (!isExploding) {
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1) {
                    currentAfterFire = Assets.afterFireShort2;
                } else {
                    currentAfterFire = Assets.afterFireShort1;
                }
                lastAfterFireChanged = System.currentTimeMillis();
            }
            if (phase == Phase.moving) {
                // Once deceleration brings vertical speed to zero or above, the enemy halts and
                // the shooting timer starts.
                if (velocity.y >= 0) {
                    phase = Phase.shooting;
                    acceleration.set(0, 0);
                    velocity.set(0, 0);
                    phaseChanged = System.currentTimeMillis();
                }
            } else {
                timePassed = System.currentTimeMillis() - phaseChanged;
                // Half a second after halting, adds one laser 2 units right of centre, tied to
                // this enemy; clearing isLaserShootable stops a second one.
                if (isLaserShootable && timePassed > 500) {
                    isLaserFullPower = true;
                    game.bullets.add(new EnemyLaser(game, new Vector2(position.x + 2, position.y), this, false));
                    isLaserShootable = false;
                }
                // Velocity is zero at this switch and turns negative on the next update, so the
                // moving branch does not flip straight back to shooting.
                if (timePassed > laserDuration) {
                    isLaserFullPower = false;
                    acceleration.set(0, -150);
                    phase = Phase.moving;
                }
            }
            // Removed once 126 units, the sprite height, below the bottom edge.
            if(position.y < -126) {
                isRemoved = true;
            }
        } else {
            timePassed = System.currentTimeMillis() - explosionStartTime;
            scale = Utils.intervalMap(0, 600, 0, width, timePassed);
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
        }
    }

    @Override
    public void draw(SpriteBatcher spriteBatcher) {
        if (!isExploding) {
            spriteBatcher.drawSprite(position.x + 1, position.y + 65, 10, 59, currentAfterFire);
            spriteBatcher.drawSprite(position.x, position.y, width, height, currentImage);
        } else {
            // The intact hull remains visible early in the explosion, while scale is below 45.
            if(scale < 45) {
                spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.yak141);
            }
            // explosionWidth 60 gives integer offsets of 20 (60 / 3), 12 (60 / 5) and 30 (60 / 2).
            spriteBatcher.drawSprite(position.x - explosionWidth / 3, position.y, scale - 35, scale - 35, currentImage);
            spriteBatcher.drawSprite(position.x + explosionWidth / 5, position.y - explosionWidth / 2, scale - 30,
                    scale - 30, currentImage);
            spriteBatcher.drawSprite(position.x - explosionWidth / 5, position.y + explosionWidth / 2, scale - 25,
                    scale - 25, currentImage);
            spriteBatcher.drawSprite(position.x - explosionWidth / 5, position.y - explosionWidth / 2, scale - 20,
                    scale - 20, currentImage);
            spriteBatcher.drawSprite(position.x + explosionWidth / 3, position.y, scale - 15, scale - 15, currentImage);
            spriteBatcher.drawSprite(position.x + explosionWidth / 5, position.y + explosionWidth / 2, scale - 10,
                    scale - 10, currentImage);
            spriteBatcher.drawSprite(position.x, position.y, scale, scale, currentImage);
        }
    }

    @Override
    public Triangle getBounds() {
        return bounds;
    }

    @Override
    public void getDamaged(int damage) {
        health -= damage;
        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        // Reassigns the transient exhaust frame and the default sprite after super.restore.
        currentAfterFire = Assets.afterFireShort1;
        currentImage = Assets.yak141;
    }

}
