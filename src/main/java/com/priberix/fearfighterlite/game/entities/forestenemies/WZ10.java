/*
 * Drives a rotor-craft enemy that flies in along a quadratic Bezier curve, hovers partway along it
 * to fire rockets at the player, then finishes the curve and leaves. update advances beizerTime
 * through three phases and refreshes the triangular hit area that getBounds returns, while draw
 * renders the hull and a spinning rotor. When getDamaged brings health to zero or below, explode
 * switches update and draw to a 700 ms blast that drifts the wreck and steps through six frames
 * before the enemy is flagged for removal.
 */
package com.priberix.fearfighterlite.game.entities.forestenemies;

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

public class WZ10 extends Enemy {
    /**
     * Also the fixed score that explode awards; health itself starts from MAX_HEALTH.
     */
    public static final int INITIAL_HEALTH = 16;
    /**
     * Not final and not assigned here; the constructor copies whatever value it holds at that
     * moment.
     */
    public static int MAX_HEALTH;

    /**
     * In update, Incoming falls through to the Outgoing path code, so only Engage behaves
     * differently.
     */
    enum Phase {
        Incoming, Engage, Outgoing
    }

    Phase phase;
    Vector2 nextPosition = new Vector2();
    long lastShot;
    long engageStart;
    /**
     * Milliseconds spent hovering in Engage before switching to Outgoing.
     */
    long engageTime = 3000;
    /**
     * Minimum milliseconds between rockets while engaged.
     */
    long shootPerion = 1000;
    float rotorAngle;
    float deltaAngle;
    /**
     * Shared by the hover timer and the explosion timer, both in milliseconds.
     */
    long timePassed;
    float explosionWidth;
    float scale;

    public WZ10(GameActivity game) {
        super(game);
        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        currentImage = Assets.wz10;
        width = 45;
        height = 110;

        health = MAX_HEALTH;
        // Math.random()*61 truncates to 0..60, so the start point is rotated about the screen
        // centre by -120 to -60.
        startPoint = new Vector2(MainScreen.CIRCLE_AROUND_STAGE_START_POINT).rotate(
                new Vector2(MainScreen.screenWidth / 2, MainScreen.screenHeight / 2),
                (int) (Math.random() * 61) - 120);
        // Math.random()*-59 truncates toward zero to -58..0, so the destination is rotated by 62
        // to 120, roughly mirroring the start range.
        destination = new Vector2(MainScreen.CIRCLE_AROUND_STAGE_START_POINT).rotate(
                new Vector2(MainScreen.screenWidth / 2, MainScreen.screenHeight / 2),
                (int) (Math.random() * -59) + 120);
        // Bend point: x is 1..480 because nextInt(480) gives 0..479, and y is 500..749 because 800
        // / 2 is the int 400.
        controlPoint = new Vector2(480 - (game.random.nextInt(480)), (game.random.nextInt(250) + 800 / 2) + 100);
        phase = Phase.Incoming;
    }

    @Override
    public void explode() {
        // From the next update and draw on, the explosion branches run instead of flight.
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();

        currentImage = Assets.fighterExplosion1;
        // Peak size that scale reaches at 600 ms; also spaces the seven blast puffs in draw.
        explosionWidth = 70;
        game.player.addScore(INITIAL_HEALTH);

        // nextInt(100) yields 0..99, so a coin drops in COIN_CHANCE out of 100 explosions.
        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 5));
        }
        game.playSound(Assets.explosionSound);
        // The wreck drifts 100 units per second toward negative y while it burns.
        velocity.set(0, -100);
    }

    @Override
    public void update(float deltaTime) {
        if (!isExploding) {

            // The curve parameter is frozen during Engage, which keeps the craft hovering where it
            // paused. Each call adds 0.005 regardless of deltaTime, so a span of 1.0 takes 200
            // updates.
            if (phase != Phase.Engage) {
                beizerTime = beizerTime + 0.005f;
                // Removal is only flagged; the rest of this update still runs.
                if (beizerTime >= 1.0f) {
                    isRemoved = true;
                }
            }
            switch (phase) {
                case Incoming:
                    // Past the halfway point the craft stops to engage; at t = 0.5 the position is
                    // 0.25*start + 0.5*control + 0.25*destination.
                    if (beizerTime > 0.5f) {
                        phase = Phase.Engage;
                        engageStart = System.currentTimeMillis();
                        break;
                    }

                // Reached by Incoming through fall-through as well as by Outgoing, so both move
                // along the same curve.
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
                    // Heading comes from the step just taken, plus 90 for the sprite, so it must
                    // be computed before position is overwritten.
                    fighterAngle = Vector2.deltaAngle(nextPosition, position) + 90;
                    position.set(nextPosition);
                    break;

                case Engage:
                    timePassed = System.currentTimeMillis() - engageStart;
                    if (timePassed > engageTime) {
                        // The craft does not move this frame; the curve resumes on the next update
                        // from the frozen beizerTime.
                        phase = Phase.Outgoing;
                        break;
                    }
                    // Keeps the craft facing the player on every hovering frame.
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

                    // lastShot starts at 0, so the first rocket fires as soon as this check is
                    // reached, then one every 1000 ms.
                    if (System.currentTimeMillis() - shootPerion > lastShot) {

                        // The rocket starts 10 below the centre in y with speed vector (0, 2.6)
                        // turned by the sprite's heading.
                        game.bullets.add(new EnemyRocket(game, new Vector2(position.x, position.y - 10), 0,
                                new Vector2(0, 2.6f).rotate(fighterAngle), true));
                        lastShot = System.currentTimeMillis();
                    }
                    break;
            }

            // Hit triangle with a 120-wide base through the centre and apex 63 lower; centre (200,
            // 500) gives (140, 500), (260, 500), (200, 437).
            bounds.set(position.x - 60, position.y, position.x + 60, position.y, position.x, position.y - 63);

            // Rotor angle grows by 600 per unit of deltaTime, independent of the heading.
            rotorAngle += deltaTime * 600;
        } else {
            position.add(velocity.x * deltaTime, (velocity.y * deltaTime));

            // explosion animation
            timePassed = System.currentTimeMillis() - explosionStartTime;

            // Blast size grows from 0 at 0 ms toward explosionWidth, 70, at 600 ms, the ranges
            // handed to intervalMap.
            scale = Utils.intervalMap(0, 600, 0, explosionWidth, timePassed);

            // Frames advance every 100 ms, the first 100 ms keep explode's fighterExplosion1,
            // frame 6 holds from 500 to 700 ms, then the enemy is flagged for removal.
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
            // Rotor drawn second at a fixed 100 by 100 with its own angle.
            batcher.drawSprite(position.x, position.y, 100, 100, rotorAngle, Assets.rotor);

        } else {
            // The intact hull stays visible under the blast until scale reaches width - 8, here
            // 37.
            if (scale < width - 8) {
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.wz10);
            }
            // Seven puffs offset by explosionWidth/3 (about 23.3), /5 (14) and /2 (35), sized from
            // scale - 35 up to the full-scale centre puff.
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
        // Any hit leaving health at zero or below triggers the explosion.
        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        // Set even for a wreck; the explosion branch of update replaces it once more than 100 ms
        // have passed since explosionStartTime.
        currentImage = Assets.wz10;
    }
}
