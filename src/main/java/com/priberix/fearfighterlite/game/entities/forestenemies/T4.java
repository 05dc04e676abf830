/*
 * Runs a boss enemy that descends into view during a red screen flash, then cycles through
 * stationary laser bursts and side-to-side rocket sweeps, with phaseCount deciding what follows
 * each sweep. Each update flickers the exhaust, advances the phase machine, moves the boss by
 * velocity times deltaTime, and rebuilds the triangle hitbox and exhaust point. The laser phase
 * creates an EnemyLaser bound to this boss and drives it through the inherited isLaserShootable
 * and isLaserFullPower flags. explode clears both flags, stops the flash, and awards score and a
 * large coin, after which update plays a timed explosion until isRemoved is set.
 */
package com.priberix.fearfighterlite.game.entities.forestenemies;

import android.util.Log;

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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyLaser;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class T4 extends Enemy {

    static enum Phase {
        incoming, laser, rocketing, movingRight, movingLeft, leaving
    }

    /**
     * Also used as the score awarded in explode.
     */
    public static final int INITIAL_HEALTH = 250;
    /**
     * Read by the constructor as starting health and never assigned in this class, so it must be
     * set before the boss is created.
     */
    public static int MAX_HEALTH;
    int explosionWidth;
    long lastAfterFireChanged;
    long lastShot;
    long phaseChanged;
    float scale;
    boolean shootLeft;
    long timePassed;
    /**
     * Minimum ms between rocket pairs in the rocketing phase.
     */
    long rocketPerion = 500;
    long bulletPeriod = 100;

    /**
     * Counts down in seconds by deltaTime during the laser phase: full power while it is above 0,
     * then one more second until it reaches -1 and is reset to 4.
     */
    float laserDuration = 4;


    Vector2 firePosition1; // Zadná dýza

    transient TextureRegion currentAfterFire;
    Phase phase;
    /**
     * Counts phase transitions. Starting from 1, arrival makes it 2 and each laser end adds one,
     * so a rocketing phase ends with 3, then 5, then 7. At 3 and 5 it leads back to the laser
     * phase, and at 7 the boss heads down.
     */
    int phaseCount;

    public T4(GameActivity game) {
        super(game);
        // The boss starts at y 1400 and the incoming phase ends at y 602, so descending at 150
        // units per second it arrives after about 5.3 seconds.
        position.set(240, 800 + 600);
        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());

        firePosition1 = new Vector2();

        currentImage = Assets.t4;
        currentAfterFire = Assets.afterFireShort1;
        width = 121;
        height = 250;

        health = T4.MAX_HEALTH;

        velocity.set(0, -150);
        // The red flash runs during the entry; update stops it on arrival and explode stops it if
        // the boss dies first.
        game.mainPanel.startRedFlash(true, 1000);
        phase = Phase.incoming;
        phaseCount = 1;
    }

    @Override
    public void explode() {
        isExploding = true;
        // Clears the laser flags so no new laser is armed and any current one stops running at
        // full power once the boss is exploding.
        isLaserShootable = false;
        isLaserFullPower = false;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.fighterExplosion1;
        explosionWidth = 100;
        game.player.addScore(INITIAL_HEALTH);
        // The coin argument grows with game.sectionCount; for example, a section count of 5 gives
        // 40.
        game.coins.add(new Coin(game, new Vector2(position), game.sectionCount * 2 + 30));

        game.playSound(Assets.explosionSound);
        velocity.set(0, -100);
        game.mainPanel.stopRedFlash();
    }

    @Override
    public void update(float deltaTime) {
        if (!isExploding) {

            if (position.y < -60) {
                isRemoved = true;
                return;
            }

            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1)
                    currentAfterFire = Assets.afterFireShort2;
                else
                    currentAfterFire = Assets.afterFireShort1;
                lastAfterFireChanged = System.currentTimeMillis();
            }

            if (phase == Phase.incoming) {

                // On arrival the boss stops and enters the laser phase.
                if (position.y <= 800 - 198) {
                    game.mainPanel.stopRedFlash();
                    phase = Phase.laser;
                    velocity.set(0, 0);
                    phaseChanged = System.currentTimeMillis();
                    phaseCount++;
                }
            } else if (phase == Phase.laser) {
                laserDuration -= deltaTime;
                // A laser is created only when the flag is set, and the flag is cleared at once,
                // so each laser phase creates at most one EnemyLaser.
                if (isLaserShootable) {
                    isLaserFullPower = true;
                    game.bullets.add(new EnemyLaser(game, new Vector2(position.x + 2, position.y), this, true));

                    isLaserShootable = false;
                }
                if (laserDuration <= 0)
                    isLaserFullPower = false;
                // After the one-second tail the timer is reset and isLaserShootable is set again,
                // which arms the next laser phase; the boss then starts sweeping right at 100
                // units per second.
                if (laserDuration <= -1) {
                    laserDuration = 4;
                    isLaserShootable = true;
                    phaseChanged = System.currentTimeMillis();
                    phaseCount++;
                    velocity.set(100, 0);
                    currentImage = Assets.t4Right;
                    phase = Phase.rocketing;
                }
            } else if (phase == Phase.rocketing) {
                // Each sweep lasts 5000 ms, measured from phaseChanged.
                timePassed = System.currentTimeMillis() - phaseChanged;
                if (timePassed < 5000) {


                    // Reverses direction and switches to the matching side sprite when x passes
                    // 400 or drops below 80, so the boss bounces between those two limits.
                    if (velocity.x > 0) {
                        if (position.x > 240 + 160) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.t4Left;
                        }
                    } else {
                        if (position.x < 240 - 160) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.t4Right;
                        }
                    }

                    // Every rocketPerion ms, two rockets start from the same point, one aimed each
                    // way, and the launch point alternates between x offsets -50 and +50.
                    if (lastShot < System.currentTimeMillis() - rocketPerion) {
                        int offset;
                        if (shootLeft)
                            offset = -50;
                        else
                            offset = 50;

                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offset, position.y - 10), EnemyRocket.RIGHT, new Vector2(0, 2.6f), false));
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offset, position.y - 10), EnemyRocket.LEFT, new Vector2(0, 2.6f), false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }
                } else {
                    Log.d("TAG", "phase count: " + phaseCount);
                    // With counts 3 and 5 the boss stops and fires another laser; any other count
                    // sends it straight down at 150 units per second.
                    if (phaseCount == 3 || phaseCount == 5) {
                        if (position.x < 240) {
                            velocity.set(0, 0);
                            currentImage = Assets.t4;
                        } else {
                            velocity.set(0, 0);
                            currentImage = Assets.t4;
                        }
                        phase = Phase.laser;
                        phaseCount++;


                    } else {
                        velocity.set(0, -150);
                        phase = Phase.leaving;
                        currentImage = Assets.t4;
                    }

                }

            } else if (phase == Phase.leaving) {
                // Acts only while moving sideways with y at 500 or above, once x crosses 240
                // toward the centre line. Count 3 then leads to movingRight, count 6 to
                // movingLeft, and any other count leads to a new rocket sweep.
                if ((velocity.x > 0 && position.x >= 240 && position.y >= 500)
                        || (velocity.x < 0 && position.x <= 240 && position.y >= 500)) {
                    if (phaseCount == 3) {
                        phase = Phase.movingRight;
                        velocity.set(100, -150);
                        phaseCount++;
                        currentImage = Assets.t4Right;
                    } else if (phaseCount == 6) {
                        phase = Phase.movingLeft;
                        velocity.set(-100, -150);
                        phaseCount++;
                        currentImage = Assets.t4Left;
                    } else {
                        phase = Phase.rocketing;
                        velocity.set(100, 0);
                        phaseChanged = System.currentTimeMillis();
                        currentImage = Assets.t4Right;
                        phaseCount++;
                    }
                }
            } else if (phase == Phase.movingRight) {
                // movingRight stops at x 395 and movingLeft at x 85 (480 / 2 - 240 + 85); both
                // then return to the leaving phase, stopped.
                if (position.x >= 480 - 85) {
                    phaseChanged = System.currentTimeMillis();
                    phase = Phase.leaving;
                    velocity.set(0, 0);
                    currentImage = Assets.t4Right;
                    phaseCount++;
                }
            } else if (phase == Phase.movingLeft) {
                if (position.x <= 480 / 2 - 240 + 85) {
                    phaseChanged = System.currentTimeMillis();
                    phase = Phase.leaving;
                    velocity.set(0, 0);
                    currentImage = Assets.t4Left;
                    phaseCount++;
                }

            } else if (phase == Phase.leaving) {
                timePassed = System.currentTimeMillis() - phaseChanged;
                if (timePassed >= 500) {
                    if (position.x < 240)
                        velocity.set(100, 150);
                    else
                        velocity.set(-100, 150);

                    phase = Phase.leaving;
                    phaseCount++;
                }
            }


            // Moving after the phase logic means a velocity change made this frame applies at
            // once.
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            // Hitbox triangle with a 120-wide base 60 above the centre and its tip 70 below.
            bounds.set(position.x - 60f, position.y + 60, position.x + 60, position.y + 60, position.x, position.y - 70);
            // The single exhaust point sits 112 above the centre.
            firePosition1.set(position.x, position.y + 112);

        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            // Explosion frames advance every 100 ms, and the boss is removed after 700 ms.
            timePassed = System.currentTimeMillis() - explosionStartTime;
            scale = Utils.intervalMap(0, 600, 0, width, timePassed);
            if (timePassed > 700)
                isRemoved = true;
            else if (timePassed > 500)
                currentImage = Assets.fighterExplosion6;
            else if (timePassed > 400)
                currentImage = Assets.fighterExplosion5;
            else if (timePassed > 300)
                currentImage = Assets.fighterExplosion4;
            else if (timePassed > 200)
                currentImage = Assets.fighterExplosion3;
            else if (timePassed > 100)
                currentImage = Assets.fighterExplosion2;
        }

    }

    /**
     * Strict bounds, so a position exactly on an edge counts as off screen.
     */
    public boolean isOnScreen() {
        return position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight;
    }

    @Override
    public void draw(SpriteBatcher spriteBatcher) {

        if (!isExploding) {
            // The exhaust is drawn before the hull so the hull covers it.
            spriteBatcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);
            spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
        } else {
            // The intact hull stays visible only while scale is below 52, well short of the full
            // 121 width.
            if (scale < 52)
                spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.t4);
            // Seven blast sprites are offset by fractions of explosionWidth, which is 100 here,
            // and sized relative to scale.
            spriteBatcher.drawSprite(position.x - explosionWidth / 3, position.y, scale - 35, scale - 35, currentImage);
            spriteBatcher.drawSprite(position.x + explosionWidth / 5, position.y - (explosionWidth / 2), scale - 30, scale - 30, currentImage);
            spriteBatcher.drawSprite(position.x - explosionWidth / 5, position.y + (explosionWidth / 2), scale - 25, scale - 25, currentImage);
            spriteBatcher.drawSprite(position.x - explosionWidth / 5, position.y - (explosionWidth / 2), scale - 20, scale - 20, currentImage);
            spriteBatcher.drawSprite(position.x + explosionWidth / 3, position.y, scale - 15, scale - 15, currentImage);
            spriteBatcher.drawSprite(position.x + explosionWidth / 5, position.y + (explosionWidth / 2), scale - 10, scale - 10, currentImage);
            spriteBatcher.drawSprite(position.x, position.y, scale, scale, currentImage);
        }
    }

    @Override
    public Triangle getBounds() {
        return bounds;
    }

    @Override
    public void getDamaged(int damage) {
        // Health can go to zero or below in one hit, and any such hit triggers explode.
        health -= damage;
        if (health <= 0)
            explode();
    }

    @Override
    public void restore(GameActivity game) {
        // Reassigns the transient exhaust frame and resets the hull sprite after the parent
        // restore.
        super.restore(game);
        currentAfterFire = Assets.afterFireShort1;
        currentImage = Assets.t4;
    }
}
