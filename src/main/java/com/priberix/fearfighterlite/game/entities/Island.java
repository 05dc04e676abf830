/*
 * Scrolling background island. The constructor picks one of three textures with its fixed size and
 * a random rotation. update moves the island down the screen and marks it removed once y drops
 * below -640. restore reapplies the texture and size from the saved type.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;

public class Island extends Entity {

	float width;
	float height;
	float rotation;
	int type;

	public Island(GameActivity game, Vector2 position) {
		super(game);
		this.position.set(position);
		rotation = game.random.nextInt(360);
		this.velocity.set(0, -250);
		getRandomTexture();
	}

	public void getRandomTexture() {
		// remember the chosen texture so restore() can bring it back
		type = game.random.nextInt(3) + 1;
		switch (type) {
		case 1:
			currentImage = Assets.island1;
			width = 512;
			height = 639;
			break;
		case 2:
			currentImage = Assets.island2;
			width = 437;
			height = 291;
			break;
		case 3:
			currentImage = Assets.island3;
			width = 880;
			height = 329;
			break;
		default:
			currentImage = Assets.island1;
			width = 512;
			height = 639;
		}
	}

	@Override
	public void update(float deltaTime) {
		position.add(velocity.x, velocity.y * deltaTime);
		if (position.y < -640)
			isRemoved = true;

	}

	@Override
	public void draw(SpriteBatcher batcher) {
		// Draws into whatever batch the caller has already begun.
		batcher.drawSprite(position.x, position.y, width, height, rotation,
				currentImage);
	}

	@Override
	public void restore(GameActivity game) {
		super.restore(game);
		// Uses the same mapping as getRandomTexture, but driven by the saved type rather than a
		// new random draw.
		switch (type) {
		case 1:
			currentImage = Assets.island1;
			width = 512;
			height = 639;
			break;
		case 2:
			currentImage = Assets.island2;
			width = 437;
			height = 291;
			break;
		case 3:
			currentImage = Assets.island3;
			width = 880;
			height = 329;
			break;
		default:
			currentImage = Assets.island1;
			width = 512;
			height = 639;
		}

	}

}
