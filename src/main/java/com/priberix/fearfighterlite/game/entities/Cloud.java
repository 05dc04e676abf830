/*
 * Cloud is a background sprite that gets a random image, size and rotation when built, scrolls
 * down at 350 units per second and flags itself for removal below y -1500. Its type is kept so
 * that restore can reload the transient image after deserialization.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;

public class Cloud extends Entity {

	int type;
	/**
	 * These float fields hide the int width and height inherited from Entity. With scale in [0.8,
	 * 2.5), a cloud spans about 410 to 1280 units wide and 240 to 750 high.
	 */
	float width, height;
	float rotation;

	public Cloud(GameActivity game, Vector2 position) {
		super(game);
		this.position.set(position);
		this.game = game;
		// Always 1, 2 or 3, so the default branches below are never taken.
		type = game.random.nextInt(3) + 1;
		float scale = game.random.nextFloat() * 1.7f + .8f;
		width = 512 * scale;
		height = 300 * scale;
		rotation = game.random.nextInt(360);
		switch (type) {
		case 1:
			currentImage = Assets.cloud1;
			break;
		case 2:
			currentImage = Assets.cloud2;
			break;
		case 3:
			currentImage = Assets.cloud3;
			break;
		default:
			break;
		}
		velocity.set(0, -350);
	}

	@Override
	public void update(float deltaTime) {
		position.add(velocity.x , velocity.y * deltaTime);
		if (position.y < -1500)
			isRemoved = true;
	}

	@Override
	public void draw(SpriteBatcher batcher) {
		batcher.drawSprite(position.x, position.y, width, height, rotation, currentImage);
	}

	@Override
	public void restore(GameActivity game) {
		super.restore(game);
		switch (type) {
		case 1:
			currentImage = Assets.cloud1;
			break;
		case 2:
			currentImage = Assets.cloud2;
			break;
		case 3:
			currentImage = Assets.cloud3;
			break;
		default:
			break;
		}
	}
}
