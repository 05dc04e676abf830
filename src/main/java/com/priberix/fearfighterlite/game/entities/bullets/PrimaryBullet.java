/*
 * Flies a player shot straight up and, on the first overlap with an enemy that is not exploding,
 * deals its damage once and turns into a timed burst. The constructor rolls a critical hit against
 * the player's chance and fixes the damage. update then either moves the shot and tests the
 * enemies, or runs the burst clock. draw reads the same isExploding flag and explosionStartTime to
 * choose between the bullet sprite, the scattering fragments and the growing critical marker. The
 * shot marks itself isRemoved when it passes y 900 or 500 ms after it bursts.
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

public class PrimaryBullet extends Entity
{
	public int damage;
	public boolean isCritical;
	
	/**
	 * Width and height of each of the five fragments, indexed the same way as fragmentPosition and
	 * deltaFragmentPosition, so all three arrays must keep the same length.
	 */
	static int fragmentSizes[][] =
		{
			{3, 5}, 
			{2, 4},
			{1, 3},
			{3, 5},
			{2, 4}
		};
	
	// For explosion rendering:
	Vector2[] fragmentPosition;
	Vector2[] deltaFragmentPosition;
	float magnifier;
	
	Rectangle bounds;
	
	public PrimaryBullet(GameActivity game, Vector2 startPosition) 
	{
		super(game);
		this.position.set(startPosition);
		this.velocity.set(0, 1400);
		// nextInt(100) returns 0 to 99, so a criticalChance of 25 makes 25 of the 100 values
		// critical, and a critical doubles the damage: power 10 gives 20.
		if(game.random.nextInt(100) < game.player.criticalChance)
		{
			damage = game.player.power * 2;
			isCritical = true;
		}
		else
		{
			damage = game.player.power;
		}
		bounds = new Rectangle(0, 0, 0, 0);
	}
	
	@Override
	public void update(float deltaTime) 
	{
		
		if(!isExploding)
		{
			position.add(velocity.x, velocity.y * deltaTime);
			// A 5 by 20 box centred on position, the same size as the drawn sprite, rebuilt after
			// each move so the overlap test uses the current spot.
			bounds.set(position.x - 2.5f, position.y - 10, 5f, 20f);
			for(int enemyIndex = 0; enemyIndex < game.enemies.size(); enemyIndex++)
			{
				Enemy enemy = game.enemies.get(enemyIndex);
				if(enemy.isExploding)
				{continue;}
				// The first hit ends the loop, and isExploding then skips this whole branch, so
				// one shot damages at most one enemy.
				if(OverlapTester.overlapTriangleRectangle(enemy.getBounds(), this.getBounds()))
				{
					enemy.getDamaged(damage);
					isExploding = true;
					explosionStartTime = System.currentTimeMillis();
					fragmentPosition = new Vector2[]
				        	{
				        		new Vector2(position), 
				        		new Vector2(position),
				        		new Vector2(position),
				        		new Vector2(position),
				        		new Vector2(position)
				        	};
					// Each fragment steps -5 to 4 in x and -10 to -6 in y on every update, added
					// per frame without deltaTime, so the pieces fall and spread.
					deltaFragmentPosition = new Vector2[]
				        	{
				        		new Vector2(game.random.nextInt(10)-5, game.random.nextInt(5)-10), 
				        		new Vector2(game.random.nextInt(10)-5, game.random.nextInt(5)-10),
				        		new Vector2(game.random.nextInt(10)-5, game.random.nextInt(5)-10),
				        		new Vector2(game.random.nextInt(10)-5, game.random.nextInt(5)-10),
				        		new Vector2(game.random.nextInt(10)-5, game.random.nextInt(5)-10)
				        	};
					break;
				}
			}
			if(position.y > 900)
			{isRemoved = true;}
		}
		else
		{
			// The burst lasts 500 ms before removal, and the fragments move only during its first
			// 150 ms, the same window in which draw shows them.
			if(explosionStartTime + 500 < System.currentTimeMillis())
			{isRemoved = true;}
			else if(explosionStartTime + 150 > System.currentTimeMillis())
			{
				for(int index = 0; index < fragmentPosition.length; index++)
				{
					fragmentPosition[index].add(deltaFragmentPosition[index]);
				}
			}
		}
	}
	
	@Override
	public void draw(SpriteBatcher spriteBatcher) 
	{
		if(!isExploding)
		{
			spriteBatcher.drawSprite(position.x, position.y, 5, 20, Assets.primaryBullet);
		}
		else
		{
			if(explosionStartTime + 150 >  System.currentTimeMillis())
            {
                for(int index = 0; index < fragmentPosition.length; index++)
                {
                    spriteBatcher.drawSprite(fragmentPosition[index].x, fragmentPosition[index].y, fragmentSizes[index][0], fragmentSizes[index][1], Assets.primaryBullet);
                }
            }
            else if(!isCritical)
            {spriteBatcher.drawSprite(position.x, position.y, 0, 0, Assets.primaryBullet);}
			if(isCritical)
			{
				// The marker grows with elapsed time: at 150 ms the factor is 1.5, drawn 55.5 by
				// 15. From 300 ms it holds at 3, drawn 111 by 30, until removal at 500 ms.
				magnifier = (System.currentTimeMillis() - explosionStartTime) / 100f;
				if(magnifier > 3)
				{magnifier = 3;}
				spriteBatcher.drawSprite(position.x, position.y - 30, magnifier * 37, magnifier * 10, Assets.criticalIndicator);
			}
		}
	}
	
	public Rectangle getBounds()
	{return bounds;}
	
    @Override
    public void restore(GameActivity game)
    {
        super.restore(game);
        // Sets currentImage after the base restore, although draw here passes Assets.primaryBullet
        // directly and does not read currentImage.
        currentImage = Assets.primaryBullet;
    }
}
