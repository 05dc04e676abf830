/*
 * Drives a fighter enemy that alternates between flying diagonally to a random point lower on the
 * screen while firing bullets straight down, and hovering to fire rockets from alternating sides,
 * until it is low enough to head off the bottom. The constructor picks the first target through
 * getNextTargetPosition. Each update flickers the exhaust, advances a phase machine (moving,
 * shooting, leaving) driven by wall-clock timestamps, moves the sprite by velocity, and rebuilds
 * the triangle hitbox and twin exhaust points. getDamaged calls explode when health reaches zero
 * or below, and from then on update and draw play a timed explosion until isRemoved is set.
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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class SU47 extends Enemy {

    /**
     * Set by getNextTargetPosition from the side of the screen the fighter starts on, and tells
     * the moving phase whether arrival means x has risen above target x (RIGHT) or fallen below it
     * (LEFT).
     */
    static enum Direciton {LEFT, RIGHT}

    static enum Phase {moving, shooting, leaving}


    /**
     * Also used as the score awarded in explode, so the reward is 18 however much damage was
     * dealt.
     */
    public static final int INITIAL_HEALTH = 18;
    /**
     * Copied into health by the constructor and never assigned in this class, so it must be set
     * elsewhere before any instance is created.
     */
    public static int MAX_HEALTH;
    Direciton direction;
    int explosionWidth;
    long lastAfterFireChanged;
    long lastShot;
    /**
     * Timestamp in ms of the last phase change; the shooting phase measures its 1 s hold and 3 s
     * length from it, and the constructor sets it through getNextTargetPosition.
     */
    Long phaseChanged;
    float scale;
    long timePassed;
    boolean shootLeft = true;
    /**
     * Minimum ms between rockets in the shooting phase; the moving phase uses a fixed 400 ms for
     * bullets instead.
     */
    long shootPerion = 500;
    Vector2 firePosition1; // Ľavá zadná dýza
    Vector2 firePosition2; // Pravá zadná dýza

    /**
     * Not serialized, so restore has to assign it again.
     */
    transient TextureRegion currentAfterFire;
    Vector2 targetPosition;
    Phase phase;

    public SU47(GameActivity game, Vector2 position) {
        super(game);
        this.position = position;
        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());

        firePosition1 = new Vector2();
        firePosition2 = new Vector2();
        currentImage = Assets.su47;
        currentAfterFire = Assets.afterFireShort1;
        width = 85;
        height = 125;

        health = SU47.MAX_HEALTH;
        targetPosition = new Vector2();

        getNextTargetPosition();
        phase = Phase.moving;
    }

    /**
     * Picks a random target lower on the screen on the opposite half and aims velocity at it. For
     * example, from x 200 and y 700 the target x is 240 to 439 and y is 461 to 580; from the right
     * half the target x is 40 to 239 and the drop is 100 to 199. Resetting lastShot and
     * phaseChanged restarts the firing and phase clocks.
     */
    private void getNextTargetPosition() {
        if (position.x <= 240) {
            direction = Direciton.RIGHT;
            // ckel medzi 240 a 440
            targetPosition.set(240 + (game.random.nextInt(200)), position.y - (game.random.nextInt(120) + 120));
            // A speed of 250 is rotated by the angle Vector2.deltaAngle gives for position and
            // target, so the fighter travels toward the target at that speed.
            velocity.set(-250, 0);
            velocity.rotate(Vector2.deltaAngle(position, targetPosition));
            currentImage = Assets.su47Left;
        } else {
            direction = Direciton.LEFT;
            // ckel medzi 40 a 240
            targetPosition.set(40 + (game.random.nextInt(200)), position.y - (game.random.nextInt(100) + 100));
            velocity.set(-250, 0);
            velocity.rotate(Vector2.deltaAngle(position, targetPosition));
            currentImage = Assets.su47Right;
        }
        lastShot = System.currentTimeMillis();
        phaseChanged = System.currentTimeMillis();
    }

    @Override
    public void explode() {
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.fighterExplosion1;
        explosionWidth = 70;
        game.player.addScore(INITIAL_HEALTH);


        // nextInt(100) returns 0 to 99, so COIN_CHANCE works as a percentage; a value of 30 would
        // drop a coin on 30 of 100 kills.
        if (game.random.nextInt(100) < Coin.COIN_CHANCE)
            game.coins.add(new Coin(game, new Vector2(position), 4));

        game.playSound(Assets.explosionSound);
        // The wreck keeps drifting down at 100 units per second while the explosion plays.
        velocity.set(0, -100);
    }

    @Override
    public void update(float deltaTime) {
        if (!isExploding) {

            // Leaving below the screen removes the fighter without an explosion, score or coin.
            if (position.y < -60) {
                isRemoved = true;
                return;
            }



            // Swaps the two exhaust frames every 25 ms to make the afterburner flicker.
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1)
                    currentAfterFire = Assets.afterFireShort2;
                else
                    currentAfterFire = Assets.afterFireShort1;
                lastAfterFireChanged = System.currentTimeMillis();
            }

            // Only x is compared with the target to decide arrival; on arrival the fighter stops
            // and switches to the straight-facing sprite.
            if (phase == Phase.moving) {
                if (direction == Direciton.RIGHT) {
                    if (position.x > targetPosition.x) {
                        phase = Phase.shooting;
                        phaseChanged = System.currentTimeMillis();
                        velocity.set(0, 0);
                        currentImage = Assets.su47;
                    }
                } else {
                    if (position.x < targetPosition.x) {
                        phase = Phase.shooting;
                        phaseChanged = System.currentTimeMillis();

                        velocity.set(0, 0);
                        currentImage = Assets.su47;
                    }
                }

                // Fires one bullet straight down every 400 ms while flying to the target.
                if (lastShot < System.currentTimeMillis() - 400) {
                    game.bullets.add(new EnemyBullet(game, new Vector2(position.x, position.y - 10), new Vector2(0, -10), false, false));
                    shootLeft = !shootLeft;
                    lastShot = System.currentTimeMillis();

                }
            } else if (phase == Phase.shooting) {
                // Shooting lasts 3000 ms: nothing fires for the first 1000 ms, rockets follow, and
                // then the fighter either picks a new target if it is still above y 500 or drops
                // off the screen at 300 units per second.
                timePassed = System.currentTimeMillis() - phaseChanged;
                if (timePassed > 3000) {
                    if (position.y > 500) {
                        phase = Phase.moving;
                        getNextTargetPosition();
                    } else {
                        phase = Phase.leaving;
                        velocity.set(0, -300);
                    }
                } else {


                    // Both conditions are needed: with shootPerion 500, rockets come roughly at
                    // 1000, 1500, 2000 and 2500 ms into the phase, alternating between x offsets
                    // -30 and +30 with the matching rocket direction.
                    if (lastShot < System.currentTimeMillis() - shootPerion && timePassed > 1000) {
                        int offset;
                        if (shootLeft)
                            offset = -30;
                        else
                            offset = 30;

                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offset, position.y - 10), shootLeft ? EnemyRocket.LEFT : EnemyRocket.RIGHT, new Vector2(0, 2.6f), false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }
                }
            }


            // Moving after the phase logic means a velocity set this frame, such as the stop on
            // arrival, takes effect at once.
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            // Hitbox triangle with an 84-wide base 30 above the centre and its tip 45 below,
            // following the downward-facing hull.
            bounds.set(position.x - 42f, position.y + 30, position.x + 42, position.y + 30, position.x, position.y - 45);
            // The two exhaust points sit 65 above the centre, 3 units either side of it.
            firePosition1.set(position.x - 3f, position.y + 65);
            firePosition2.set(position.x + 3f, position.y + 65);
        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            // Explosion frames advance every 100 ms, and the enemy is removed after 700 ms.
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
     * Strict bounds, so a fighter exactly on an edge counts as off screen.
     */
    public boolean isOnScreen() {
        return position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight;
    }

    @Override
    public void draw(SpriteBatcher spriteBatcher) {

        if (!isExploding) {
            // Exhausts are drawn before the hull so the hull covers them.
            spriteBatcher.drawSprite(firePosition1.x, firePosition1.y, 8, 47, currentAfterFire);
            spriteBatcher.drawSprite(firePosition2.x, firePosition2.y, 8, 47, currentAfterFire);
            spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
        } else {
            // The intact hull stays visible under the blast only until scale reaches 52.
            if (scale < 52)
                spriteBatcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.su47);
            // Seven blast sprites are spread around the centre by fractions of explosionWidth,
            // each smaller than scale by a different amount, so they grow in a staggered way.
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
        currentImage = Assets.su47;
    }
}
