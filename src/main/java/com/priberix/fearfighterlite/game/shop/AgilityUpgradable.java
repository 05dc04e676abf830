/*
 * Defines the agility entry in the shop: it hands the base Upgradable the player's current
 * agility, the price constants and a 200 to 400 range, and its applyUpgrade adds one 10-point step
 * to the player.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable which sets the agility of the user.
 */
public class AgilityUpgradable extends Upgradable {
    /**
     * With a step of 10, the range from 200 to 400 holds (400 - 200) / 10 = 20 steps.
     */
    public static final float MIN_VALUE = 200f;
    public static final float MAX_VALUE = 400f;
    private static final float UPGRADE_STEP = 10f;
    private static final float PRICE_MULTIPLIER = 0.65f;
    private static final float BASE_PRICE = 20;

    public AgilityUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_agility, R.string.agility, R.string.agility_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.agility;
    }

    @Override
    protected float getBasePrice() {
        return BASE_PRICE;
    }

    @Override
    protected float getPriceMultiplier() {
        return PRICE_MULTIPLIER;
    }

    @Override
    protected float getUpgradeStepValue() {
        return UPGRADE_STEP;
    }

    @Override
    protected float getMinValue() {
        return MIN_VALUE;
    }

    @Override
    protected float getMaxValue() {
        return MAX_VALUE;
    }

    @Override
    protected void applyUpgrade() {
        player.agility += UPGRADE_STEP;
    }
}
