/*
 * A jet enemy that drops in from above the screen, decelerates to a hover, fires rockets for a
 * time that grows with the game's section count, then accelerates away toward lower y. update
 * applies acceleration to velocity and velocity to position before the phase logic, so the sign of
 * velocity decides when moving turns into shooting. shootPeriod and shootDuration are fixed at
 * construction from game.sectionCount. explode, reached through getDamaged, zeroes the
 * acceleration and runs the timed explosion sequence before removal.
 */
package com.priberix.fearfighterlite.game.entities.cityenemies;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class Mig39 extends Enemy {

    public static final int INITIAL_HEALTH = 24;

    public static int MAX_HEALTH;

    enum Phase {
        moving, shooting
    }

    int explosionWidth;
    long lastAfterFireChanged;
    long phaseChanged;
    boolean shootLeft = true;
    long lastShot;

    Phase phase;
    long shootPeriod;
    int shootDuration;
    transient TextureRegion currentAfterFire;

    long timePassed;

    float scale;

    public Mig39(GameActivity game) {
        super(game);

        // The jet spawns above the play area, at x 40..439 and y 850..1049.
        position.set(new Vector2(game.random.nextInt(400) + 40, game.random.nextInt(200) + 850));

        currentImage = Assets.mig39;
        currentAfterFire = Assets.afterFireShort1;
        width = 101;
        height = 120;

        health = MAX_HEALTH;

        // Acceleration is added to velocity once per update and is not scaled by deltaTime. Since
        // -300 + 2.5 × 120 = 0, the jet stops after 120 updates.
        acceleration.set(0, 2.5f);
        velocity.set(0, -300);

        phase = Phase.moving;

        // shootPeriod subtracts the raw section count from 1500 ms, with a floor of 1000.
        // shootDuration is 1000 ms per section up to 7000, so with a section count of 0 the hover
        // ends as soon as any time has passed.
        shootPeriod = Math.max(1500 - game.sectionCount, 1000);
        shootDuration = Math.min(game.sectionCount * 1000, 7000);
    }

    @Override
    public void explode() {
        isExploding = true;
        isLaserFullPower = false;
        explosionStartTime = System.currentTimeMillis();

        currentImage = Assets.fighterExplosion1;
        explosionWidth = 60;

        game.player.addScore(INITIAL_HEALTH);

        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 4));
        }

        game.playSound(Assets.explosionSound);
        // Acceleration is cleared so the wreck drifts at a steady 100 toward lower y.
        acceleration.set(0, 0);
        velocity.set(0, -100);
    }

    @Override
    public void update(float deltaTime) {

        // Movement and bounds run before the phase logic, and also while exploding.
        velocity.add(acceleration);
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        bounds.set(position.x - 45, position.y + 50, position.x + 45, position.y + 50, position.x, position.y - 35);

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
                // velocity.y reaching 0 marks the end of the deceleration. After a hover the jet
                // returns to moving with acceleration -10. Because velocity is updated first on
                // the next update, it is already negative here, so the jet does not re-enter
                // shooting.
                if (velocity.y >= 0) {
                    phase = Phase.shooting;
                    acceleration.set(0, 0);
                    velocity.set(0, 0);
                    phaseChanged = System.currentTimeMillis();
                }
            } else {
                timePassed = System.currentTimeMillis() - phaseChanged;
                // lastShot starts at 0, so the first rocket goes as soon as 200 ms of hovering
                // have passed; later rockets follow every shootPeriod.
                if (lastShot < System.currentTimeMillis() - shootPeriod) {
                    if (timePassed > 200) {
                        // Each rocket starts 10 below centre with the given velocity vector.
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x, position.y - 10), EnemyRocket.NONE, new Vector2(0, 2.6f), false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }
                }

                if (timePassed > shootDuration) {
                    acceleration.set(0, -10);
                    phase = Phase.moving;
                }
            }

            // The jet is removed once it is past y = -126.
            if (position.y < -126) {
                isRemoved = true;
            }
        } else {
            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Explosion size grows against width (101). Frames step every 100 ms, and the jet is
            // removed after 700 ms.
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
    public void draw(SpriteBatcher batcher) {

        if (!isExploding) {
            // A single exhaust flame is drawn 75 above centre, under the hull, and the hull is
            // drawn without rotation.
            batcher.drawSprite(position.x, position.y + 75, 10, 59, currentAfterFire);
            batcher.drawSprite(position.x, position.y, width, height, currentImage);
        } else {
            // The hull stays visible under the blast until scale reaches 45.
            if (scale < 45) {
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.mig39);
            }

            // Integer division on explosionWidth 60 gives offsets 20, 12 and 30.
            batcher.drawSprite(position.x - explosionWidth / 3, position.y, scale - 35, scale - 35, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y - explosionWidth / 2, scale - 30, scale - 30, currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5, position.y + explosionWidth / 2, scale - 25, scale - 25, currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5, position.y - explosionWidth / 2, scale - 20, scale - 20, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 3, position.y, scale - 15, scale - 15, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y + explosionWidth / 2, scale - 10, scale - 10, currentImage);
            batcher.drawSprite(position.x, position.y, scale, scale, currentImage);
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
        // currentAfterFire is transient, so it is reset along with the hull image.
        currentAfterFire = Assets.afterFireShort1;
        currentImage = Assets.mig39;
    }
}
