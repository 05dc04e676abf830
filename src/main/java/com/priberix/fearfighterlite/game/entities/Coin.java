/*
 * Coin is a pickup that falls at 250 units per second and cycles five frames on the wall clock. It
 * keeps a 22 by 22 hit box that getBound exposes, and restore resets the transient image to the
 * first frame.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;

public class Coin extends Entity {

	/**
	 * Both are wall-clock milliseconds, so the animation speed does not depend on deltaTime.
	 */
	long timePassed;
	long animationStartTime;
	public int value;

	public Coin(GameActivity game, Vector2 position, int value) {
		super(game);
		this.position.set(position);
		currentImage = Assets.coin1;
		animationStartTime = System.currentTimeMillis();
		this.velocity.set(0, -250);
		this.value = value;
		// The box stays empty until the first update moves the coin.
		bounds = new Rectangle(0, 0, 0, 0);
	}

	public static int COIN_CHANCE = 80;
	Rectangle bounds;

	@Override
	public void update(float deltaTime) {
		// The removal test runs before moving, so a coin below -30 does not move that frame and
		// its box is not refreshed.
		if (position.y < -30)
			isRemoved = true;
		else {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			bounds.set(position.x - 11, position.y - 11, 22, 22);
			// Frames change every 150 ms over a 750 ms cycle. For example, 320 ms after the cycle
			// start shows coin3, and at 150 ms or less the current image is kept.
			timePassed = System.currentTimeMillis() - animationStartTime;
			if (timePassed > 750) {
				animationStartTime = System.currentTimeMillis();
				currentImage = Assets.coin1;
			} else if (timePassed > 600)
				currentImage = Assets.coin5;
			else if (timePassed > 450)
				currentImage = Assets.coin4;
			else if (timePassed > 300)
				currentImage = Assets.coin3;
			else if (timePassed > 150)
				currentImage = Assets.coin2;

		}
	}

	@Override
	public void draw(SpriteBatcher batcher) {
		batcher.drawSprite(position.x, position.y, 22, 22, currentImage);
	}

	public Rectangle getBound() {
		// Returns the same instance each time, overwritten on every update.
		return bounds;
	}

	@Override
	public void restore(GameActivity game) {
		super.restore(game);
		currentImage = Assets.coin1;
	};

}
