/*
 * A helicopter enemy that enters along a quadratic Bezier curve, hovers to aim at the player and
 * fire, then finishes the curve and leaves. update advances beizerTime each update except while
 * engaged. The Incoming and Outgoing phases share the same curve code, so the path resumes where
 * it paused. explode switches update and draw onto a timed explosion sequence that ends by setting
 * isRemoved. getDamaged is the entry point that calls explode once health reaches zero.
 */
package com.priberix.fearfighterlite.game.entities.cityenemies;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.MainScreen;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyBullet;

public class Mi24 extends Enemy {

    enum Phase {
        Incoming, Engage, Outgoing
    }

    /**
     * INITIAL_HEALTH is awarded as score on destruction. Starting health comes from MAX_HEALTH, a
     * mutable static not assigned here, so it must be set before construction or health starts at
     * Java's default 0.
     */
    public static final int INITIAL_HEALTH = 16;
    public static int MAX_HEALTH;

    /**
     * Hover length in milliseconds, compared against differences of System.currentTimeMillis.
     */
    long engageTime = 3000;
    long engageStart;
    Phase phase;

    /**
     * Minimum milliseconds between shots while engaged.
     */
    long shootPerion = 1000;
    long lastShot;

    Vector2 nextPosition = new Vector2();
    float deltaAngle, rotorAngle;

    long timePassed;

    float scale;
    float explosionWidth;

    public Mi24(GameActivity game) {
        super(game);

        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());

        currentImage = Assets.mi24;

        width = 45;
        height = 126;

        health = MAX_HEALTH;

        startPoint = new Vector2(MainScreen.CIRCLE_AROUND_STAGE_START_POINT);
        // startPoint is the shared start point rotated about (240, 400) by a whole-number angle
        // from -120 to -60. destination is rotated by 62 to 120, because the negative random
        // product truncates toward zero to -58..0 before 120 is added.
        startPoint.rotate(new Vector2(480 / 2, 400), (int) (Math.random() * 61) - 120);
        destination = new Vector2(MainScreen.CIRCLE_AROUND_STAGE_START_POINT);
        destination.rotate(new Vector2(480 / 2, 400), (int) (Math.random() * -59) + 120);
        // The control point has x in 1..480 and y in 500..749, which bends the curve through that
        // band.
        controlPoint = new Vector2(480 - game.random.nextInt(480),
                game.random.nextInt(250) + 400 + 100);


        phase = Phase.Incoming;
    }

    @Override
    public void explode() {
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();

        currentImage = Assets.fighterExplosion1;
        explosionWidth = 50;

        // Score is always INITIAL_HEALTH (16), whatever the damage dealt or MAX_HEALTH.
        game.player.addScore(INITIAL_HEALTH);

        // nextInt(100) yields 0..99, so a coin drops in COIN_CHANCE percent of kills; the position
        // is copied so the coin does not move with the wreck.
        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 4));
        }

        game.playSound(Assets.explosionSound);
        // During the explosion the wreck drifts toward lower y at 100 per unit of deltaTime.
        velocity.set(0, -100);
    }

    @Override
    public void update(float deltaTime) {

        if (!isExploding) {

            // Curve time advances a fixed 0.005 per update, not by deltaTime, so a full pass
            // outside Engage takes 200 updates; reaching 1 at the destination removes the
            // helicopter.
            if (phase != Phase.Engage) {
                beizerTime += 0.005f;
                if (beizerTime >= 1) isRemoved = true;
            }

            switch (phase) {
                // Incoming has no break while beizerTime is still at most 0.5, so it falls through
                // into the Outgoing curve code. Once past 0.5 it switches to Engage and does not
                // move on this update.
                case Incoming:
                    if (beizerTime > 0.5f) {
                        phase = Phase.Engage;
                        engageStart = System.currentTimeMillis();
                        break;
                    }

                case Outgoing:
                    // quadratic Bezier curve from startPoint through controlPoint to destination
                    nextPosition.set((1 - beizerTime) * (1 - beizerTime) * startPoint.x + beizerTime * 2 * (1 - beizerTime) * controlPoint.x + beizerTime * beizerTime * destination.x,
                            (1 - beizerTime) * (1 - beizerTime) * startPoint.y + beizerTime * 2 * (1 - beizerTime) * controlPoint.y + beizerTime * beizerTime * destination.y);
                    // Heading is taken from the previous position toward the next one, before
                    // position is overwritten. Example: at t = 0.5 the point is 0.25·start +
                    // 0.5·control + 0.25·destination.
                    fighterAngle = Vector2.deltaAngle(nextPosition, position) + 90;

                    position.set(nextPosition);
                    break;

                case Engage:
                    // After engageTime (3000 ms) the phase turns Outgoing, and beizerTime resumes
                    // from just over 0.5 on the same curve.
                    timePassed = System.currentTimeMillis() - engageStart;
                    if (timePassed > engageTime) {
                        phase = Phase.Outgoing;
                        break;
                    }

                    // While hovering, the hull is turned toward the player on each update.
                    fighterAngle = Vector2.deltaAngle(game.player.position, position) + 90;
                    if (Math.abs(deltaAngle) > 10) {
                        if (deltaAngle > 0) {
                            deltaAngle = Math.min(deltaAngle, 0.5f) * -1;
                        } else {
                            deltaAngle = Math.max(deltaAngle, -0.5f) * -1;
                        }
                        fighterAngle += deltaAngle;
                        break;
                    }

                    // lastShot starts at 0, so the first check in Engage fires at once; later
                    // shots are at least shootPerion (1000 ms) apart. The bullet velocity (0, -10)
                    // is rotated by fighterAngle, so the bullet leaves along the hull's heading.
                    if (System.currentTimeMillis() - shootPerion > lastShot) {
                        game.bullets.add(new EnemyBullet(game, position, new Vector2(0, -10).rotate(fighterAngle), true, false));
                        lastShot = System.currentTimeMillis();
                    }
                    break;
            }


            // The collision triangle has an 80-wide base at position.y and its apex 63 lower in y.
            // It is rebuilt each update because it holds absolute coordinates, and while exploding
            // it stays at the last live position.
            bounds.set(position.x - 40, position.y, position.x + 40, position.y, position.x, position.y - 63);

            // The rotor turns 600 degrees per unit of deltaTime in every phase.
            rotorAngle += deltaTime * 600;
        } else {
            // Only y is scaled by deltaTime; explode sets velocity.x to 0, so x stays put.
            position.add(velocity.x, velocity.y * deltaTime);

            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Explosion size grows over the first 600 ms toward explosionWidth (50). Frames step
            // every 100 ms, and the wreck is removed after 700 ms. The first 100 ms keep the
            // fighterExplosion1 image set by explode.
            scale = Utils.intervalMap(0, 600, 0, explosionWidth, timePassed);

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
            batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
            // The rotor is drawn after the hull so it lies on top, on its own 100x100 quad.
            batcher.drawSprite(position.x, position.y, 100, 100, rotorAngle, Assets.rotor);
        } else {
            // The intact hull stays visible beneath the blast until scale reaches 37.
            if (scale < 37) {
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.mi24);
            }

            // Seven puffs are drawn around the wreck at offsets from explosionWidth (50/3 ≈ 16.7,
            // 50/5 = 10, 50/2 = 25). Each puff is 5 units smaller than the next, ending with the
            // full-size centre puff.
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
        // Any damage that leaves health at or below 0 calls explode.
        health -= damage;
        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        // After the base restore, the image reference is pointed back at the hull sprite.
        super.restore(game);
        currentImage = Assets.mi24;
    }

}
