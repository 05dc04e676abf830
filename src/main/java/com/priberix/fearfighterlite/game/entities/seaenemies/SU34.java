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

public class SU34 extends Enemy {

	Vector2 firePosition1, firePosition2;
	boolean shootLeft = true;
	long shootPerion = 1000;
	long lastAfterFireChanged;
	public static int MAX_HEALTH;
	public static final int INITIAL_HEALTH = 24;
	float deltaAngle;
	int deltaX;
	long timePassed;
	float scale;
	int explosionWidth;
	transient TextureRegion currentAfterFire;
	int targetHeight;
	Phase phase;
	/**
	 * Rocket budget is min(sectionCount + 1, 7): section 2 gives 3 rockets, section 10 gives 7.
	 */
	int rocketLimit;
	int rocketShotCount;
	long lastShot;

	public SU34(GameActivity game) {
		super(game);
		// Spawns at x 40..439, y 850, heading down at 250 per second.
		this.position.set(new Vector2(game.random.nextInt(400) + 40, 850));
		bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());
		firePosition1 = new Vector2();
		firePosition2 = new Vector2();
		currentImage = Assets.su34;
		currentAfterFire = Assets.afterFireShort1;
		width = 80;
		height = 126;
		health = MAX_HEALTH;
		velocity.set(0, -250);
		// Descent stops somewhere in y 500..749.
		targetHeight = game.random.nextInt(250) + 500;
		this.phase = Phase.incoming;
		rocketLimit = Math.min(game.sectionCount + 1, 7);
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
		// Clearing acceleration makes the wreck drift down at a constant 100, even if it was
		// leaving.
		this.acceleration.set(0, 0);
	}

	public void update(float deltaTime) {
		// Acceleration is added once per call, not scaled by deltaTime, and this movement runs
		// both while flying and while exploding.
		velocity.add(acceleration);
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		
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
			if(phase == Phase.incoming) {
				// Switches once at or below targetHeight; the -250 velocity stays until the moving
				// phase overrides it.
				if(position.y <= targetHeight) {
					phase = Phase.moving;
				}
			} else if(phase == Phase.moving) {
				// The horizontal chase is re-chosen every update at 75 per second toward the
				// player's x.
				if(position.x < game.player.position.x) {
					velocity.set(75, 0);
					currentImage = Assets.su34Left;
				} else {
					velocity.set(-75, 0);
					currentImage = Assets.su34Right;
				}
				if(isPlayerInFront()) {
					phase = Phase.shooting;
					currentImage = Assets.su34;
				}
			} else if(phase == Phase.shooting) {
				velocity.set(0, 0);
				// One rocket per 1000 ms while aligned, alternating 30 left and right of centre.
				if(lastShot < System.currentTimeMillis() - shootPerion) {
					deltaX = shootLeft ? -30 : 30;
					game.bullets.add(new EnemyRocket(game, new Vector2(position.x + deltaX, position.y - 10), !shootLeft ? EnemyRocket.RIGHT : EnemyRocket.LEFT, new Vector2(0, 2.6f), false));
					shootLeft = !shootLeft;
					rocketShotCount++;
					lastShot = System.currentTimeMillis();
				}
				// Drifting out of line resumes the chase, but the rocket-limit check below runs
				// afterwards and takes precedence.
				if(!isPlayerInFront()) {
					phase = Phase.moving;
				}
				// With rocketLimit 3, the third rocket starts leaving with zero velocity; each
				// later update subtracts 10 from the y speed, so the plane speeds up until the
				// off-screen check removes it.
				if(rocketShotCount == rocketLimit) {
					phase = Phase.leaving;
					velocity.set(0, 0);
					acceleration.set(0, -10);
				}
			} else if(phase == Phase.leaving) {

			}
			// Hitbox: top edge 80 wide at y+50, point at y-35.
			bounds.set(position.x - 40, position.y + 50, position.x + 40, position.y + 50, position.x, position.y - 35);
			firePosition1.set(position.x - 7, position.y + 70);
			firePosition2.set(position.x + 7, position.y + 70);

		} else {
			timePassed = System.currentTimeMillis() - explosionStartTime;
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

	private boolean isPlayerInFront() {
		// Aligned when deltaAngle from the player to this plane is within 5 degrees of -90, on
		// either side.
		deltaAngle = Math.abs(Vector2.deltaAngle(game.player.position, position) + 90);
		return deltaAngle < 5;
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
			// The intact hull stays under the blast until scale reaches 52.
			if(scale < 52) {
				batcher.drawSprite(position.x, position.y, width, height, fighterAngle, Assets.su34);
			}
			// Blast sprites use the same integer offsets of 70 (23, 14 and 35 pixels) and
			// staggered sizes as the other enemies.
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
		health -= amount;
		if(health <= 0) {
			this.explode();
		}
	}
	
	public void restore(GameActivity game) {
		super.restore(game);
		// currentAfterFire is transient, so it is reassigned here along with the plain sprite.
		currentAfterFire = Assets.afterFireShort1;
		currentImage = Assets.su34;
	}

	enum Phase {incoming, shooting, moving, leaving};
}
