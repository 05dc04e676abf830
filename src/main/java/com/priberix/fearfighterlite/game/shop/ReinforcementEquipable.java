/*
 * Defines a one-time reinforcement purchase: the player's hasReinforcement flag is reported as 0
 * or 1 against a 0 to 1 range with step 1, so the item holds a single level.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable that enables the reinforcement feature of the user.
 */
public class ReinforcementEquipable extends Upgradable {
    private static final int BASE_PRICE = 800;

    public ReinforcementEquipable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_reinforcement, R.string.reinforcement, R.string.reinforcement_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.hasReinforcement ? 1 : 0;
    }

    @Override
    protected float getBasePrice() {
        return BASE_PRICE;
    }

    @Override
    protected float getPriceMultiplier() {
        return 1f;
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
        return 1;
    }

    @Override
    protected void applyUpgrade() {
        player.hasReinforcement = true;
        player.reinforcementCount = 1;
    }
}
