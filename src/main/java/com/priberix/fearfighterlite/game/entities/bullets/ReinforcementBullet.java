/*
 * Moves a slower player shot straight up and, on touching an enemy that is not exploding, deals
 * its damage once and turns into a timed burst of five fragments. The damage is fixed in the
 * constructor from the player's stats, with no critical roll in this class. update and draw share
 * isExploding, explosionStartTime and the fragment arrays. The shot is removed after passing y 900
 * or 500 ms after its burst.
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

public class ReinforcementBullet extends Entity
{
	public int damage;
	public boolean isCritical;
	
	/**
	 * Per-fragment width and height, matched by index to the fragment position and step arrays, so
	 * all three must keep five entries.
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
	
	public ReinforcementBullet(GameActivity game, Vector2 startPosition) 
	{
		super(game);
		this.position.set(startPosition);
		// 1100 units per second upward, slower than the 1400 used by PrimaryBullet.
		this.velocity.set(0, 1100);
		// Damage scales with the number of shots the player fires at once: shootCount 3 and power
		// 10 give 30.
		damage = game.player.shootCount * game.player.power;
		bounds = new Rectangle(0, 0, 0, 0);
	}
	
	@Override
	public void update(float deltaTime) 
	{
		
		if(!isExploding)
		{
			position.add(velocity.x, velocity.y * deltaTime);
			bounds.set(position.x - 2.5f, position.y - 10, 5f, 20f);
			// Enemies that are already exploding are skipped, and the loop breaks at the first
			// overlap, so each shot hits at most one enemy.
			for(Enemy enemy : game.enemies)
			{
				if(enemy.isExploding)
				{continue;}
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
					// The x step is -5 to 4 and the y step -10 to -6, applied once per update
					// during the first 150 ms, so the fragments drift down and apart.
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
			// After 500 ms the shot is removed, and before 150 ms the fragments keep moving.
			// Between those times the entity only waits.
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
			// Drawn with the same sprite and 5 by 20 size as the primary shot, centred where the
			// bounds box sits.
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
				// The factor is elapsed milliseconds over 100, capped at 3: at 200 ms the marker
				// is 74 by 20.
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
        currentImage = Assets.primaryBullet;
    }
}
