/*
 * Runs a rotor-craft enemy that enters along a quadratic Bezier curve, pauses past its midpoint to
 * shoot rockets toward the player for three seconds, then completes the curve and is removed. One
 * shared curve parameter, beizerTime, drives the Incoming and Outgoing movement and is frozen
 * during Engage, so the hover spot is wherever the pause began. getDamaged, explode and update
 * cooperate on death: health at zero or below sets isExploding, after which update animates a 700
 * ms blast and draw shows growing explosion puffs instead of the hull and rotor.
 */
package com.priberix.fearfighterlite.game.entities.seaenemies;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.MainScreen;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class KA32 extends Enemy {
    /**
     * Doubles as the score given on destruction; the live health comes from MAX_HEALTH.
     */
    public static final int INITIAL_HEALTH = 16;
    /**
     * Static and mutable; each new instance reads its current value in the constructor.
     */
    public static int MAX_HEALTH;

    /**
     * Incoming reuses the Outgoing path code through switch fall-through, so Engage is the only
     * distinct behaviour.
     */
    enum Phase {
        Incoming, Engage, Outgoing
    }

    Phase phase;
    Vector2 nextPosition = new Vector2();
    long lastShot;
    long engageStart;
    /**
     * Hover duration in milliseconds before the craft leaves.
     */
    long engageTime = 3000;
    /**
     * Rocket interval in milliseconds during Engage.
     */
    long shootPerion = 1000;
    float rotorAngle;
    float deltaAngle;
    /**
     * Holds elapsed milliseconds for either the hover or the explosion, whichever branch last ran.
     */
    long timePassed;
    float explosionWidth;
    float scale;

    public KA32(GameActivity game) {
        super(game);
        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        currentImage = Assets.ka32;
        width = 65;
        height = 120;

        health = MAX_HEALTH;
        // (int)(Math.random()*61) is 0..60, giving a start rotation of -120 to -60 about the
        // screen centre.
        startPoint = new Vector2(MainScreen.CIRCLE_AROUND_STAGE_START_POINT).rotate(
                new Vector2(MainScreen.screenWidth / 2, MainScreen.screenHeight / 2),
                (int) (Math.random() * 61) - 120);
        // (int)(Math.random()*-59) truncates to -58..0, so the destination rotation is 62 to 120.
        destination = new Vector2(MainScreen.CIRCLE_AROUND_STAGE_START_POINT).rotate(
                new Vector2(MainScreen.screenWidth / 2, MainScreen.screenHeight / 2),
                (int) (Math.random() * -59) + 120);
        // Control point x spans 1..480 and y spans 500..749; the integer 800 / 2 adds 400.
        controlPoint = new Vector2(480 - (game.random.nextInt(480)), (game.random.nextInt(250) + 800 / 2) + 100);
        phase = Phase.Incoming;
    }

    @Override
    public void explode() {
        isExploding = true;
        // The blast timer starts here and drives both frame changes and removal.
        explosionStartTime = System.currentTimeMillis();

        currentImage = Assets.fighterExplosion1;
        // Final blast size, also the spacing unit for the puffs drawn around the centre.
        explosionWidth = 70;
        game.player.addScore(INITIAL_HEALTH);

        // Drops a coin when the 0..99 roll is below COIN_CHANCE.
        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 5));
        }
        game.playSound(Assets.explosionSound);
        // Sets a downward drift of 100 units per second in y for the wreck.
        velocity.set(0, -100);
    }

    @Override
    public void update(float deltaTime) {
        if (!isExploding) {
            // Engage freezes the curve parameter; elsewhere it rises 0.005 per call, not per
            // second, so 200 updates cover a span of 1.0.
            if (phase != Phase.Engage) {
                beizerTime = beizerTime + 0.005f;
                // Flagging removal does not stop the rest of this update.
                if (beizerTime >= 1.0f) {
                    isRemoved = true;
                }
            }
            switch (phase) {
                case Incoming:
                    // Switching happens once t passes 0.5, where the curve weights are 0.25, 0.5
                    // and 0.25 for start, control and destination.
                    if (beizerTime > 0.5f) {
                        phase = Phase.Engage;
                        engageStart = System.currentTimeMillis();
                        break;
                    }

                // Incoming falls through to here before halfway, so both phases share this curve
                // step.
                case Outgoing:
                    // quadratic Bezier curve through startPoint, controlPoint and destination
                    nextPosition.set(

                    ((((1.0f - beizerTime) * (1.0f - beizerTime))) * startPoint.x)
                            + (2.0f * (1.0f - beizerTime) * beizerTime * controlPoint.x)
                            + ((beizerTime * beizerTime) * destination.x),

                    ((((1.0f - beizerTime) * (1.0f - beizerTime))) * startPoint.y)
                            + (2.0f * (1.0f - beizerTime) * beizerTime * controlPoint.y)
                            + ((beizerTime * beizerTime) * destination.y)

                    );
                    // The heading is taken from the old and new positions, so it is computed
                    // before position changes.
                    fighterAngle = Vector2.deltaAngle(nextPosition, position) + 90;
                    position.set(nextPosition);
                    break;

                case Engage:
                    timePassed = System.currentTimeMillis() - engageStart;
                    if (timePassed > engageTime) {
                        // No movement on the switching frame; motion picks up next update from the
                        // frozen curve parameter.
                        phase = Phase.Outgoing;
                        break;
                    }
                    // Aims the sprite at the player every engaged frame.
                    fighterAngle = Vector2.deltaAngle(game.player.position, position) + 90;
                    if (Math.abs(deltaAngle) > 5) {
                        if (deltaAngle > 0) {
                            deltaAngle = Math.min(deltaAngle, 0.5f) * -1;
                        } else {
                            deltaAngle = Math.max(deltaAngle, -0.5f) * -1;
                        }
                        fighterAngle += deltaAngle;
                        break;
                    }

                    // With lastShot starting at 0 the first rocket is immediate, then at most one
                    // per 1000 ms.
                    if (System.currentTimeMillis() - shootPerion > lastShot) {

                        // Rocket spawns 10 units below centre in y, velocity (0, 2.6) rotated to
                        // the current heading.
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x, position.y - 10), 0,
                                new Vector2(0, 2.6f).rotate(fighterAngle), true));
                        lastShot = System.currentTimeMillis();
                    }
                    break;
            }

            // Narrower hit triangle than the base sprite width: base 100 wide at the centre, apex
            // 63 lower, e.g. centre (300, 600) gives (250, 600), (350, 600), (300, 537).
            bounds.set(position.x - 50, position.y, position.x + 50, position.y, position.x, position.y - 63);

            // Rotor advances by 600 per unit of deltaTime.
            rotorAngle += deltaTime * 600;
        } else {
            // velocity.x is added unscaled, but explode sets it to 0, so only the deltaTime-scaled
            // y term moves the wreck.
            position.add(velocity.x, (velocity.y * deltaTime));

            // explosion animation
            timePassed = System.currentTimeMillis() - explosionStartTime;

            // scale rises from 0 toward explosionWidth (70) over the first 600 ms, as given to
            // intervalMap.
            scale = Utils.intervalMap(0, 600, 0, explosionWidth, timePassed);

            // One new frame per 100 ms after the first; frame 6 lasts from 500 to 700 ms, then
            // removal is flagged.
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

    @Override
    public void draw(SpriteBatcher batcher) {
        if (!isExploding) {
            batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
            // Rotor overlay at a fixed 100 by 100 size, rotated independently.
            batcher.drawSprite(position.x, position.y, 100, 100, rotorAngle, Assets.rotor);

        } else {
            // The hull shows under the blast only while scale is below 37.
            if (scale < 37) {
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.ka32);
            }
            // Puffs sit at offsets of about 23.3, 14 and 35 from the centre (70/3, 70/5, 70/2)
            // with sizes from scale - 35 up to scale.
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
        // Zero or negative health triggers the explosion.
        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        // Reassigned regardless of isExploding; during a blast, update overwrites it after 100 ms.
        currentImage = Assets.ka32;
    }
}
