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
import com.priberix.fearfighterlite.game.entities.bullets.EnemyBullet;

public class SU35 extends Enemy {

	Vector2 firePosition1, firePosition2;
	boolean shootLeft = true;
	/**
	 * Minimum gap between bullets, in milliseconds.
	 */
	long shootPerion = 100;
	long lastAfterFireChanged;
	/**
	 * Mutable static shared by every instance; its value at construction becomes the starting
	 * health.
	 */
	public static int MAX_HEALTH;
	public static final int INITIAL_HEALTH = 24;
	Direciton direction;
	Phase phase;
	Long phaseChanged;
	Vector2 targetPosition;
	enum Direciton {LEFT, RIGHT};
	enum Phase {moving, shooting, leaving};
	long timePassed;
	float scale;
	int explosionWidth;
	transient TextureRegion currentAfterFire;
	
	long lastShot;
	int deltaX;

	public SU35(GameActivity game, Vector2 startposition) {
		super(game);
		// Keeps the caller's vector itself, not a copy, so later movement writes into it.
		this.position = startposition;
		bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
		firePosition1 = new Vector2();
		firePosition2 = new Vector2();
		currentImage = Assets.su35;
		currentAfterFire = Assets.afterFireShort1;
		width = 80;
		height = 126;
		health = MAX_HEALTH;
		targetPosition = new Vector2();
		this.getNextTargetPosition();
		this.phase = Phase.moving;
	}

	/**
	 * Starting at x at or below 240, the target is x 240..439 and 120..239 lower; otherwise x
	 * 40..239 and 100..199 lower. Velocity is a speed-300 vector turned toward it, and direction
	 * says which way x must cross target.x.
	 */
	private void getNextTargetPosition() {
		if(position.x <= 240) {
			direction = Direciton.RIGHT;
			targetPosition.set(240 + game.random.nextInt(200), position.y - 120 - game.random.nextInt(120));
			velocity.set(-300, 0);
			velocity.rotate(Vector2.deltaAngle(position, targetPosition));
			currentImage = Assets.su35Right;
		} else {
			direction = Direciton.LEFT;
			targetPosition.set(40 +  game.random.nextInt(200), position.y - 100 - game.random.nextInt(100));
			velocity.set(-300, 0);
			velocity.rotate(Vector2.deltaAngle(position, targetPosition));
			currentImage = Assets.su35Left;
		}
		
	}
	
	public void explode() {
		isExploding = true;
		explosionStartTime = System.currentTimeMillis();
		currentImage = Assets.fighterExplosion1;
		explosionWidth = 70;
		game.player.addScore(INITIAL_HEALTH);
		if(game.random.nextInt(100) < Coin.COIN_CHANCE) {
			game.coins.add(new Coin(game, new Vector2(position), 5));
		}
		game.playSound(Assets.explosionSound);
		this.velocity.set(0,-100);
	}

	public void update(float deltaTime) {

		if(!isExploding) {
			if(position.y < -60) {
				this.isRemoved = true;
				return;
			}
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
					// Only x decides arrival; y is wherever the diagonal has got to.
					if(position.x > targetPosition.x) {
						phase = Phase.shooting;
						phaseChanged = System.currentTimeMillis();
						velocity.set(0, 0);
						currentImage = Assets.su35;
					}
				}
				else {
					if(position.x < targetPosition.x) {
						phase = Phase.shooting;
						phaseChanged = System.currentTimeMillis();
						velocity.set(0, 0);
						currentImage = Assets.su35;
					}
				}
			} else if(phase == Phase.shooting) {
				timePassed = System.currentTimeMillis() - phaseChanged;
				// After 1750 ms the hover ends: above y 500 pick a new target, otherwise leave
				// straight down at 300 per second.
				if(timePassed > 1750) {
					if(position.y > 500) {
						phase = Phase.moving;
						this.getNextTargetPosition();
					} else {
						phase = Phase.leaving;
						velocity.set(0, -300);
					}
				} else {
					// Shoots only between 1000 and 1750 ms and at least 100 ms apart, so about
					// seven bullets per hover.
					if(lastShot < System.currentTimeMillis() - shootPerion && timePassed > 1000) {
						// Bullets alternate 10 left and right of centre and travel straight down
						// with velocity (0, -10).
						deltaX = shootLeft ? -10 : 10;
						game.bullets.add(new EnemyBullet(game, new Vector2(position.x + deltaX, position.y), new Vector2(0, -10), false, false));
						shootLeft = !shootLeft;
						lastShot = System.currentTimeMillis();
					}
				}
			} 
			// Movement runs after the phase logic, so a velocity zeroed in this update already
			// stops the plane in this update.
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			// Hitbox: top edge 80 wide at y+30, point at y-45.
			bounds.set(position.x - 40, position.y + 30, position.x + 40, position.y + 30, position.x, position.y - 45);
			// Flame anchors sit at y+78, 7 to the left and 5 to the right of centre.
			firePosition1.set(position.x - 7, position.y + 78);
			firePosition2.set(position.x + 5, position.y + 78);

		} else {
			position.add(velocity.x * deltaTime, velocity.y * deltaTime);
			timePassed = System.currentTimeMillis() - explosionStartTime;
			// Blast size follows elapsed time mapped from 0..600 ms onto 0..width; frames step
			// every 100 ms and removal comes after 700 ms.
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

	public boolean isOnScreen() {
		return (position.x > 0 && position.x < MainScreen.screenWidth && position.y > 0 && position.y < MainScreen.screenHeight);
	}

	public void draw(SpriteBatcher batcher) {
		if(!isExploding) {
			batcher.drawSprite(firePosition1.x, firePosition1.y, 10, 59, currentAfterFire);
			batcher.drawSprite(firePosition2.x, firePosition2.y, 10, 59, currentAfterFire);
			batcher.drawSprite(position.x, position.y, width, height, fighterAngle, currentImage);
		} else {
			// The intact hull shows under the blast until scale reaches 52.
			if(scale < 52) {
				batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.su35);
			}
			// Offsets are integer fractions of 70 (23, 14 and 35 pixels); sizes run from scale
			// minus 35 up to scale, so the sprites grow in staggered order.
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
		// Health may go negative; any hit leaving it at or below zero calls explode.
		health -= amount;
		if(health <= 0) {
			this.explode();
		}
	}
	
	public void restore(GameActivity game) {
		super.restore(game);
		// currentAfterFire is transient, so restore reassigns it and resets the plain sprite.
		currentAfterFire = Assets.afterFireShort1;
		currentImage = Assets.su35;
	}

}
