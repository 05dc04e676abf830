/*
 * F35 is a scripted fighter that climbs in from below and runs timed phases: Incoming, Rocketting
 * for 7.4 s, Swapping to the far edge, Bulletting for 7 s, then Outgoing until it passes y 950 and
 * is flagged removed. Each phase switches on the first update after a position or wall-clock
 * threshold is crossed, and firing adds Rockets or ReinforcementBullets to game.bullets. A LEFT
 * and a RIGHT instance mirror each other, and only a LEFT one plays sounds.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.bullets.ReinforcementBullet;
import com.priberix.fearfighterlite.game.entities.bullets.Rocket;

public class F35 extends Enemy {

    /**
     * In this class it is read only in the constructor, so a later change leaves existing jets
     * untouched.
     */
    public static int MAX_HEALTH;

    public transient TextureRegion currentAfterFire;
    Side side;
    /**
     * These are wall-clock milliseconds. lastShot starts at 0, so the first volley fires at once,
     * and both firing phases share it.
     */
    long lastShot, lastAfterFireChanged, phaseChangedTime;
    enum Phase {
        Incoming, Rocketting, Swapping, Bulletting, Outgoing
    }
    public enum Side {LEFT, RIGHT}

    Phase phase;
    boolean shootRocketLeft;
    float explosionAngle, scale;

    public F35(GameActivity game, Vector2 position, F35.Side side) {
        super(game);
        this.position.set(position);
        currentImage = Assets.f35;
        currentAfterFire = Assets.afterFireShort1;
        width = 87;
        height = 126;
        health = MAX_HEALTH;
        this.side = side;
        phase = Phase.Incoming;
        velocity.set(0, 400);
    }

    @Override
    public void update(float deltaTime) {
        // The flag is set, but the rest of this update still runs.
        if (position.y > 950) {
            isRemoved = true;
        }
        // Swaps the two exhaust frames every 25 ms of wall-clock time.
        if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
            if (currentAfterFire == Assets.afterFireShort1)
                currentAfterFire = Assets.afterFireShort2;
            else
                currentAfterFire = Assets.afterFireShort1;
            lastAfterFireChanged = System.currentTimeMillis();
        }
        // Acceleration is added per update rather than per second, and it stays zero until
        // Outgoing.
        velocity.add(acceleration);
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        switch (phase) {
            case Incoming:
                // Above y 150 the jet starts moving sideways toward the centre at 150 units per
                // second and stops accelerating.
                if (position.y > 150) {
                    phaseChangedTime = System.currentTimeMillis();
                    phase = Phase.Rocketting;
                    if (side == Side.LEFT) {
                        velocity.set(150, 0);
                        currentImage = Assets.f35Right;
                    } else {
                        velocity.set(-150, 0);
                        currentImage = Assets.f35Left;
                    }
                    acceleration.set(0, 0);
                }
                break;
            case Rocketting:
                if (phaseChangedTime + 7400 > System.currentTimeMillis()) {

                    // Every 250 ms a LEFT and a RIGHT Rocket leave one point 10 below the jet,
                    // alternating 40 units to either side. A LEFT jet plays the missile sound on
                    // every other volley.
                    if (lastShot + 250 < System.currentTimeMillis()) {
                        if (side == Side.LEFT && shootRocketLeft)
                            game.playSound(Assets.missileSound);
                        int offset = shootRocketLeft ? -40 : 40;
                        game.bullets.add(new Rocket(game, new Vector2(position.x + offset, position.y - 10), Rocket.LEFT));
                        game.bullets.add(new Rocket(game, new Vector2(position.x + offset, position.y - 10), Rocket.RIGHT));
                        shootRocketLeft = !shootRocketLeft;
                        lastShot = System.currentTimeMillis();
                    }
                    // A LEFT jet turns between x 40 and 200 while drifting up at 50, and a RIGHT
                    // jet turns between 280 and 440 with no vertical motion.
                    if (side == Side.LEFT) {
                        if (position.x < 40) {
                            velocity.set(200, 50);
                            currentImage = Assets.f35Right;
                        } if (position.x > 200) {
                            velocity.set(-200, 50);
                            currentImage = Assets.f35Left;
                        }
                    } else {
                        if (position.x > 440) {
                            velocity.set(-200, 0);
                            currentImage = Assets.f35Left;
                        }
                        if (position.x < 280) {
                            velocity.set(200, 0);
                            currentImage = Assets.f35Right;
                        }
                    }
                } else {
                    phaseChangedTime = System.currentTimeMillis();
                    phase = Phase.Swapping;
                }
                break;
            case Swapping:
                // Each side crosses to the opposite edge: LEFT goes right and down until x reaches
                // 440, RIGHT goes left and up until x reaches 40.
                if (side == Side.LEFT) {
                    if (position.x < 440) {
                        velocity.set(250, -200);
                        currentImage = Assets.f35Right;
                    } else {
                        phase = Phase.Bulletting;
                        phaseChangedTime = System.currentTimeMillis();
                    }
                } else {
                    if (position.x > 40) {
                        velocity.set(-250, 150);
                        currentImage = Assets.f35Left;
                    } else {
                        phase = Phase.Bulletting;
                        phaseChangedTime = System.currentTimeMillis();
                    }
                }
                break;
            case Bulletting:
                if (phaseChangedTime + 7000 > System.currentTimeMillis()) {
                    // Every 100 ms six bullets form a V, at 5, 15 and 25 units either side of
                    // centre and y + 63, +53 and +43.
                    if (lastShot + 100 < System.currentTimeMillis()) {
                        if (side == Side.LEFT)
                            game.playSound(Assets.primaryShotSound);
                        game.bullets.add(new ReinforcementBullet(game,
                                new Vector2(position.x - 5, position.y + 63)));
                        game.bullets.add(new ReinforcementBullet(game,
                                new Vector2(position.x - 15, position.y + 53)));
                        game.bullets.add(new ReinforcementBullet(game,
                                new Vector2(position.x - 25, position.y + 43)));
                        game.bullets.add(new ReinforcementBullet(game,
                                new Vector2(position.x + 5, position.y + 63)));
                        game.bullets.add(new ReinforcementBullet(game,
                                new Vector2(position.x + 15, position.y + 53)));
                        game.bullets.add(new ReinforcementBullet(game,
                                new Vector2(position.x + 25, position.y + 43)));
                        lastShot = System.currentTimeMillis();
                    }

                    // In this phase both sides bounce between x 40 and 440 at 300 units per
                    // second.
                    if (side == Side.RIGHT) {
                        if (position.x < 40) {
                            velocity.set(300, 0);
                            currentImage = Assets.f35Right;
                        }
                        if (position.x > 440) {
                            velocity.set(-300, 0);
                            currentImage = Assets.f35Left;
                        }
                    } else {
                        if (position.x > 440) {
                            velocity = new Vector2(-300, 0);
                            currentImage = Assets.f35Left;
                        }
                        if (position.x < 40) {
                            velocity.set(300, 0);
                            currentImage = Assets.f35Right;
                        }
                    }

                } else {
                    currentImage = Assets.f35;
                    phase = Phase.Outgoing;
                    phaseChangedTime = System.currentTimeMillis();
                    // Outgoing adds acceleration again below, so upward speed grows by 1 on each
                    // update from 300.
                    acceleration.set(0, .5f);
                    velocity.set(0, 300);
                }
                break;
            case Outgoing:
                velocity.add(acceleration);
        }
    }

    @Override
    public void draw(SpriteBatcher batcher) {
        // The exhaust is drawn first, 73 below centre and rotated 180, so the jet sprite covers
        // its top.
        batcher.drawSprite(position.x, position.y - 73, 10, 59, 180,
                currentAfterFire);
        batcher.drawSprite(position.x, position.y, width, height, currentImage);
    }

    @Override
    public void explode() {

    }

    @Override
    public Triangle getBounds() {
        // Builds a new Triangle on each call, with an 80-wide base 40 below centre and an apex 50
        // above it; the inherited bounds field is not used.
        return new Triangle(new Vector2(position.x - 40, position.y - 40), new Vector2(
                position.x + 40, position.y - 40), new Vector2(position.x,
                position.y + 50));
    }

    @Override
    public void getDamaged(int damage) {

        // Health can go below zero, and every hit that leaves it at or under zero calls explode
        // again.
        health -= damage;
        if (health <= 0)
            explode();
    }

    @Override
    public void restore(GameActivity game) {
        // Resets the transient images, so the straight sprite shows until a later turn sets a side
        // image.
        super.restore(game);
        currentAfterFire = Assets.afterFireShort1;
        currentImage = Assets.f35;
    }
}
