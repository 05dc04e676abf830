/*
 * Drives a large enemy that descends into view, alternates bullet and rocket rounds while sweeping
 * sideways, then leaves downward. update is a time-based state machine over Phase that compares
 * System.currentTimeMillis against phaseChanged and lastShot. Each update also moves the enemy and
 * rebuilds the hit triangle and exhaust anchor that draw and getBounds use. getDamaged calls
 * explode at zero health, after which update only plays the timed explosion frames until isRemoved
 * is set.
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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class TU22 extends Enemy {
    /**
     * Starting health read in the constructor; it is not final, so the instance takes whatever
     * value it holds at that moment.
     */
    public static int MAX_HEALTH;
    /**
     * Used only as the score award in explode, not as the starting health.
     */
    public static final int INITIAL_HEALTH = 280;
    Vector2 firePosition1;
    transient TextureRegion currentAfterFire;
    long timePassed;
    Phase phase;
    long phaseChanged;
    long lastAfterFireChanged;

    /**
     * Counts phase entries: 2 after incoming, 3 in the first rocket round, 4 in the second bullet
     * round, 5 in the second rocket round; the rocketing branch tests for 3 to choose between
     * another bullet round and leaving.
     */
    int phaseCount;

    long rocketPerion = 500;

    long bulletPeriod = 100;
    boolean isBulletShootable = true;
    /**
     * Shared by bullets and rockets, so the first shot of a new round waits only on the time since
     * the previous round's last shot.
     */
    long lastShot;
    float scale;
    int explosionWidth;
    /**
     * Flips after every shot so consecutive bullets or rockets come from alternate sides of the
     * hull.
     */
    boolean shootLeft;


    enum Phase {
        incoming, rocketing, movingMid, movingRight, movingLeft, bulletting, leaving
    }

    public TU22(GameActivity game) {
        super(game);
        // Starts far above the screen at 100 units per second downward, so if deltaTime is in
        // seconds the incoming phase ends at y 602 after about (1400 - 602) / 100 ≈ 8 seconds.
        position.set(240, 1400);
        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        firePosition1 = new Vector2();
        currentImage = Assets.tu22;
        currentAfterFire = Assets.afterFireShort1;
        width = 162;
        height = 200;
        health = MAX_HEALTH;
        velocity.set(0, -100);
        game.mainPanel.startRedFlash(true, 1000);
        phase = Phase.incoming;
        phaseCount = 1;
    }

    @Override
    public void explode() {
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.fighterExplosion1;
        explosionWidth = 100;
        game.player.addScore(INITIAL_HEALTH);
        // Coin value grows with the section count, e.g. section 5 gives 30 + 5 * 2 = 40.
        game.coins.add(new Coin(game, new Vector2(position), 30 + game.sectionCount * 2));
        game.playSound(Assets.explosionSound);
        velocity.set(0, -100);
        // Stopped here as well because the enemy can be destroyed during the incoming phase,
        // before update stops the flash.
        game.mainPanel.stopRedFlash();
    }


    @Override
    public void update(float deltaTime) {
        if (!isExploding) {
            // Only the incoming and leaving phases have vertical speed, so only they can carry the
            // hull 60 units past the bottom edge.
            if (position.y < -60) {
                isRemoved = true;
                return;
            }
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1) {
                    currentAfterFire = Assets.afterFireShort2;
                } else {
                    currentAfterFire = Assets.afterFireShort1;
                }
                lastAfterFireChanged = System.currentTimeMillis();
            }
            if (phase == Phase.incoming) {
                // Ends the approach: vertical motion stops, a sweep to the right begins and the
                // first bullet round starts timing.
                if (position.y <= 602) {
                    game.mainPanel.stopRedFlash();
                    phase = Phase.bulletting;
                    velocity.set(100, 0);
                    phaseChanged = System.currentTimeMillis();
                    phaseCount += 1;
                    currentImage = Assets.tu22Right;
                }
            } else if (phase == Phase.rocketing) {
                timePassed = System.currentTimeMillis() - phaseChanged;
                // The round lasts 5000 ms; the sweep reverses past x 400 when moving right or
                // below x 80 when moving left, turning the sprite to face the new way.
                if (timePassed < 5000) {
                    if (velocity.x > 0) {
                        if (position.x > 400) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.tu22Left;
                        }
                    } else {
                        if (position.x < 80) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.tu22Right;
                        }
                    }
                    // Each volley adds two rockets at one point, one built with RIGHT and one with
                    // LEFT, 50 units to alternating sides; a 500 ms period gives about ten volleys
                    // per round.
                    if (lastShot < System.currentTimeMillis() - rocketPerion) {
                        int offsetX = shootLeft ? -50 : 50;
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offsetX,
                                position.y - 10), EnemyRocket.RIGHT, new Vector2(0, 2.6f), false));
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offsetX,
                                position.y - 10), EnemyRocket.LEFT, new Vector2(0, 2.6f), false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }

                } else if(phaseCount == 3){
                    // After the first rocket round phaseCount is 3, so a second bullet round
                    // starts; after the second it is 5 and the else branch sends the enemy down at
                    // 150 units per second.
                    phaseChanged = System.currentTimeMillis();
                    phase = Phase.bulletting;
                    phaseCount += 1;
                } else {
                    velocity.set(0, -150);
                    phase = Phase.leaving;
                    currentImage = Assets.tu22;
                }
            } else if (phase == Phase.bulletting) {
                timePassed = System.currentTimeMillis() - phaseChanged;
                if (timePassed < 6000) {
                    if (velocity.x > 0) {
                        if (position.x > 400) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.tu22Left;
                        }
                    } else {
                        if (position.x < 80) {
                            velocity.x = -velocity.x;
                            currentImage = Assets.tu22Right;
                        }
                    }
                    // Shots come at most every 100 ms and only in the 0–1000, 2000–3000 and
                    // 4000–5000 ms windows, giving three bursts of about ten bullets with
                    // one-second gaps.
                    if (lastShot < System.currentTimeMillis() - bulletPeriod && (timePassed < 1000 || (timePassed > 2000 && timePassed < 3000)
                    || (timePassed > 4000 && timePassed < 5000))) {
                        int offsetX = shootLeft ? -10 : 10;
                        game.bullets.add(new EnemyBullet(game, new Vector2(position.x + offsetX, position.y),
                                new Vector2(0, -10), false, false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }
                } else {
                    // Every bullet round is followed by a rocket round with a fresh timer.
                    phaseChanged = System.currentTimeMillis();
                    phase = Phase.rocketing;
                    phaseCount += 1;
                }
            }
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            // Base corners 80 units either side at y + 60 and apex at y - 70, a triangle 160 wide
            // and 130 tall.
            bounds.set(position.x - 80, position.y + 60, position.x + 80, position.y + 60, position.x, position.y - 70);
            firePosition1.set(position.x, position.y + 112);
        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Passes the 0–600 ms and 0–width ranges with the elapsed time to intervalMap to get
            // the blast size used by draw.
            scale = Utils.intervalMap(0, 600, 0, width, timePassed);
            // Frames step every 100 ms; the last holds from 500 ms until removal after 700 ms.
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

    public boolean isOnScreen() {
        return position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight;
    }

    @Override
    public void draw(SpriteBatcher spriteBatcher) {
        if (!isExploding) {
            spriteBatcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);
            spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
        } else {
            // The intact hull remains visible early in the explosion, while scale is below 52.
            if (scale < 52) {
                spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.tu22);
            }
            // Seven blasts use integer offsets from explosionWidth 100 (100 / 3 = 33, 100 / 5 =
            // 20, 100 / 2 = 50) and sizes from scale - 35 up to scale for the centre one.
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
        // currentAfterFire is transient, so it is reassigned after super.restore; the hull faces
        // forward again whatever the sweep direction was.
        currentAfterFire = Assets.afterFireShort1;
        currentImage = Assets.tu22;
    }
}
