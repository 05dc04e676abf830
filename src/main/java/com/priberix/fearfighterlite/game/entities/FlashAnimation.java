/*
 * Plays a bomb blast effect. After start sets a position, each update reads the time since
 * startTime and uses it to fade a full-screen white flash in and out, grow an explosion sprite
 * along an exponential curve and step through ten explosion frames. At one point in that sequence
 * it applies the blast to the player, the enemies and the clouds. draw renders the flash and then
 * the explosion from the state that update leaves behind.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class FlashAnimation extends Entity {
    
	// parameters of the exponential growth curve of the explosion size
	final static double initialAlpha = 1;
	final static double durationMs = 1800;
	final static double initialScale = 1;
	final static double maxScale = 600;
	/**
	 * This rate makes the curve climb from initialScale to maxScale over durationMs: (ln 1 - ln
	 * 600) / -1799 gives about 0.00356 per millisecond.
	 */
	final static double decayRate = (Math.log(initialScale) - Math.log(maxScale)) / (-durationMs + 1);
	/**
	 * About 0.9964, the factor in front of the exponential in getExplosionScale.
	 */
	final static double decayAmplitude = initialScale * Math.pow(Math.E, decayRate * -initialAlpha);
	
    float rotation;
    long startTime;
    boolean isStarted;
    float flashAlpha;
    float explosionAlpha;
    float scale;
    /**
     * Makes the blast effects run only once after each start.
     */
    boolean hasDamanged;

    public FlashAnimation(GameActivity game) {
        super(game);
        this.velocity = new Vector2(0, -250);
    }

    /**
     * Until the first update, the flash is invisible and the sprite has zero width.
     */
    public void start(Vector2 position) {
        startTime = System.currentTimeMillis();
        isStarted = true;
        this.position = position;
        this.flashAlpha = 0;
        this.explosionAlpha = 1;
        this.scale = 0;
        this.width = 0;
        rotation = game.random.nextInt(360);
        hasDamanged = false;
        currentImage = Assets.aBombExplosion1;
    }

    public void stop() {
        this.isStarted = false;
    }

	private double getExplosionScale(long elapsed) {
		// The 500 ms offset means elapsed 0 gives about 0.9964 * e^1.78 ≈ 5.9. At elapsed 1300 the
		// exponent reaches 6.4, the result reaches about 600, and the cap holds it there.
		double scale = decayAmplitude * Math.pow(Math.E,  decayRate*(500+elapsed)); 
		return Math.min(scale, maxScale);
    }
    
    @Override
    public void draw(SpriteBatcher batcher) {
        GL10 gl = game.getGLGraphics().getGL();

        // full-screen flash effect
        gl.glColor4f(1, 1, 1, flashAlpha);
        batcher.beginBatch(Assets.flash);
        batcher.drawSprite(240, 400, 480, 800, Assets.flashRegion);
        batcher.endBatch();
        // Resets to opaque white so the flash tint does not carry into later drawing.
        gl.glColor4f(1, 1, 1, 1);

        if (explosionAlpha != 1) gl.glColor4f(1, 1, 1, explosionAlpha);
        // explosion animation
        batcher.beginBatch(Assets.aBombExplosion);
        batcher.drawSprite(position.x, position.y, width, width, rotation, currentImage);
        batcher.endBatch();
        if (explosionAlpha != 1) gl.glColor4f(1, 1, 1, 1);
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void update(float deltaTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        // This is checked first, so once the fade hits zero the next update ends the animation
        // without moving it.
        if (explosionAlpha == 0) {
            stop();
            return;
        }
        if (elapsed > 500) {
            // flash animation
            if (elapsed < 650) {
                // The flash fades in between 500 and 650 ms (575 ms gives 0.5), then fades out
                // over the following second.
                flashAlpha = Utils.intervalMap(500, 650 , 0, 1, elapsed);
            } else {
                flashAlpha = Utils.intervalMap(650, 1650, 1, 0, elapsed);

            }
        }

        scale =(float) getExplosionScale(elapsed);

        // Thresholds are tested from latest to earliest, so each elapsed value picks exactly one
        // frame. From 1300 ms the explosion fades from 1 at 1300 toward 0 at 4500.
        if (elapsed > 2100) {
            currentImage = Assets.aBombExplosion10;
            explosionAlpha = Utils.intervalMap(1300, 4500, 1, 0, elapsed);

        } else if (elapsed > 1800) {
            currentImage = Assets.aBombExplosion9;
            explosionAlpha = Utils.intervalMap(1300, 4500, 1, 0, elapsed);
        } else if (elapsed > 1600) {
            currentImage = Assets.aBombExplosion8;
            explosionAlpha = Utils.intervalMap(1300, 4500, 1, 0, elapsed);
        } else if (elapsed > 1450) {
            explosionAlpha = Utils.intervalMap(1300, 4500, 1, 0, elapsed);

            currentImage = Assets.aBombExplosion7;
        } else if (elapsed > 1300) {

            explosionAlpha = Utils.intervalMap(1300, 4500, 1, 0, elapsed);
            currentImage = Assets.aBombExplosion6;
        } else if (elapsed > 1150) {
            currentImage = Assets.aBombExplosion5;
        } else if (elapsed > 900) {
            currentImage = Assets.aBombExplosion4;
        } else if (elapsed > 750) {

        	currentImage = Assets.aBombExplosion3;
        } else if (elapsed > 600) {
            currentImage = Assets.aBombExplosion2;
            // Runs in the first update that lands between 600 and 750 ms. It shields the player
            // for 3000, makes every enemy explode and sends it at speed 6 along the angle between
            // it and the blast, clears the clouds and vibrates for 500.
            if (!hasDamanged) {
                game.player.shield.switchOn(3000);
                for (Enemy enemy : game.enemies) {
                    enemy.explode();
                    enemy.velocity.set(new Vector2(6,0).rotate(Vector2.deltaAngle(enemy.position, this.position)));
                }
                game.clouds.clear();
                hasDamanged = true;
                game.vibrate(500);
            }
        
        }

        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        // The sprite is drawn as a square whose side is this truncated scale.
        width = (int) scale;
    }
}
