/*
 * Drives one enemy fighter that descends from above the screen at a random x and stops at a random
 * height. It then slides sideways to line up under the player and fires alternating rockets until
 * its quota is spent, after which it accelerates off the bottom. update runs each frame: it first
 * applies acceleration and velocity, then handles either the explosion timer or the incoming,
 * moving/shooting, leaving phases, and finally refreshes the hit triangle and afterburner anchors
 * used by getBounds and draw. getDamaged calls explode once health reaches zero, which turns
 * update and draw into a 700 ms explosion ending in removal.
 */
package com.priberix.fearfighterlite.game.entities.forestenemies;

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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyRocket;

public class SU27 extends Enemy {
 
    enum Phase{incoming, shooting, moving, leaving};   
    
    /**
     * Not final and not assigned here; each instance copies it into health, so it must be set
     * before construction.
     */
    static public int MAX_HEALTH;
	static public final int INITIAL_HEALTH = 24;		
	
	boolean shootLeft = true;
	long lastShot;
	/**
	 * Milliseconds between rockets.
	 */
	long shootPerion = 1000;
	/**
	 * Number of rockets fired before the plane leaves; rocketShotCount counts toward it.
	 */
	int rocketLimit;
	int rocketShotCount;
	Vector2 firePosition1, firePosition2;
	long lastAfterFireChanged;
	transient TextureRegion currentAfterFire;
	
	int explosionWidth;
	int targetHeight;
	Phase phase;
	
	long timePassed;
	float scale;
	float deltaAngle;
	
	
	public SU27(GameActivity activity) {
		super(activity);	
		// Spawns at x 40–439 and y = 850, then falls at 250 units/s.
		position.set(new Vector2(40 + activity.random.nextInt(400), 850));
		this.bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
		this.firePosition1 = new Vector2();
		this.firePosition2 = new Vector2();
		this.currentImage = Assets.su27;
		this.currentAfterFire = Assets.afterFireShort1;
		
		this.width = 84; 
		this.height = 126;
		this.health = MAX_HEALTH;
		this.velocity.set(0, -250);
		
		// Stop height in 500–749.
		targetHeight = 500 + activity.random.nextInt(250);
		phase = Phase.incoming;
		// Quota grows with sectionCount and is capped at 7: section 2 gives 3 rockets, section 10
		// gives 7.
		rocketLimit = Math.min(activity.sectionCount + 1, 7);
	}

	
	@Override
	public void explode() {

		this.isExploding = true;
		this.explosionStartTime = System.currentTimeMillis();
		this.currentImage = Assets.fighterExplosion1;
		this.explosionWidth = 70;
		
		this.game.player.addScore(INITIAL_HEALTH);				
		if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
			game.coins.add(new Coin(game, new Vector2(position), 6));
		}
		
		this.game.playSound(Assets.explosionSound);
		this.velocity.set(0, -100);
		// update keeps adding acceleration, so zeroing it stops a leaving plane from speeding up
		// through its explosion.
		this.acceleration.set(0, 0);
	}
	
	@Override
	public void update(float delta) {
				
		// Acceleration is added once per frame, not scaled by delta; moving before the explosion
		// check lets the wreck drift too.
		velocity.add(acceleration);				
		position.add(velocity.x * delta, velocity.y * delta);		
		
		if (isExploding) {

			
			timePassed = System.currentTimeMillis() - explosionStartTime;
			// Maps 0–600 ms onto 0..width (84), with frames stepping every 100 ms and removal
			// after 700 ms.
			scale = Utils.intervalMap(0, 600, 0, width, timePassed);
			
			if (timePassed > 700) {
				this.isRemoved = true;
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
			
			return;
		}
		
		if (position.y < -60)	{			
			isRemoved = true;
			return;
		}		
			
		if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
			if (currentAfterFire == Assets.afterFireShort1) {
				currentAfterFire = Assets.afterFireShort2;			
				
			} else currentAfterFire = Assets.afterFireShort1;
			
			lastAfterFireChanged = System.currentTimeMillis();
		}	
		
		if (phase == Phase.incoming) {
			// Reaching or passing targetHeight ends the descent; the moving branch replaces the
			// fall with horizontal velocity on the next frame.
			if (position.y <= targetHeight) phase = Phase.moving;
		} else if (phase == Phase.moving) {		
			// Slides at 75 units/s toward the player's x until aligned.
			if (position.x < game.player.position.x) {
				velocity.set(75, 0);
				currentImage = Assets.su27Left;
			} else {
				velocity.set(-75,0);
				currentImage = Assets.su27Right;
			}
			
			// Checked after steering, so an aligned plane switches this frame; the shooting branch
			// zeroes velocity from the next update.
			if (isPlayerInFront()) {
				phase = Phase.shooting;
				currentImage = Assets.su27;			
			}			
		} else if (phase == Phase.shooting) {
			velocity.set(0, 0);					
			
			// lastShot starts at 0, so the first rocket leaves on the first shooting frame. Later
			// rockets wait 1000 ms each, alternating 30 units left and right with a matching side
			// flag.
			if (lastShot < System.currentTimeMillis() -  shootPerion) {	
				int offset = shootLeft ? -30 : 30;
				game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offset, position.y - 10), 
						shootLeft ? EnemyRocket.LEFT : EnemyRocket.RIGHT, new Vector2(0, 2.6f), false));
				shootLeft = !shootLeft;	
				
				rocketShotCount++;
				lastShot = System.currentTimeMillis();
			}	
			
			// Losing alignment resumes steering without resetting lastShot or the count.
			if (!isPlayerInFront()) {
				phase = Phase.moving;
			}
			
			// Checked last, so a spent quota overrides a return to moving; == is enough because
			// the count rises by one and is tested right after every shot.
			if (rocketShotCount == rocketLimit ) {
				phase = Phase.leaving;
				velocity.set(0, 0);
				// Speed grows by 10 units/s each frame, about 300 units/s after 30 frames, until
				// the off-screen check removes the plane.
				acceleration.set(0, -10);
			}
		
		} else if (phase == Phase.leaving) {
			
			
		}
			
	
		// Hit triangle with an 80-wide edge 50 above centre and a tip 35 below it.
		bounds.set(position.x-40, position.y + 50, position.x + 40, position.y + 50, position.x, position.y-35);		
		firePosition1.set(position.x - 7, position.y + 70);
		firePosition2.set(position.x + 7, position.y + 70);
		
	}   

	// True when the player is almost straight below this fighter
	private boolean isPlayerInFront() {
		// Aligned when the angle from Vector2.deltaAngle lies within 5 of -90.
		deltaAngle = Math.abs(Vector2.deltaAngle(game.player.position, position) + 90);
		return (deltaAngle < 5); 
	}
	
	public boolean isOnScreen() {
		return this.position.x > 0 && this.position.x < MainScreen.screenWidth &&
			   this.position.y > 0 && this.position.y < MainScreen.screenHeight;
		 		 
	}

	@Override
	public void draw(SpriteBatcher batcher) {
		if (!isExploding) {	
			batcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);
			batcher.drawSprite(firePosition2.x, firePosition2.y, 10, 59, currentAfterFire);
			batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
			
		} else {
			// The hull stays visible under the blasts only while scale is below 52.
			if (scale < 52) {
				batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.su27);																										
			}
			batcher.drawSprite(position.x - explosionWidth/3 , position.y, scale-35, scale-35, currentImage);										
			batcher.drawSprite(position.x + explosionWidth/5 , position.y - explosionWidth/2, scale-30, scale-30, currentImage);
			batcher.drawSprite(position.x - explosionWidth/5 , position.y + explosionWidth/2, scale-25, scale-25, currentImage);											
			batcher.drawSprite(position.x - explosionWidth/5 , position.y - explosionWidth/2, scale-20, scale-20, currentImage);										
			batcher.drawSprite(position.x + explosionWidth/3 , position.y, scale-15, scale-15, currentImage);
			batcher.drawSprite(position.x + explosionWidth/5 , position.y + explosionWidth/2, scale-10, scale-10, currentImage);						
			batcher.drawSprite(position.x , position.y, scale, scale, currentImage);										
			
		}
	}
	
	@Override
	public Triangle getBounds() {
		return bounds;
	}

	@Override
	public void getDamaged(int damage) {
		health -= damage;
		if (health <= 0) {
			this.explode();
		}	
	}
	
	@Override
	public void restore(GameActivity game) {
		super.restore(game);
		// currentAfterFire is transient, so the textures are reassigned after the base restore.
		currentAfterFire = Assets.afterFireShort1;
		currentImage = Assets.su27;
	}
	
}
