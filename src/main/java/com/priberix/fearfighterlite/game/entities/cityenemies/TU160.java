/*
 * Runs a large enemy through a fixed script of flight phases, fires rockets and bullet fans at set
 * points, and plays a blast animation once its health runs out. The constructor starts it in the
 * incoming phase with phaseCount 1. Each frame, update advances the Phase state machine, and
 * phaseCount (raised at most changes) tells the shared rocketing and movingMid phases which branch
 * to take next. Phase timers use wall-clock milliseconds from phaseChanged, while motion scales
 * velocity by deltaTime. Once getDamaged drives health to zero or below, explode switches both
 * update and draw to the explosion branch.
 */
package com.priberix.fearfighterlite.game.entities.cityenemies;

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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class TU160 extends Enemy {
    /**
     * Every new instance starts with this shared static value, while INITIAL_HEALTH is what a kill
     * adds to the score.
     */
    public static int MAX_HEALTH;
    public static final int INITIAL_HEALTH = 300;
    /**
     * Minimum gap in milliseconds between rocket pairs while rocketing.
     */
    long rocketPerion = 500;
    /**
     * Script step counter: it reaches 2 on entering the first rocketing phase, then 3–9 through
     * the moving and bullet steps, and 10 on the last rocketing.
     */
    int phaseCount;
    long bulletPeriod = 100;
    /**
     * Wall-clock time of the last entry into a timed phase; rocketing and bulletting measure
     * timePassed from it.
     */
    long phaseChanged;
    /**
     * -1 or 1, so a bullet fan sweeps from the side the plane stopped on back toward x 240.
     */
    int bulletDir;
    boolean hasBulletted;
    Phase phase;
    long timePassed;
    int deltaX;
    boolean shootLeft;
    long lastAfterFireChanged;
    /**
     * Spacing of the blast sprites around the center in draw; set by explode.
     */
    int explosionWidth;
    long lastShot;
    /**
     * Blast sprite size, recomputed from elapsed time on each exploding update.
     */
    float scale;
    /**
     * Marked transient, so Java serialization skips it; restore sets it again.
     */
    transient TextureRegion currentAfterFire;

    enum Phase {
        incoming, rocketing, movingMid, movingRight, movingLeft, bulletting, leaving;
    }

    public TU160(GameActivity game) {
        super(game);
        this.position.set(240, 1400);
        // Placeholder corners; each non-exploding update overwrites them around the current
        // position.
        this.bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        this.currentImage = Assets.tu160;
        this.currentAfterFire = Assets.afterFireShort1;
        this.width = 262;
        this.height = 250;
        this.health = MAX_HEALTH;
        // Sinks straight down at 150 units per second until the incoming check fires.
        velocity.set(0, -150);
        game.mainPanel.startRedFlash(true, 1000);
        phase = Phase.incoming;
        phaseCount = 1;
    }


    public void explode() {
        this.isExploding = true;
        this.explosionStartTime = System.currentTimeMillis();
        this.currentImage = Assets.fighterExplosion1;
        explosionWidth = 80;
        // The score awarded is INITIAL_HEALTH (300), whatever MAX_HEALTH is set to.
        game.player.addScore(INITIAL_HEALTH);
        // The coin's value grows with the section: for example, section 5 gives 30 + 5 * 2 = 40.
        game.coins.add(new Coin(game, new Vector2(position), 30 + game.sectionCount * 2));
        this.game.playSound(Assets.explosionSound);
        // The wreck keeps sinking at 100 units per second while the blast plays.
        velocity.set(0, -100);
        game.mainPanel.stopRedFlash();
    }

    public void update(float deltaTime) {
        if (!isExploding) {
            // Removal is checked before moving, so a plane whose center is below -60 is dropped
            // without another frame of motion.
            if (position.y < -60) {
                isRemoved = true;
                return;
            }
            // Swaps between the two afterfire frames at most once every 25 ms.
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1)
                    currentAfterFire = Assets.afterFireShort2;
                else
                    currentAfterFire = Assets.afterFireShort1;
                lastAfterFireChanged = System.currentTimeMillis();
            }

            if (phase == Phase.incoming) {
                // Integer arithmetic: 1200 * 502 / 1000 = 602, so the descent stops on the first
                // frame at or below y 602.
                if (position.y <= 1200 * 502 / 1000) {
                    game.mainPanel.stopRedFlash();
                    phase = Phase.rocketing;
                    velocity.set(100, 0);
                    phaseChanged = System.currentTimeMillis();
                    phaseCount++;
                    currentImage = Assets.tu160Right;
                }
            } else if (phase == Phase.rocketing) {
                timePassed = System.currentTimeMillis() - phaseChanged;
                // For 6 seconds it sweeps sideways at 100 units per second, flipping direction
                // past x 350 or below x 130 and turning the sprite to match.
                if (timePassed < 6000) {
                    if (velocity.x > 0) {
                        if (position.x > 350) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.tu160Left;
                        }
                    } else if (position.x < 130) {
                        velocity.x = -velocity.x;
                        currentImage = Assets.tu160Right;
                    }

                    // Every 500 ms it launches a RIGHT and a LEFT rocket from the same point 50
                    // units to one side, alternating sides each pair.
                    if (lastShot < System.currentTimeMillis() - rocketPerion) {
                        deltaX = shootLeft ? -50 : 50;
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + deltaX, position.y - 10), EnemyRocket.RIGHT, new Vector2(0, 2.6f), false));
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + deltaX, position.y - 10), EnemyRocket.LEFT, new Vector2(0, 2.6f), false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }
                } else {
                    // Only the first rocketing phase (phaseCount 2) leads into the mid-screen
                    // script; the second one (phaseCount 10) sends the plane straight down and off
                    // the screen.
                    if (phaseCount == 2) {
                        if (position.x < 240) {
                            velocity.set(100, 0);
                            currentImage = Assets.tu160Right;
                        } else {
                            velocity.set(-100, 0);
                            currentImage = Assets.tu160Left;
                        }
                        phase = Phase.movingMid;
                        phaseCount++;
                    } else {
                        velocity.set(0, -150);
                        phase = Phase.leaving;
                        currentImage = Assets.tu160;
                    }
                }
            } else if (phase == Phase.movingMid) {
                // Waits until the plane has reached or passed x 240 in its direction of travel and
                // is at y 500 or higher; being at or past 240 stays true while it keeps moving, so
                // the phase switches on the first frame both hold. The full script is: phaseCount
                // 3 leads to movingRight, 6 to movingLeft, and 9 to the final rocketing.
                if ((velocity.x > 0 && position.x >= 240 && position.y >= 500) || (velocity.x < 0 && position.x <= 240 && position.y >= 500)) {

                    if (phaseCount == 3) {
                        phase = Phase.movingRight;
                        // Descends diagonally to the right until x reaches 350.
                        velocity.set(100, -150);
                        phaseCount++;
                        currentImage = Assets.tu160Right;
                    } else if (phaseCount == 6) {
                        phase = Phase.movingLeft;
                        // Mirror of the right-hand run: it descends diagonally to the left until x
                        // drops to 130.
                        velocity.set(-100, -150);
                        phaseCount++;
                        currentImage = Assets.tu160Left;
                    } else {
                        phase = Phase.rocketing;
                        velocity.set(100, 0);
                        phaseChanged = System.currentTimeMillis();
                        currentImage = Assets.tu160Right;
                        phaseCount++;
                    }
                }
            } else if (phase == Phase.movingRight) {
                if (position.x >= 350) {
                    phaseChanged = System.currentTimeMillis();
                    phase = Phase.bulletting;
                    // The plane hovers in place while the bullet fan is fired.
                    velocity.set(0, 0);
                    currentImage = Assets.tu160Right;
                    phaseCount++;
                }
            } else if (phase == Phase.movingLeft) {
                if (position.x <= 130) {
                    phaseChanged = System.currentTimeMillis();
                    phase = Phase.bulletting;
                    velocity.set(0, 0);
                    currentImage = Assets.tu160Left;
                    phaseCount++;
                }
            } else if (phase == Phase.bulletting) {

                currentImage = Assets.tu160;
                timePassed = System.currentTimeMillis() - phaseChanged;
                // Exactly one fan fires in the window from 1500 to 3000 ms; hasBulletted stops it
                // from repeating on later frames within that window.
                if (timePassed < 3000 && timePassed > 1500 && !hasBulletted) {
                    bulletDir = position.x > 240 ? -1 : 1;
                    // At x 350, bulletDir is -1 and baseAngle is 45, so the 10 rotations are 45,
                    // 27, 9 and so on down to -117: 18 apart, spanning 162 in all.
                    int baseAngle = bulletDir * -45;
                    for (int i = 0; i < 10; i++) {
                        game.bullets.add(new EnemyBullet(game, position, new Vector2(0f, -5).rotate(i * 18 * bulletDir + baseAngle), false, true));
                    }
                    hasBulletted = true;
                } else if (timePassed > 3000) {
                    hasBulletted = false;
                    if (position.x < 240) {
                        velocity.set(100, 150);
                        currentImage = Assets.tu160Right;
                    } else {
                        velocity.set(-100, 150);
                        currentImage = Assets.tu160Left;
                    }
                    phase = Phase.movingMid;
                    phaseCount++;
                }

            }

            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            // A downward-pointing triangle whose top edge runs 120 units to each side, 60 above
            // the center, with its apex 70 below the center.
            bounds.set(position.x - 120, position.y + 60, position.x + 120,
                    position.y + 60, position.x, position.y - 70);
        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Utils.intervalMap maps elapsed time over 0–600 ms against 0–width (262) to give the
            // blast size.
            scale = Utils.intervalMap(0, 600, 0, width, timePassed);
            // Each blast frame lasts 100 ms; after 700 ms the entity is flagged for removal.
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
        // Strict bounds: a center lying exactly on a screen edge counts as off-screen.
        if (position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight)
            return true;
        else
            return false;
    }

    public void draw(SpriteBatcher batcher) {
        if (!isExploding) {

            // The afterfire frames toggled in update are not drawn for this plane.
            batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
        } else {
            // The intact plane stays under the blast only while scale is below 52, early in the
            // animation.
            if (scale < 52)
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.tu160);
            // With explosionWidth 80, integer division gives offsets of 26 (80 / 3), 16 (80 / 5)
            // and 40 (80 / 2). The seven sprites range from scale - 35 up to the full scale at the
            // center.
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
        // No guard against repeat calls: any hit that leaves health at or below zero calls
        // explode.
        health -= damage;

        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentAfterFire = Assets.afterFireShort1;

        // The sprite is reset to the straight-ahead image whatever the phase or explosion state;
        // update changes it again only when a phase changes, or at the next explosion frame step.
        currentImage = Assets.tu160;
    }
}
