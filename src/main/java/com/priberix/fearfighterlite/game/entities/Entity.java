/*
 * Entity is the serializable base for game objects: it allocates position, velocity and
 * acceleration, holds the removal and explosion flags and leaves update and draw to subclasses.
 * currentImage and game are transient, so after deserialization restore must reattach the game and
 * subclasses must reload their images.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.GameActivity;

import java.io.Serializable;

public abstract class Entity implements Serializable{

    private static final long serialVersionUID = 1L;
	public Vector2 position, velocity, acceleration;
	public boolean isExploding, isRemoved;
	public boolean isLaserShootable = true;
	public boolean isLaserFullPower;
	public transient TextureRegion currentImage;
	public long explosionStartTime;
	public int height, width;
	public transient GameActivity game;

	public abstract void update(float deltaTime);

	public abstract void draw(SpriteBatcher batcher);

	public Entity(GameActivity game) {
		position = new Vector2();
		velocity = new Vector2();
		acceleration = new Vector2();
		this.game = game;
	}

	public TextureRegion getCurrentImage() {
		return currentImage;
	}

	public void restore(GameActivity game){
		this.game = game;
	};
}
