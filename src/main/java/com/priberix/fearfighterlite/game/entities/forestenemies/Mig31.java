/*
 * Drives one enemy fighter that hops between the two halves of the screen. Each hop flies toward a
 * random point on the opposite side and lower down. The plane then hovers and fires a stream of
 * bullets, and afterwards either hops again or dives off the bottom. The constructor picks the
 * first target. update, called every frame with elapsed seconds, advances the moving, shooting,
 * then moving-or-leaving cycle, moves the plane, and refreshes the hit triangle and afterburner
 * anchors that draw and getBounds read. explode, reached through getDamaged, switches update and
 * draw to a 700 ms timed explosion, after which the entity is flagged for removal.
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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyBullet;

public class Mig31 extends Enemy {
 
    enum Direciton {LEFT, RIGHT};
    enum Phase{moving, shooting, leaving};   
    
    /**
     * Not final and not assigned in this class; each new instance copies it into health, so it
     * must be set before any Mig31 is built.
     */
    static public int MAX_HEALTH;
	static public final int INITIAL_HEALTH = 24;	
	
	boolean shootLeft = true;
	long lastShot;
	/**
	 * Minimum milliseconds between bullets while in the shooting phase.
	 */
	long shootPerion = 100;
	Vector2 firePosition1, firePosition2;
	long lastAfterFireChanged;
	transient TextureRegion currentAfterFire;
	
	int explosionWidth;
	Direciton direction;
	Vector2 targetPosition;
	Phase phase;
	/**
	 * Time the shooting phase began; it is set on every switch into shooting, before update reads
	 * it there.
	 */
	Long phaseChanged;
	long timePassed;
	float scale;
	
	
	public Mig31(GameActivity activity, Vector2 position) {
		super(activity);	
		this.position = position;
		this.bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
		this.firePosition1 = new Vector2();
		this.firePosition2 = new Vector2();
		this.currentImage = Assets.mig31;
		this.currentAfterFire = Assets.afterFireShort1;
		
		this.width = 80; 
		this.height = 125;
		this.health = MAX_HEALTH;
		
		targetPosition = new Vector2();
		// Must run after position and targetPosition exist, since it reads the current x to choose
		// a side and writes the target, velocity and image.
		getNextTargetPosition();
		phase = Phase.moving;
	}

	
	private void getNextTargetPosition()  {
		
		// Fly towards the opposite half of the screen, a bit lower down
		if (position.x <= 240) {
			direction = Direciton.RIGHT;
			// Example: from x = 100, y = 700 the target x falls in 240–439 and its y in 461–580.
			targetPosition.set(240 + game.random.nextInt(200), position.y - (120 + game.random.nextInt(120)));
			// Speed is always 300; the base vector is turned by the angle Vector2.deltaAngle
			// reports between the plane and its target.
			velocity.set(-300, 0);
			velocity.rotate(Vector2.deltaAngle(position, targetPosition));
			currentImage = Assets.mig31Right;
		} else {
			direction = Direciton.LEFT;	
			// Left hops drop less, 100–199 units, with target x in 40–239.
			targetPosition.set(40 + game.random.nextInt(200), position.y - (100 + game.random.nextInt(100)));
			velocity.set(-300, 0);				
			velocity.rotate(Vector2.deltaAngle(position, targetPosition));
			currentImage = Assets.mig31Left;
		}
	}
	
	@Override
	public void explode() {

		this.isExploding = true;
		this.explosionStartTime = System.currentTimeMillis();
		this.currentImage = Assets.fighterExplosion1;
		this.explosionWidth = 70;
		
		// The reward is the fixed starting health, not the current MAX_HEALTH.
		this.game.player.addScore(INITIAL_HEALTH);				
		if (game.random.nextInt(100) < Coin.COIN_CHANCE) {
			game.coins.add(new Coin(game, new Vector2(position), 6));
		}
		
		this.game.playSound(Assets.explosionSound);
		// The wreck drifts downward at 100 units/s while update plays the explosion.
		this.velocity.set(0, -100);
	}
	
	@Override
	public void update(float delta) {
							
		if (isExploding) {
			position.add(velocity.x * delta, velocity.y * delta);
			
			timePassed = System.currentTimeMillis() - explosionStartTime;
			// Maps 0–600 ms onto 0..width (80); draw sizes the blast sprites from scale and stops
			// drawing the hull once scale reaches 52.
			scale = Utils.intervalMap(0, 600, 0, width, timePassed);
			
			// Frames advance every 100 ms (350 ms shows frame 4) and removal comes after 700 ms;
			// the return skips all flight logic.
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
		
		// More than 60 units past the bottom edge, which the leaving dive eventually reaches.
		if (position.y < -60)	{			
			isRemoved = true;
			return;
		}		
			
		// Swaps the two afterburner frames at most once per 25 ms to make them flicker.
		if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
			if (currentAfterFire == Assets.afterFireShort1) {
				currentAfterFire = Assets.afterFireShort2;			
				
			} else currentAfterFire = Assets.afterFireShort1;
			
			lastAfterFireChanged = System.currentTimeMillis();
		}	
		
		// Arrival is tested on x alone, in the direction of travel, so overshooting still ends the
		// hop.
		if (phase == Phase.moving) {
			if (direction == Direciton.RIGHT) {
				if (position.x > targetPosition.x) {
					phase = Phase.shooting;
					phaseChanged = System.currentTimeMillis();
					velocity.set(0, 0);
					currentImage = Assets.mig31;
				}
			} else {
				if (position.x < targetPosition.x) {
					phase = Phase.shooting;
					phaseChanged = System.currentTimeMillis();
					velocity.set(0, 0);
					currentImage = Assets.mig31;
				}				
			}
		} else if (phase == Phase.shooting) {
			// Shooting lasts 1750 ms: about 1000 ms of quiet hover, then one bullet per 100 ms,
			// alternating 10 units left and right, about seven or eight shots in all.
			timePassed = System.currentTimeMillis() - phaseChanged;
			if (timePassed > 1750) {
				
				// Planes still above y = 500 hop again; lower ones dive off at 300 units/s.
				if (position.y > 500) {
					phase = Phase.moving;
					getNextTargetPosition();
				} else {					
					phase = Phase.leaving;
					velocity.set(0, -300);
				}
				
			} else if (lastShot < System.currentTimeMillis() -  shootPerion && timePassed >1000) {	
				int offset = shootLeft ? -10 : 10;
				game.bullets.add(new EnemyBullet(game, new Vector2(position.x + offset, position.y), 
						new Vector2(0, -10), false, false));
				shootLeft = !shootLeft;	
				lastShot = System.currentTimeMillis();
			}
		}
			
		// Movement comes after the phase logic, so a velocity set above takes effect this frame.
		position.add(velocity.x * delta, velocity.y * delta);
		// Hit triangle with an 80-wide edge 30 above centre and a tip 45 below it, matching a
		// nose-down sprite.
		bounds.set(position.x-40, position.y + 30, position.x + 40, position.y + 30, position.x, position.y-45);		
		// Afterburner anchors 78 above centre at the tail; draw uses them only while not
		// exploding.
		firePosition1.set(position.x - 7, position.y + 78);
		firePosition2.set(position.x + 5, position.y + 78);
		
	}   

	/**
	 * Strict comparisons, so a plane exactly on an edge counts as off screen.
	 */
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
			// The intact hull stays under the blasts only early in the explosion, while scale is
			// small.
			if (scale < 52) {
				batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.mig31);																										
			}
			// Seven blasts around the centre, each smaller than scale by 35 down to 0, so the
			// outer ones lag in size.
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
		// Any hit that brings health to zero or below triggers explode.
		if (health <= 0) {
			this.explode();
		}	
	}
	
	@Override
	public void restore(GameActivity game) {
		// currentAfterFire is transient, so the texture references are reassigned after the base
		// class restores the entity.
		super.restore(game);
		currentAfterFire = Assets.afterFireShort1;
		currentImage = Assets.mig31;
	}
}
