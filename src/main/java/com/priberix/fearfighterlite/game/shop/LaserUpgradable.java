/*
 * Defines the laser entry in the shop, whose level runs 0 to 5 in steps of 1. Each purchase raises
 * laserLevel and refills the laser's ammo for the new level, and the first purchase also makes
 * laser the selected secondary weapon.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.entities.Player;

/**
 * Upgradable that sets the secondary weapon of the user to be Laser.
 */
public class LaserUpgradable extends Upgradable {
    private static final int BASE_PRICE = 140;

    public LaserUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_laser, R.string.laser, R.string.laser_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.laserLevel;
    }

    @Override
    protected float getBasePrice() {
        return BASE_PRICE;
    }

    @Override
    protected float getPriceMultiplier() {
        return 0.7f;
    }

    @Override
    protected float getUpgradeStepValue() {
        return 1;
    }

    @Override
    protected float getMinValue() {
        return 0;
    }

    @Override
    protected float getMaxValue() {
        return 5;
    }

    @Override
    protected void applyUpgrade() {
        // A missing laser entry in secondaryWeapons marks the first purchase, so laser becomes the
        // current secondary weapon; later purchases leave the player's selection alone.
        if (player.secondaryWeapons.get(Player.SecondaryWeaponTypes.laser) == null) {
            player.currentSecondaryWeaponType = Player.SecondaryWeaponTypes.laser;
        }

        // The pre-increment raises laserLevel before the multiply, so buying level 3 from level 2
        // stores 3 times the laser's MAX_AMMOS, replacing any ammo left.
        player.secondaryWeapons.put(Player.SecondaryWeaponTypes.laser, Player.MAX_AMMOS.get(Player.SecondaryWeaponTypes.laser) * (++player.laserLevel));
    }
}
