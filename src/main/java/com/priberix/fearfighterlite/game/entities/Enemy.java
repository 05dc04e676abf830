/*
 * Enemy is the abstract base for hostile aircraft. It adds health, heading and path fields to
 * Entity and requires subclasses to supply damage handling, explosion and triangular hit bounds.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.GameActivity;

public abstract class Enemy extends Entity {

	public int health;
	public float fighterAngle;
	public Vector2 startPoint, destination, controlPoint;
	public float beizerTime;

	public abstract void explode();

	public abstract Triangle getBounds();

	public Triangle bounds = new Triangle(new Vector2(), new Vector2(),
			new Vector2());

	public abstract void getDamaged(int damage);

	public Enemy(GameActivity game) {
		super(game);
	}
}
