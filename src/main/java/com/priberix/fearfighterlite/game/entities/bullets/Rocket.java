/*
 * Flies a rocket upward with rising speed and a sideways drift set by direction, damages the first
 * enemy it touches that is not exploding, then plays a six-frame burst. update tests for hits
 * before it moves, so each test uses the bounds from the previous step. After a hit the rocket
 * stops moving, and update swaps currentImage by elapsed time, which draw renders at the current
 * width and height.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.Entity;

public class Rocket extends Entity
{
	/**
	 * LEFT gives a drift of -20, and any other value, including RIGHT, gives +20.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	
	float deltaY;
	float deltaX;
	long timePassed;
	
	public int damage;
	public Rectangle bounds;
	
	public Rocket(GameActivity game, Vector2 startPosition, int direction) 
	{
		super(game);
		position.set(startPosition);
		velocity.set(0, 300);
		acceleration.set(0, 2000);
		this.deltaX = (direction == LEFT ? -20 : 20);
		// For rocketLevel 2, power 10 and shootCount 3, the damage is 80 + 60 = 140.
		this.damage = game.player.rocketLevel * 40 + game.player.power * game.player.shootCount * 2;
		currentImage = Assets.rocket;
		this.width = 20;
		this.height = 40;
		bounds = new Rectangle(0, 0, 0, 0);
	}

	@Override
	public void update(float deltaTime) 
	{
		if(!isExploding)
		{
			for(Enemy enemy : game.enemies)
			{
				if(enemy.isExploding)
				{continue;}
				if(OverlapTester.overlapTriangleRectangle(enemy.getBounds(), this.getBounds()))
				{
					enemy.getDamaged(damage);
					isExploding = true;
					currentImage = Assets.rocketExplosion1;
					// The burst frames are drawn 22 by 22 instead of the rocket's 20 by 40.
					this.height = 22;
					this.width = 22;
					explosionStartTime = System.currentTimeMillis();
					break;
				}
			}
			if(!isExploding)
			{
				// Speed starts at 300 and gains 2000 per second, so after 0.1 s it is 500.
				velocity.add(acceleration.x, acceleration.y * deltaTime);
				position.add(velocity.x, velocity.y * deltaTime);
				// The sideways drift is 20 units per second, scaled by deltaTime.
				position.x += deltaX * deltaTime;
				bounds.set(position.x - 10, position.y - 20, 20, 40);
				if(position.y > 1000)
				{isRemoved = true;}
			}
		}
		else
		{
			timePassed = System.currentTimeMillis() - explosionStartTime;
			// A new frame shows every 50 ms: rocketExplosion1 until 50 ms, then 2 through 6, and
			// the rocket is removed after 300 ms.
			if(timePassed > 300)
			{isRemoved = true;}
			else if(timePassed > 250)
			{currentImage = Assets.rocketExplosion6;}
			else if(timePassed > 200)
			{currentImage = Assets.rocketExplosion5;}
			else if(timePassed > 150)
			{currentImage = Assets.rocketExplosion4;}
			else if(timePassed > 100)
			{currentImage = Assets.rocketExplosion3;}
			else if(timePassed > 50)
			{currentImage = Assets.rocketExplosion2;}
		}
	}

	public Rectangle getBounds()
	{return bounds;}
	
	@Override
	public void draw(SpriteBatcher spriteBatcher) 
	{
		spriteBatcher.drawSprite(position.x, position.y, width, height, currentImage);
		if(!isExploding)
		{
			// Movement dust
			if(velocity.y > 130)
			{
				// At a speed of 330, deltaY is 10, so four smaller puffs sit 34, 28, 22 and 16
				// units below the base puff at 35, and the trail lengthens as the rocket speeds
				// up.
				deltaY = (velocity.y-130)/20;
				spriteBatcher.drawSprite(position.x, position.y - 35 - deltaY*3.4f, 20, 20, Assets.rocketDust);
				spriteBatcher.drawSprite(position.x, position.y - 35 - deltaY*2.8f, 25, 25, Assets.rocketDust);
				spriteBatcher.drawSprite(position.x, position.y - 35 - deltaY*2.2f, 30, 30, Assets.rocketDust);
				spriteBatcher.drawSprite(position.x, position.y - 35 - deltaY*1.6f, 35, 35, Assets.rocketDust);
			}
			spriteBatcher.drawSprite(position.x, position.y - 35, 40, 40, Assets.rocketDust);
		}
	}
	
	@Override
    public void restore(GameActivity game)
    {
        super.restore(game);
        // Puts the plain rocket image back after the base restore.
        currentImage = Assets.rocket;
    }

}
