/*
 * Defines the rocket entry in the shop with levels 0 to 5 in steps of 1. Each purchase raises
 * rocketLevel and refills rocket ammo for the new level, and the first purchase also makes rocket
 * the current secondary weapon.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.entities.Player;

/**
 * Upgradable that sets the secondary weapon of the user to be Rocket.
 */
public class RocketUpgradable extends Upgradable {
    private static final int BASE_PRICE = 120;

    public RocketUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_rocket, R.string.rocket, R.string.rocket_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.rocketLevel;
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
        // A null rocket entry in secondaryWeapons marks the first purchase, which switches the
        // current secondary weapon to rocket; later levels keep the player's selection.
        if (player.secondaryWeapons.get(Player.SecondaryWeaponTypes.rocket) == null) {
            player.currentSecondaryWeaponType = Player.SecondaryWeaponTypes.rocket;
        }

        // The pre-increment makes ammo the rocket's MAX_AMMOS times the new level, so going from
        // level 4 to 5 stores five allotments, replacing what was left.
        player.secondaryWeapons.put(Player.SecondaryWeaponTypes.rocket, Player.MAX_AMMOS.get(Player.SecondaryWeaponTypes.rocket) * (++player.rocketLevel));
    }
}
