/*
 * EnemyManager spawns, updates and draws the enemies in game.enemies for the current stage, and
 * rescales their shared static maximum health. update tops up the list on a timer whose interval
 * shrinks as sectionCount grows, through addRandomEnemy, whose pool of types widens with the
 * section. It then advances every enemy and drops those flagged isRemoved. All fields are
 * transient or static, so restore must reattach the game after deserialization, and the spawn
 * timer then restarts from zero.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.cityenemies.Mi24;
import com.priberix.fearfighterlite.game.entities.cityenemies.Mig23;
import com.priberix.fearfighterlite.game.entities.cityenemies.Mig39;
import com.priberix.fearfighterlite.game.entities.cityenemies.TU160;
import com.priberix.fearfighterlite.game.entities.forestenemies.L39Albatros;
import com.priberix.fearfighterlite.game.entities.forestenemies.Mig21;
import com.priberix.fearfighterlite.game.entities.forestenemies.Mig31;
import com.priberix.fearfighterlite.game.entities.forestenemies.SU27;
import com.priberix.fearfighterlite.game.entities.forestenemies.SU47;
import com.priberix.fearfighterlite.game.entities.forestenemies.T4;
import com.priberix.fearfighterlite.game.entities.forestenemies.WZ10;
import com.priberix.fearfighterlite.game.entities.seaenemies.KA32;
import com.priberix.fearfighterlite.game.entities.seaenemies.Mig29Sea;
import com.priberix.fearfighterlite.game.entities.seaenemies.PakFat50;
import com.priberix.fearfighterlite.game.entities.seaenemies.SU34;
import com.priberix.fearfighterlite.game.entities.seaenemies.SU35;
import com.priberix.fearfighterlite.game.entities.seaenemies.TU22;
import com.priberix.fearfighterlite.game.entities.seaenemies.Yak141;

import java.io.Serializable;
import java.util.Iterator;

public class EnemyManager implements Serializable {

	/**
	 * This is the cap used when a timed wave is sized; sectionCount can hold the live count lower.
	 */
	private static int MAX_ENEMY_COUNT = 7;
	private transient boolean addExtra;
	private transient long lastEnemyAddedTimestamp;
	private transient GameActivity game;
	/**
	 * This is a scratch reference reused by the update loop.
	 */
	private transient Enemy enemy;

	public EnemyManager(GameActivity game) {
		this.game = game;
	}

	public void update(float deltaTime) {
		// Spawning stops once the section is finished, but the loop below still updates and
		// removes the existing enemies.
		if (!game.isSectionFinished) {
			// An empty screen is refilled at once without waiting for the timer. After the first
			// 5 seconds of running, the next wave also gets extra enemies.
			if (game.enemies.size() == 0) {
				addRandomEnemy();
				if (game.runningFor > 5)
					addExtra = true;
			} else if (System.currentTimeMillis() - lastEnemyAddedTimestamp > getEnemyIntervalMs()) {
				// Waves are added only while fewer than min(7, sectionCount) are alive, so in
				// section 3 a wave comes only when at most two enemies remain.
				if (game.enemies.size() < Math.min(MAX_ENEMY_COUNT, game.sectionCount)) {
					// Wave size grows by one every ten sections: section 25 gives 25/10 + 2 = 4,
					// and a pending extra adds min(12, 5) = 5, for 9 before the loop clamps it.
					int enemiesToAdd = (game.sectionCount / 10) + 2;
					if (addExtra) {
						enemiesToAdd += Math.min((game.sectionCount / 2), 5);
						addExtra = false;
					}
					// The bound is rechecked after every call, and one call can add zero to three
					// enemies. With 4 alive, a single enemy followed by a formation of three
					// leaves 8 in the list.
					for (int i = 0; i < Math.min(enemiesToAdd, MAX_ENEMY_COUNT - game.enemies.size()); i++) {
						addRandomEnemy();
					}
				}
				// The timer is reset even when no wave was added, so the next check waits a full
				// interval again.
				lastEnemyAddedTimestamp = System.currentTimeMillis();
			}
		}

		// Entries are removed through the iterator so the list can shrink while it is being
		// walked.
		Iterator<Enemy> i = game.enemies.iterator();
		while (i.hasNext()) {
			enemy = i.next();
			enemy.update(deltaTime);
			if (enemy.isRemoved)
				i.remove();
		}
	}

	/**
	 * Maps sectionCount to a spawn interval in milliseconds: 10 s for section 1, falling to 2 s
	 * for sections 20 to 24, then 1 s from section 25 on. The 1 s default also covers zero or
	 * negative counts.
	 */
	private double getEnemyIntervalMs() {
		switch (game.sectionCount) {
		case 1:
			return 10000;
		case 2:
			return 7000;
		case 3:
		case 4:
			return 6000;
		case 5:
		case 6:
			return 5000;
		case 7:
		case 8:
		case 9:
			return 4000;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			return 3000;
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			return 2000;
		default:
			return 1000;
		}
	}

	/**
	 * Adds one enemy, a small formation or nothing, by stage. The index bound min(6, sectionCount
	 * + 1) limits section 1 to cases 0 and 1 and opens all six from section 5. A negative
	 * sectionCount makes nextInt throw.
	 */
	public void addRandomEnemy() {
		switch (game.currentStage) {
		case SEA:
			switch (game.random.nextInt(Math.min(6, game.sectionCount + 1))) {
			case 0:
				// Positioned types spawn at a random x from 40 to 459 and y 800.
				game.enemies.add(new PakFat50(game, new Vector2(game.random
						.nextInt(420) + 40, 800)));
				break;
			case 1:
				game.enemies.add(new SU35(game, new Vector2(game.random.nextInt(420) + 40,
						800)));
				break;
			case 2:
				game.enemies.add(new SU34(game));
				break;
			case 3:
				game.enemies.add(new KA32(game));
				break;
			case 4:
				game.enemies.add(new Yak141(game));
				break;
			case 5:
				// Half the time case 5 adds nothing. Otherwise the loop bound is redrawn on every
				// pass, so the formation stops at the first pass whose draw plus one is not above
				// i, and it never exceeds three jets.
				if (!game.random.nextBoolean()) {
					boolean dir = game.random.nextBoolean();
					for (int i = 0; i < Math.min(game.random.nextInt(game.sectionCount) + 1, 3); i++) {
						if (dir) {
							// A true dir staggers jets leftward and upward (50/800, 10/910,
							// -30/1020); a false one mirrors them from x 430 to the right.
							game.enemies.add(new Mig29Sea(game, new Vector2(50 - (i * 40), 800
									+ (i * 110))));
						} else {
							game.enemies.add(new Mig29Sea(game, new Vector2(430
									+ (i * 40), 800 + (i * 110))));
						}
					}
				}
				break;
			}
			break;
		case FOREST:
			switch (game.random.nextInt(Math.min(6, game.sectionCount + 1))) {
			case 0:
				game.enemies.add(new L39Albatros(game));
				break;
			case 1:
				game.enemies.add(new SU47(game, new Vector2(game.random.nextInt(420) + 40,
						800)));
				break;
			case 2:
				game.enemies.add(new Mig31(game, new Vector2(
						game.random.nextInt(420) + 40, 800)));
				break;
			case 3:
				game.enemies.add(new WZ10(game));
				break;
			case 4:
				game.enemies.add(new SU27(game));
				break;
			case 5:
				if (!game.random.nextBoolean()) {
					boolean dir = game.random.nextBoolean();
					for (int i = 0; i < Math.min(game.random.nextInt(game.sectionCount) + 1, 3); i++) {
						if (dir) {

							game.enemies.add(new Mig21(game, new Vector2(50 - (i * 40), 800
									+ (i * 110))));
						} else {
							game.enemies.add(new Mig21(game, new Vector2(430
									+ (i * 40), 800 + (i * 110))));
						}
					}
				}
				break;
			}
			break;
		case CITY:
			switch (game.random.nextInt(Math.min(6, game.sectionCount + 1))) {
			case 0:
				game.enemies.add(new SU27(game));
				break;
			case 1:
				game.enemies.add(new Mig23(game, new Vector2(game.random.nextInt(420) + 40,
						800)));
				break;
			case 2:
				game.enemies.add(new Mig39(game));
				break;
			case 3:
				game.enemies.add(new Mi24(game));
				break;
			case 4:
				game.enemies.add(new Yak141(game));
				break;
			case 5:
				// In CITY, case 5 always adds a single PakFat50 instead of a formation.
				game.enemies.add(new PakFat50(game, new Vector2(
						game.random.nextInt(420) + 40, 800)));
				break;
			}
			break;

		}
	}

	public void draw(SpriteBatcher batcher) {
		// Each enemy is drawn inside its own beginBatch/endBatch pair opened on Assets.fighters.
		if (game.enemies.size() > 0) {
			for (int i = 0; i < game.enemies.size(); i++) {
				batcher.beginBatch(Assets.fighters);
				game.enemies.get(i).draw(batcher);
				batcher.endBatch();
			}
		}
	}

	/**
	 * Sets F35.MAX_HEALTH to 90000 on every call, then rescales the static MAX_HEALTH of the
	 * stage's spawn pool plus one extra type per stage. These statics are shared by all instances
	 * of each class.
	 */
	public void upgradeEnemies() {
		F35.MAX_HEALTH = 90000;
		// Integer division makes the multiplier step at sections 10, 20 and 30. Section 9 gives
		// 1.03 and section 25 gives 1.03 + 0.10 + 0.15 = 1.28, so health becomes about 32 times
		// INITIAL_HEALTH before the int cast truncates it.
		float difficultyMultiplier = .05f * (game.sectionCount / 10) + 1.03f
				+ .15f * (game.sectionCount / 20)
				+ .20f * (game.sectionCount / 30);

		switch (game.currentStage) {
		case SEA:
			Yak141.MAX_HEALTH = (int) (Yak141.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			SU34.MAX_HEALTH = (int) (SU34.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			SU35.MAX_HEALTH = (int) (SU35.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			KA32.MAX_HEALTH = (int) (KA32.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);

			PakFat50.MAX_HEALTH = (int) (PakFat50.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			Mig29Sea.MAX_HEALTH = (int) (Mig29Sea.INITIAL_HEALTH * game.sectionCount * difficultyMultiplier);

			TU160.MAX_HEALTH = (int) (TU160.INITIAL_HEALTH * game.sectionCount * difficultyMultiplier);
			break;
		case FOREST:

			L39Albatros.MAX_HEALTH = (int) (L39Albatros.INITIAL_HEALTH * game.sectionCount * difficultyMultiplier);
			SU47.MAX_HEALTH = (int) (SU47.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			Mig31.MAX_HEALTH = (int) (Mig31.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			WZ10.MAX_HEALTH = (int) (WZ10.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			SU27.MAX_HEALTH = (int) (SU27.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			Mig21.MAX_HEALTH = (int) (Mig21.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);

			TU22.MAX_HEALTH = (int) (TU22.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			break;
		case CITY:
			Yak141.MAX_HEALTH = (int) (Yak141.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			SU27.MAX_HEALTH = (int) (SU27.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			Mig39.MAX_HEALTH = (int) (Mig39.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			Mi24.MAX_HEALTH = (int) (Mi24.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			Mig23.MAX_HEALTH = (int) (Mig23.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			PakFat50.MAX_HEALTH = (int) (PakFat50.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);

			T4.MAX_HEALTH = (int) (T4.INITIAL_HEALTH * (game.sectionCount) * difficultyMultiplier);
			break;
		}
	}
	
	/**
	 * Reattaches the game after deserialization, because that field is transient.
	 */
	public void restore(GameActivity game){
		this.game = game;
	};
}
