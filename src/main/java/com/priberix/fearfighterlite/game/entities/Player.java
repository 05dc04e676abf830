/*
 * Holds the player's fighter: its stats, weapons and ammo, how it moves, fires, collects coins,
 * takes damage and explodes, and how it is drawn. The game loop calls update each frame, which
 * either advances the explosion or runs move, the coin and enemy collision checks and primary and
 * secondary fire, adding new bullets to game.bullets. setFighterImage and setFighterSkills pick
 * sprites and starting stats for a PlayerFighter; god mode in the constructor overrides the stats
 * instead. getDamaged routes hits through the Shield, which blocks further damage while on, and
 * calls explode once health drops below 1. restore rebuilds the transient shield, images and
 * injected config after the object is restored.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.GameConfig;
import com.priberix.fearfighterlite.game.PlayerFighter;
import com.priberix.fearfighterlite.game.entities.bullets.ABomb;
import com.priberix.fearfighterlite.game.entities.bullets.Laser;
import com.priberix.fearfighterlite.game.entities.bullets.PrimaryBullet;
import com.priberix.fearfighterlite.game.entities.bullets.Rocket;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class Player extends Entity {

    public enum SecondaryWeaponTypes {rocket, laser, abomb}

    /**
     * Ammo granted per weapon level; a slot's ammo is this value times its level, e.g. rockets at
     * level 2 give 10 × 2 = 20.
     */
    static public Map<SecondaryWeaponTypes, Integer> MAX_AMMOS = new HashMap<SecondaryWeaponTypes, Integer>();
    /**
     * Subtracted from 500 to get the minimum gap in ms between secondary shots: rocket 300, laser
     * 400, abomb 500 − (−3000) = 3500.
     */
    static public Map<SecondaryWeaponTypes, Integer> SECONDARY_INTERVALS;

    public boolean hasReinforcement;

    /**
     * Filled by initInjects through game.inject; read by update and move to choose the control
     * mode, so it must be injected before the first update.
     */
    @Inject
    transient GameConfig config;

    /**
     * Number of primary bullets per volley; update has spread patterns only for 1 to 6, other
     * values play the sound but add no bullets.
     */
    public int shootCount = 2;
    public float speedMultiplier = 0.8f;
    public int criticalChance = 0;
    /**
     * Shortens the primary fire gap of 500 − agility ms, e.g. 200 gives one volley at most every
     * 300 ms.
     */
    public int agility = 200;
    public int power = 3;
    public float health = 100;
    public int maxHealth = 100;
    public int gold = 0;
    public int reinforcementCount = 0;
    public int rocketLevel = 0;
    public int laserLevel = 0;
    public int nukeLevel = 0;
    public Map<SecondaryWeaponTypes, Integer> secondaryWeapons = new HashMap<SecondaryWeaponTypes, Integer>();

    public boolean primaryShooting;
    public boolean secondaryShooting;
    public PlayerFighter fighterType;

    /**
     * Device tilt captured by setInitAccel; in ACCEL mode move steers by the difference from it,
     * so it must be set before move runs in that mode.
     */
    Vector2 initAccel;
    long lastPrimaryShot;
    long lastSecondaryShot;
    long lastCollidedWithFighter;
    long lastAfterFireChanged;
    long timePassed;
    float scale;

    float accelX, accelY;
    int explosionWidth;

    public boolean isAfterFireLong;

    public SecondaryWeaponTypes currentSecondaryWeaponType;
    public int enemiesDestroyed = 0;
    public int score;
    public int sectionScore;
    public int accuracyScore;
    public int primaryShotCount;
    public int primaryShotLanded;

    transient TextureRegion fighterNormal;
    transient TextureRegion fighterLeft;
    transient TextureRegion fighterRight;
    transient public TextureRegion currentAfterFire;
    transient public Shield shield;
    /**
     * Collision triangle rebuilt each update from the current position; used for coins, enemy
     * contact and by other code via getBounds.
     */
    Triangle bounds;

    static {
        MAX_AMMOS.put(SecondaryWeaponTypes.rocket, 10);
        MAX_AMMOS.put(SecondaryWeaponTypes.laser, 15);
        MAX_AMMOS.put(SecondaryWeaponTypes.abomb, 1);

        SECONDARY_INTERVALS = new HashMap<SecondaryWeaponTypes, Integer>();
        SECONDARY_INTERVALS.put(SecondaryWeaponTypes.rocket, 200);
        SECONDARY_INTERVALS.put(SecondaryWeaponTypes.laser, 100);
        SECONDARY_INTERVALS.put(SecondaryWeaponTypes.abomb, -3000);
    }

    /**
     * Sets up injection first so config is available, then a fresh shield and the default EFA2000
     * look; lastPrimaryShot starts at the current time so the first volley waits one fire gap.
     */
    public Player(GameActivity game, Vector2 position) {
        super(game);
        initInjects();
        shield = new Shield(game);
        this.position.set(position);
        lastPrimaryShot = System.currentTimeMillis();
        width = 87;
        height = 126;
        currentImage = Assets.efa2000;
        currentAfterFire = Assets.afterFireShort1;
        bounds = new Triangle(new Vector2(), new Vector2(), new Vector2());

        // God mode: all weapons and skills at their maximum
        if (game.isGodMode) {
            rocketLevel = 5;
            laserLevel = 5;
            nukeLevel = 5;
            // With level 5 everywhere, god mode gives 15 × 5 = 75 laser shots, 10 × 5 = 50 rockets
            // and 1 × 5 = 5 bombs.
            secondaryWeapons.put(SecondaryWeaponTypes.laser, MAX_AMMOS.get(SecondaryWeaponTypes.laser) * laserLevel);
            secondaryWeapons.put(SecondaryWeaponTypes.rocket, MAX_AMMOS.get(SecondaryWeaponTypes.rocket) * rocketLevel);
            secondaryWeapons.put(SecondaryWeaponTypes.abomb, MAX_AMMOS.get(SecondaryWeaponTypes.abomb) * nukeLevel);
            currentSecondaryWeaponType = SecondaryWeaponTypes.abomb;
            hasReinforcement = true;
            reinforcementCount = 1;
            speedMultiplier = 1;
            // Agility 400 cuts the primary fire gap to 500 − 400 = 100 ms.
            agility = 400;
            criticalChance = 20;
            maxHealth = 200;
            health = maxHealth;
            shootCount = 6;
        }
    }


    public void setInitAccel(float accelX, float accelY) {
        initAccel = new Vector2(accelX, accelY);
    }

    /**
     * Only swaps the three sprites used by move; stats are set separately by setFighterSkills.
     */
    public void setFighterImage(PlayerFighter fighterType) {
        this.fighterType = fighterType;
        switch (fighterType) {
            case GRIPPEN:
                fighterNormal = Assets.grippen;
                fighterLeft = Assets.grippenLeft;
                fighterRight = Assets.grippenRight;
                break;
            case EFA2000:
                fighterNormal = Assets.efa2000;
                fighterLeft = Assets.efa2000Left;
                fighterRight = Assets.efa2000Right;
                break;
            case RAPTOR:
                fighterNormal = Assets.raptor;
                fighterLeft = Assets.raptorLeft;
                fighterRight = Assets.raptorRight;
                break;
        }

    }

    /**
     * Changes only the stats that make each fighter distinct, on top of the field defaults;
     * EFA2000 starts with level 2 rockets, i.e. 20 rockets selected as the current secondary
     * weapon.
     */
    public void setFighterSkills(PlayerFighter fighterType) {
        this.fighterType = fighterType;
        switch (fighterType) {
            case GRIPPEN:
                speedMultiplier = 1.2f;
                agility = 300;
                break;
            case EFA2000:
                rocketLevel = 2;
                secondaryWeapons.put(SecondaryWeaponTypes.rocket, MAX_AMMOS.get(SecondaryWeaponTypes.rocket) * rocketLevel);
                currentSecondaryWeaponType = SecondaryWeaponTypes.rocket;
                maxHealth = 150;
                health = 150;
                break;
            case RAPTOR:
                power = 6;
                criticalChance = 10;
                break;
        }
    }

    @Override
    public void update(float deltaTime) {


        // Nothing moves or animates outside the playing and countdown phases.
        if (game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown) {
            if (isExploding) {

                timePassed = System.currentTimeMillis() - explosionStartTime;
                // Explosion size grows from 0 toward the fighter width over the first 600 ms; draw
                // derives each blast's size from it.
                scale = Utils.intervalMap(0, 600, 0, width, timePassed);

                // Frames advance every 100 ms; after 600 ms the player is removed and gameOver
                // runs on the UI thread because update is called elsewhere.
                if (timePassed > 600) {
                    isRemoved = true;
                    game.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            game.gameOver();
                        }
                    });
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
            } else {
                move(deltaTime);

                // Alternates between two afterfire frames every 25 ms or more, using the long pair
                // while moving forward fast.
                if (lastAfterFireChanged + 25 < System.currentTimeMillis()) {
                    if (!isAfterFireLong) {
                        if (currentAfterFire == Assets.afterFireShort1) {
                            currentAfterFire = Assets.afterFireShort2;
                        } else {
                            currentAfterFire = Assets.afterFireShort1;
                        }
                    } else {
                        if (currentAfterFire == Assets.afterFireLong1) {
                            currentAfterFire = Assets.afterFireLong2;
                        } else {
                            currentAfterFire = Assets.afterFireLong1;
                        }
                    }
                    lastAfterFireChanged = System.currentTimeMillis();
                }

                // Triangle with its base 40 below the centre, 90 wide, and its tip 55 above,
                // matching the nose pointing up the screen.
                bounds.set(position.x - 45, position.y - 40, position.x + 45,
                        position.y - 40, position.x, position.y + 55);


                //for coins
                for (int i = 0; i < game.coins.size(); i++) {
                    Coin coin = game.coins.get(i);
                    if (OverlapTester.overlapTriangleRectangle(bounds, coin.getBound())) {
                        gold += coin.value;
                        coin.isRemoved = true;
                        game.playSound(Assets.coinSound);
                    }
                }


                //for collision
                if (lastCollidedWithFighter + 1000 < System.currentTimeMillis()) {
                    for (int i = 0; i < game.enemies.size(); i++) {
                        Enemy enemy = game.enemies.get(i);
                        if (!enemy.isExploding) {
                            if (OverlapTester.overlapTriangles(bounds, enemy.getBounds())) {
                                lastCollidedWithFighter = System.currentTimeMillis();
                                enemy.getDamaged(5);
                                getDamaged(5);
                                break;
                            }
                        }
                    }
                }

                //for primary bullet
                if (game.phase == GameActivity.Phase.playing && (primaryShooting || config.getControlOption() == GameConfig.ControlOption.ACCEL) && lastPrimaryShot + (500 - agility) < System.currentTimeMillis()) {
                    game.playSound(Assets.primaryShotSound);
                    // Bullets start at the nose, height / 2 = 63 above the centre; odd counts add
                    // a centre bullet, even counts a pair at ±5, and each outer pair sits 10
                    // further out and 10 lower.
                    switch (shootCount) {
                        case 1:
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x, position.y + height / 2)));
                            break;
                        case 2:
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 5, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 5, position.y + height / 2)));
                            break;
                        case 3:
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 10, position.y + height / 2 - 10)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 10, position.y + height / 2 - 10)));
                            break;
                        case 4:
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 5, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 15, position.y + height / 2 - 10)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 5, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 15, position.y + height / 2 - 10)));
                            break;
                        case 5:
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 10, position.y + height / 2 - 10)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 20, position.y + height / 2 - 20)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 10, position.y + height / 2 - 10)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 20, position.y + height / 2 - 20)));
                            break;
                        case 6:
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 5, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 15, position.y + height / 2 - 10)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x - 25, position.y + height / 2 - 20)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 5, position.y + height / 2)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 15, position.y + height / 2 - 10)));
                            game.bullets.add(new PrimaryBullet(game, new Vector2(position.x + 25, position.y + height / 2 - 20)));
                            break;
                    }
                    lastPrimaryShot = System.currentTimeMillis();
                }

                //for secondary bullet
                if (secondaryShooting) {

                    // Both the interval from SECONDARY_INTERVALS and remaining ammo above zero are
                    // needed before a shot.
                    if (lastSecondaryShot + (500 - SECONDARY_INTERVALS.get(currentSecondaryWeaponType)) < System.currentTimeMillis() && secondaryWeapons.get(currentSecondaryWeaponType) > 0) {

                        if (currentSecondaryWeaponType == SecondaryWeaponTypes.rocket) {
                            game.bullets.add(new Rocket(game, new Vector2(position.x - 10, position.y - 10), Rocket.LEFT));
                            game.bullets.add(new Rocket(game, new Vector2(position.x + 10, position.y - 10), Rocket.RIGHT));
                            game.playSound(Assets.missileSound);
                        } else if (currentSecondaryWeaponType == SecondaryWeaponTypes.laser) {
                            // A laser beam is created only once per isLaserShootable cycle, while
                            // ammo still counts down on each interval that passes.
                            if (isLaserShootable) {
                                isLaserShootable = false;
                                isLaserFullPower = true;
                                game.bullets.add(new Laser(game, new Vector2(position)));
                            }
                        } else if (currentSecondaryWeaponType == SecondaryWeaponTypes.abomb) {
                            game.bullets.add(new ABomb(game, new Vector2(position)));
                        }

                        // One unit of ammo per shot, so a rocket shot uses one unit for the two
                        // rockets fired together.
                        secondaryWeapons.put(currentSecondaryWeaponType, secondaryWeapons.get(currentSecondaryWeaponType) - 1);
                        lastSecondaryShot = System.currentTimeMillis();
                    }
                    // Once laser ammo is used up, both laser flags are cleared so no further beam
                    // starts.
                    if (isLaserFullPower) {
                        if (secondaryWeapons.get(currentSecondaryWeaponType) <= 0) {
                            isLaserFullPower = false;
                            isLaserShootable = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Decrements the counter and spawns two F35s at x 100 and 380, starting at y −150, below the
     * lowest player position.
     */
    public void callReinforcement() {
        reinforcementCount--;
        game.reinforcementFighters.add(new F35(game, new Vector2(100, -150), F35.Side.LEFT));
        game.reinforcementFighters.add(new F35(game, new Vector2(380, -150), F35.Side.RIGHT));
    }

    /**
     * Reads the control input into acceleration (range about ±5.5 for JOY and TOUCH), chooses the
     * banking sprite, moves and clamps the fighter, then drags the shield along.
     */
    public void move(float deltaTime) {
        if (config.getControlOption() == GameConfig.ControlOption.ACCEL) {
            accelX = game.getInput().getAccelX();
            accelY = game.getInput().getAccelY();
            acceleration.set(initAccel.x - accelX, initAccel.y - accelY);
        } else if (config.getControlOption() == GameConfig.ControlOption.JOY) {
            // JOY maps the touch point over fixed screen ranges, e.g. x 250 → −5.5, 360 → 0, 470 →
            // 5.5.
            accelX = Utils.intervalMap(250, 470, -5.5f, 5.5f, (long) game.touchControlLine.point2.x);
            accelY = Utils.intervalMap(80, 300, -5.5f, 5.5f, (long) game.touchControlLine.point2.y);
            acceleration.set(accelX, accelY);
        } else if (config.getControlOption() == GameConfig.ControlOption.TOUCH) {
            // TOUCH maps the touch point relative to the fighter itself, so touching 110 to the
            // right of it gives full speed right.
            accelX = Utils.intervalMap(game.player.position.x - 110, game.player.position.x + 110, -5.5f, 5.5f, (long) game.touchControlLine.point2.x);
            accelY = Utils.intervalMap(game.player.position.y - 110, game.player.position.y + 110, -5.5f, 5.5f, (long) game.touchControlLine.point2.y);
            acceleration.set(accelX, accelY);
        }

        if (acceleration.x < -1.0f) {
            currentImage = fighterLeft;
        } else if (acceleration.x > 1.0f) {
            currentImage = fighterRight;
        } else {
            currentImage = fighterNormal;
        }

        // Long afterfire shows when pushing forward faster than 1.5.
        isAfterFireLong = acceleration.y > 1.5f;

        // Dividing by deltaTime and then multiplying by 3 × deltaTime leaves a step of 3 ×
        // acceleration × speedMultiplier per call, e.g. 5.5 × 3 × 0.8 = 13.2; acceleration is
        // changed in place here.
        acceleration.div(deltaTime);
        position.add(acceleration.mul(3 * deltaTime).mul(speedMultiplier));

        // Keeps the fighter inside x 45 to 435 and y 63 to 737; 63 is half the 126 height.
        if (position.x > 390 + 45) position.x = 390 + 45;
        if (position.x < 45) position.x = 45;
        if (position.y > 800 - 63) position.y = 800 - 63;
        if (position.y < 63) position.y = 63;

        // Shield sits 25 above the fighter centre and runs its own fade timer here, so it only
        // updates while the player moves.
        shield.position.set(position.x, position.y + 25);
        shield.update(deltaTime);
    }

    @Override
    public void draw(SpriteBatcher batcher) {
        // Shield is drawn in its own batch before the fighter batch, so it appears underneath.
        shield.draw(batcher);

        batcher.beginBatch(Assets.fighters);
        if (game.reinforcementFighters.size() > 0) {
            // Reinforcement fighters share the player's fighters batch.
            for (Entity entity : game.reinforcementFighters) {
                entity.draw(batcher);
            }
        }

        if (!isExploding) {
            // Two flames 70 below the centre, rotated 180 degrees.
            batcher.drawSprite(position.x - 4, position.y - 70, 10, 59, 180, currentAfterFire);
            batcher.drawSprite(position.x + 5, position.y - 70, 10, 59, 180, currentAfterFire);

            batcher.drawSprite(position.x, position.y, width, height, currentImage);
        } else {

            // The intact fighter stays visible beneath the blasts until the explosion scale
            // reaches 52.
            if (scale < 52) {
                batcher.drawSprite(position.x, position.y, width, height, fighterNormal);
            }
            // Seven blasts spread around the centre using explosionWidth 70 with integer division
            // (70 / 3 = 23, 70 / 5 = 14, 70 / 2 = 35), each a bit smaller than the main one.
            batcher.drawSprite(position.x - explosionWidth / 3, position.y, scale - 35, scale - 35,
                    currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5, position.y - explosionWidth / 2, scale - 30,
                    scale - 30, currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5,
                    position.y + explosionWidth / 2, scale - 25, scale - 25, currentImage);
            batcher.drawSprite(position.x - explosionWidth / 5,
                    position.y - explosionWidth / 2, scale - 20, scale - 20, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 3, position.y,
                    scale - 15, scale - 15, currentImage);
            batcher.drawSprite(position.x + explosionWidth / 5,
                    position.y + explosionWidth / 2, scale - 10, scale - 10, currentImage);
            batcher.drawSprite(position.x, position.y, scale, scale, currentImage);
        }
        batcher.endBatch();
    }

    public Triangle getBounds() {
        return bounds;
    }

    /**
     * Starts the 600 ms sequence that update advances; explosionWidth must be set here because
     * draw uses it for the blast offsets.
     */
    public void explode() {
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.fighterExplosion1;
        explosionWidth = 70;
        game.playSound(Assets.explosionSound);
    }

    /**
     * Same as the int overload but without vibration, and the shield afterwards is switched on for
     * a duration of 5.
     */
    public void getDamaged(float point) {
        if (!shield.isOn()) {
            if (!game.mainPanel.isRedFlashStarted) {
                game.mainPanel.startRedFlash(false, 400);
            }
            health -= point;
            // Health below 1 counts as dead, so a leftover fraction such as 0.5 still triggers the
            // explosion.
            if (health < 1) {
                health = 0;
                explode();
            } else {
                shield.switchOn(5);
            }
        }
    }

    /**
     * Ignored while the shield is on; otherwise health drops and, if the fighter survives, the
     * shield blocks hits for point × 100 ms, e.g. 5 damage gives 500 ms and a vibration of 15.
     */
    public void getDamaged(int point) {
        if (!shield.isOn()) {
            game.vibrate(point * 3);
            if (!game.mainPanel.isRedFlashStarted) {
                game.mainPanel.startRedFlash(false, 400);
            }
            health -= point;
            if (health < 1) {
                health = 0;
                explode();
            } else {
                shield.switchOn(point * 100);
            }
        }
    }

    /**
     * Percentage of primary shots that hit, e.g. 30 of 40 gives 75; with no shots fired the
     * previous value is kept.
     */
    public void calculateAccuracyScore() {
        if (primaryShotCount > 0) {
            accuracyScore = (int) ((float) primaryShotLanded / (float) primaryShotCount * 100);
        }
    }

    /**
     * Each call counts as one destroyed enemy and adds to both the total and the current section
     * score.
     */
    public void addScore(int score) {
        enemiesDestroyed++;
        this.score += score;
        sectionScore += score;
    }

    /**
     * Unboxes the ammo stored for the current weapon.
     */
    public int getCurrentWeaponAmmo() {
        return secondaryWeapons.get(currentSecondaryWeaponType);
    }

    public int getCurrentWeaponLevel() {
        return getWeaponLevel(currentSecondaryWeaponType);
    }

    /**
     * Null means no secondary weapon is selected and gives level 0.
     */
    public int getWeaponLevel(SecondaryWeaponTypes weaponType) {
        if (weaponType == null) return 0;
        switch (weaponType) {
            case rocket:
                return rocketLevel;
            case laser:
                return laserLevel;
            case abomb:
                return nukeLevel;
        }
        throw new RuntimeException("Unsupported weapon type: " + weaponType);
    }


    /**
     * Rebuilds what is transient: a fresh shield, default images and the injected config; the
     * fighter sprites come from fighterNormal as it stands.
     */
    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentAfterFire = Assets.afterFireShort1;
        currentImage = fighterNormal;
        shield = new Shield(game);
        shield.restore(game);
        initInjects();
    }

    private void initInjects() {
        game.inject(this);
    }
}
