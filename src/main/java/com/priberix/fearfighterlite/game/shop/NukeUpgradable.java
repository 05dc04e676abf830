/*
 * Defines the nuke entry in the shop, stored under the abomb secondary weapon type with levels 0
 * to 3. Each purchase raises nukeLevel and refills abomb ammo for the new level, and the first
 * purchase also selects abomb as the current secondary weapon.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.entities.Player;

/**
 * Upgradable that sets the secondary weapon of the user to be Nuke.
 */
public class NukeUpgradable extends Upgradable {
    private static final int BASE_PRICE = 220;

    public NukeUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_abomb, R.string.nuke, R.string.nuke_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.nukeLevel;
    }

    @Override
    protected float getBasePrice() {
        return BASE_PRICE;
    }

    @Override
    protected float getPriceMultiplier() {
        return 0.5f;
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
        return 3;
    }

    @Override
    protected void applyUpgrade() {
        // No abomb entry in secondaryWeapons means no nuke has been bought yet, so abomb becomes
        // the current secondary weapon; later purchases keep the player's choice.
        if (player.secondaryWeapons.get(Player.SecondaryWeaponTypes.abomb) == null) {
            player.currentSecondaryWeaponType = Player.SecondaryWeaponTypes.abomb;
        }

        // nukeLevel is incremented before the multiply, so buying level 1 stores one MAX_AMMOS
        // allotment and level 3 stores three, overwriting any ammo left.
        player.secondaryWeapons.put(Player.SecondaryWeaponTypes.abomb, Player.MAX_AMMOS.get(Player.SecondaryWeaponTypes.abomb) * (++player.nukeLevel));
    }
}
