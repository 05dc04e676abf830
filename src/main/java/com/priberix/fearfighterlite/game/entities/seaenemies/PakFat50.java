/*
 * Drives one enemy plane that flies diagonally down to a random point on the other half of the
 * screen, hovers there firing alternating rockets, then either picks a new point or dives off the
 * bottom. update runs a phase machine (moving, shooting, leaving), moves the plane, then
 * recomputes the hitbox triangle and engine-flame anchors from the new position; draw renders from
 * those fields, so it shows the state left by the last update. getDamaged calls explode once
 * health reaches zero, after which update and draw switch to a 700 ms explosion that ends in
 * removal.
 */
package com.priberix.fearfighterlite.game.entities.seaenemies;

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

public class PakFat50 extends Enemy {

	/**
	 * Engine flame anchors, rewritten from position on every non-exploding update.
	 */
	Vector2 firePosition1, firePosition2;
	/**
	 * Side the next rocket leaves from; flipped after each shot.
	 */
	boolean shootLeft = true;
	long shootPerion = 500;
	long lastAfterFireChanged;
	/**
	 * Mutable static shared by every instance; its value when the constructor runs becomes the
	 * starting health.
	 */
	public static int MAX_HEALTH;
	public static final int INITIAL_HEALTH = 24;
	Direciton direction;
	Phase phase;
	/**
	 * Start time of the shooting phase; it is set before that phase is entered and only read
	 * inside it.
	 */
	Long phaseChanged;
	Vector2 targetPosition;
	enum Direciton {LEFT, RIGHT};
	enum Phase {moving, shooting, leaving};
	long timePassed;
	float scale;
	int explosionWidth;
	transient TextureRegion currentAfterFire;
	
	long lastShot;

	public PakFat50(GameActivity game, Vector2 startposition) {
		super(game);
		// Keeps the caller's vector itself, not a copy, so later movement writes into it.
		this.position = startposition;
		bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
		firePosition1 = new Vector2();
		firePosition2 = new Vector2();
		currentImage = Assets.pakfat50;
		currentAfterFire = Assets.afterFireShort1;
		width = 80;
		height = 120;
		health = MAX_HEALTH;
		targetPosition = new Vector2();
		// Picks the first target and velocity before the phase is set to moving.
		this.getNextTargetPosition();
		this.phase = Phase.moving;
	}

	/**
	 * From x at or below 240 the target x is 240..439 and y drops 120..239; otherwise x is 40..239
	 * and y drops 100..199. A speed-300 vector is turned toward the target, and direction records
	 * which way x must cross target.x for update to stop the approach.
	 */
	private void getNextTargetPosition() {
		if(position.x <= 240) {
			direction = Direciton.RIGHT;
			targetPosition.set(240 + game.random.nextInt(200), position.y - 120 - game.random.nextInt(120));
			velocity.set(-300, 0);
			velocity.rotate(Vector2.deltaAngle(position, targetPosition));
			currentImage = Assets.pakfat50Left;
		} else {
			direction = Direciton.LEFT;
			targetPosition.set(40 +  game.random.nextInt(200), position.y - 100 - game.random.nextInt(100));
			velocity.set(-300, 0);
			velocity.rotate(Vector2.deltaAngle(position, targetPosition));
			currentImage = Assets.pakfat50Right;
		}
		
	}
	
	public void explode() {
		isExploding = true;
		explosionStartTime = System.currentTimeMillis();
		currentImage = Assets.fighterExplosion1;
		explosionWidth = 70;
		// Score is the fixed 24, independent of MAX_HEALTH.
		game.player.addScore(INITIAL_HEALTH);
		if(game.random.nextInt(100) < Coin.COIN_CHANCE) {
			game.coins.add(new Coin(game, new Vector2(position), 6));
		}
		game.playSound(Assets.explosionSound);
		this.velocity.set(0,-100);
	}

	public void update(float deltaTime) {

		if(!isExploding) {
			// Below -60 the plane is past the bottom edge, so it is flagged for removal and skips
			// the rest of the update.
			if(position.y < -60) {
				this.isRemoved = true;
				return;
			}
			// Swaps the two flame frames at most every 25 ms, so the flicker rate does not depend
			// on frame rate.
			if(lastAfterFireChanged +25 < System.currentTimeMillis()) {
				if(currentAfterFire == Assets.afterFireShort1) {
					currentAfterFire = Assets.afterFireShort2;
				} else {
					currentAfterFire = Assets.afterFireShort1;
				}
				lastAfterFireChanged = System.currentTimeMillis();
			}
			if(phase == Phase.moving) {
				if(direction == Direciton.RIGHT) {
					// Only x is compared; y is wherever the diagonal has reached when x passes the
					// target.
					if(position.x > targetPosition.x) {
						phase = Phase.shooting;
						phaseChanged = System.currentTimeMillis();
						velocity.set(0, 0);
						currentImage = Assets.pakfat50;
					}
				}
				else {
					if(position.x < targetPosition.x) {
						phase = Phase.shooting;
						phaseChanged = System.currentTimeMillis();
						velocity.set(0, 0);
						currentImage = Assets.pakfat50;
					}
				}
			} else if(phase == Phase.shooting) {
				timePassed = System.currentTimeMillis() - phaseChanged;
				// After 3000 ms the hover ends: a plane still above y 500 flies to a new target, a
				// lower one leaves straight down at 300 per second.
				if(timePassed > 3000) {
					if(position.y > 500) {
						phase = Phase.moving;
						this.getNextTargetPosition();
					} else {
						phase = Phase.leaving;
						velocity.set(0, -300);
					}
				} else {
					// Fires only in the 1000 to 3000 ms window and at least 500 ms apart, so
					// roughly four rockets near 1000, 1500, 2000 and 2500 ms, alternating 30 left
					// and right of centre.
					if(lastShot < System.currentTimeMillis() - shootPerion && timePassed > 1000) {
						int offsetX = shootLeft ? -30 : 30;
						game.bullets.add(new EnemyRocket(game, new Vector2(position.x + offsetX, position.y - 10), !shootLeft ? EnemyRocket.RIGHT : EnemyRocket.LEFT, new Vector2(0, 2.6f), false));
						shootLeft = !shootLeft;
						lastShot = System.currentTimeMillis();
					}
				}
			} 
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			// Hitbox: top edge 80 wide at y+30, point at y-45.
			bounds.set(position.x - 40, position.y + 30, position.x + 40, position.y + 30, position.x, position.y - 45);
			firePosition1.set(position.x - 7, position.y + 65);
			firePosition2.set(position.x + 7, position.y + 65);

		} else {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			timePassed = System.currentTimeMillis() - explosionStartTime;
			// Blast size follows elapsed time mapped from 0..600 ms onto 0..width; frames advance
			// every 100 ms and the plane is removed after 700 ms.
			scale = Utils.intervalMap(0f, 600f, 0f, width, timePassed);
			if(timePassed > 700) {
				isRemoved = true;
			} else if(timePassed > 500) {
				currentImage = Assets.fighterExplosion6;
			} else if(timePassed > 400) {
				currentImage = Assets.fighterExplosion5;
			} else if(timePassed > 300) {
				currentImage = Assets.fighterExplosion4;
			} else if(timePassed > 200) {
				currentImage = Assets.fighterExplosion3;
			} else if(timePassed > 100) {
				currentImage = Assets.fighterExplosion2;
			}
		}
	}

	/**
	 * Edges count as off screen; only strictly inside positions return true.
	 */
	public boolean isOnScreen() {
		return (position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight);
	}

	public void draw(SpriteBatcher batcher) {
		if(!isExploding) {
			batcher.drawSprite(firePosition1.x, firePosition1.y, 8, 47, currentAfterFire);
			batcher.drawSprite(firePosition2.x, firePosition2.y, 8, 47, currentAfterFire);
			batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
		} else {
			// The intact hull stays under the blast until scale reaches 52.
			if(scale < 52) {
				batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.pakfat50);
			}
			// Seven blast sprites spread by integer fractions of 70 (23, 14 and 35 pixels), sized
			// scale minus 35 up to scale, so they reach full size in staggered order.
			batcher.drawSprite(position.x - (explosionWidth / 3), position.y, scale - 35, scale - 35, currentImage);
			batcher.drawSprite(position.x + (explosionWidth / 5), position.y - (explosionWidth / 2), scale - 30, scale - 30, currentImage);
			batcher.drawSprite(position.x - (explosionWidth / 5), position.y + (explosionWidth / 2), scale - 25, scale - 25, currentImage);
			batcher.drawSprite(position.x - (explosionWidth / 5), position.y - (explosionWidth / 2), scale - 20, scale - 20, currentImage);
			batcher.drawSprite(position.x + (explosionWidth / 3), position.y, scale - 15, scale - 15, currentImage);
			batcher.drawSprite(position.x + (explosionWidth / 5), position.y + (explosionWidth / 2), scale - 10, scale - 10, currentImage);
			batcher.drawSprite(position.x, position.y, scale, scale, currentImage);
		}
	}

	public Triangle getBounds() {
		return bounds;
	}

	@Override
	public void getDamaged(int amount) {
		// Health may go negative; any hit that leaves it at or below zero calls explode.
		health -= amount;
		if(health <= 0) {
			this.explode();
		}
	}
	
	public void restore(GameActivity game) {
		super.restore(game);
		// currentAfterFire is transient, so it is reassigned here together with the plain sprite.
		currentAfterFire = Assets.afterFireShort1;
		currentImage = Assets.pakfat50;
	}

}
