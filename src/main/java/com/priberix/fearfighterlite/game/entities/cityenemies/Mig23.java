/*
 * A jet enemy that hops toward random target points on the other half of the screen, stops to fire
 * alternating twin shots, and leaves toward lower y once low enough. getNextTargetPosition sets
 * direction, velocity and sprite. update then compares position with targetPosition to stop, and
 * times the shooting phase with phaseChanged before choosing another hop or leaving. Velocity is
 * integrated by deltaTime, and the bounds and exhaust anchors are rebuilt after each move for
 * collisions and draw. explode, reached through getDamaged, replaces this with a timed explosion
 * that ends in removal.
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

public class Mig23 extends Enemy {

    /**
     * Awarded as score on destruction. Starting health comes from MAX_HEALTH, a static not set
     * here, which defaults to 0.
     */
    public static final int INITIAL_HEALTH = 24;

    public static int MAX_HEALTH;

    enum Phase {
        moving, shooting, leaving
    }

    enum Direciton {
        LEFT, RIGHT
    }

    int explosionWidth;
    long lastAfterFireChanged;
    /**
     * This is a boxed Long that is read only in the shooting phase. Shooting is entered only
     * through the moving-phase transitions that set it; any other path into shooting would unbox
     * null.
     */
    Long phaseChanged;

    boolean shootLeft = true;
    /**
     * Milliseconds between twin shots.
     */
    long shootPerion = 100;
    long lastShot;

    int deltaX;

    Phase phase;
    Direciton direction;
    Vector2 targetPosition;

    Vector2 firePosition1, firePosition2;


    /**
     * Because it is transient, it is not kept through serialization, and restore reassigns it.
     */
    transient TextureRegion currentAfterFire;


    long timePassed;

    float scale;

    public Mig23(GameActivity game, Vector2 startPoint) {
        super(game);

        // The caller's vector is stored, not copied, so the jet moves that same object.
        position = startPoint;

        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
        firePosition1 = new Vector2();
        firePosition2 = new Vector2();
        currentImage = Assets.mig23;
        currentAfterFire = Assets.afterFireShort1;
        width = 90;
        height = 120;

        health = MAX_HEALTH;

        targetPosition = new Vector2();
        getNextTargetPosition();

        phase = Phase.moving;
    }

    private void getNextTargetPosition() {
        // From the left half (x ≤ 240), the target lies at x 240..439 and 120..239 lower in y.
        // From the right half, it lies at x 40..239 and 100..199 lower. Either way the jet crosses
        // toward the other side while dropping, with velocity a 300-long vector rotated by the
        // angle between position and target.
        if (position.x <= 480 / 2) {
            direction = Direciton.RIGHT;
            targetPosition.set(game.random.nextInt(200) + 480 / 2, position.y - game.random.nextInt(120) - 120);
            velocity.set(-300, 0).rotate(Vector2.deltaAngle(position, targetPosition));
            currentImage = Assets.mig23Right;
        } else {
            direction = Direciton.LEFT;
            targetPosition.set(game.random.nextInt(200) + 40, position.y - game.random.nextInt(100) - 100);
            velocity.set(-300, 0).rotate(Vector2.deltaAngle(position, targetPosition));
            currentImage = Assets.mig23Left;
        }
    }

    @Override
    public void explode() {
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();

        currentImage = Assets.fighterExplosion1;
        explosionWidth = 70;

        game.player.addScore(INITIAL_HEALTH);

        if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
            game.coins.add(new Coin(game, new Vector2(position), 6));
        }

        game.playSound(Assets.explosionSound);
        velocity.set(0, -100);
    }

    @Override
    public void update(float deltaTime) {

        if (!isExploding) {
            // The removal check runs before any movement once the jet is below y = -60.
            if (position.y < -60) {
                isRemoved = true;
                return;
            }

            // The exhaust image alternates every 25 ms to flicker.
            if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                if (currentAfterFire == Assets.afterFireShort1) {
                    currentAfterFire = Assets.afterFireShort2;
                } else {
                    currentAfterFire = Assets.afterFireShort1;
                }

                lastAfterFireChanged = System.currentTimeMillis();
            }

            if (phase == Phase.moving) {
                // Only x is compared: arrival means passing the target's x in the travel
                // direction. The jet then halts, levels its sprite and starts the shooting timer.
                if (direction == Direciton.RIGHT) {
                    if (position.x > targetPosition.x) {
                        phase = Phase.shooting;
                        phaseChanged = System.currentTimeMillis();
                        velocity.set(0, 0);
                        currentImage = Assets.mig23;
                    }
                } else {
                    if (position.x < targetPosition.x) {
                        phase = Phase.shooting;
                        phaseChanged = System.currentTimeMillis();
                        velocity.set(0, 0);
                        currentImage = Assets.mig23;
                    }
                }
            } else if (phase == Phase.shooting) {
                timePassed = System.currentTimeMillis() - phaseChanged;
                // After 1750 ms of hovering, a jet still above y = 500 hops to another target;
                // otherwise it leaves at 300 toward lower y. Example: starting at y 900, it hops
                // to about 660..780, then lower, until it stops at or below 500.
                if (timePassed > 1750) {
                    if (position.y > 500) {
                        phase = Phase.moving;
                        getNextTargetPosition();
                    } else {
                        phase = Phase.leaving;
                        velocity.set(0, -300);
                    }
                } else if (lastShot < System.currentTimeMillis() - shootPerion) {
                    if (timePassed > 1000) {
                        deltaX = shootLeft ? -10 : 10;
                        game.bullets.add(new EnemyBullet(game, new Vector2(position.x + deltaX, position.y),  new Vector2(0, -10), false, false));
                        shootLeft = !shootLeft;
                        lastShot = System.currentTimeMillis();
                    }
                }

            }

            // Position advances by velocity scaled by deltaTime; velocity is zero while shooting.
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

            // The bounds triangle and exhaust anchors follow the new position. The base is 90 wide
            // and 30 above centre, the apex 45 below, and the exhausts 78 higher in y.
            bounds.set(position.x - 45, position.y + 30, position.x + 45, position.y + 30, position.x, position.y - 45);
            firePosition1.set(position.x - 7, position.y + 78);
            firePosition2.set(position.x + 5, position.y + 78);
        } else {
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            timePassed = System.currentTimeMillis() - explosionStartTime;
            // Explosion size grows with elapsed time against width (90), not explosionWidth.
            // Frames step every 100 ms, and the jet is removed after 700 ms.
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

    /**
     * Returns true only strictly inside the screen; a position on any edge counts as off-screen.
     */
    public boolean isOnScreen() {
        return position.x > 0 && position.x < MainScreen.screenWidth
                && position.y > 0 && position.y < MainScreen.screenHeight;
    }

    @Override
    public void draw(SpriteBatcher batcher) {

        if (!isExploding) {
            // The exhaust flames are drawn first so the hull covers their joins.
            batcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);
            batcher.drawSprite(firePosition2.x, firePosition2.y, 10, 59, currentAfterFire);
            batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
        } else {
            // The hull stays visible under the blast until scale reaches 52.
            if (scale < 52) {
                batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.mig23);
            }

            // Offsets use integer division on explosionWidth 70: 70/3 = 23, 70/5 = 14 and 70/2 =
            // 35. Puff sizes step by 5 up to the full-size centre puff.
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
        // Health at or below 0 after damage triggers explode.
        health -= damage;
        if (health <= 0) {
            explode();
        }
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        // currentAfterFire is transient and may be null after restoring, so it is reset along with
        // the hull image.
        currentAfterFire = Assets.afterFireShort1;
        currentImage = Assets.mig23;
    }
}
