/*
 * Defines the critical strike entry in the shop: the base Upgradable receives the player's
 * criticalChance, the price constants and a 0 to 20 range, and applyUpgrade raises the chance by
 * one point.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable which sets the critical strike chance of the player.
 */
public class CriticalStrikeUpgradable extends Upgradable {
    /**
     * Starting from 0 with a step of 1, the range up to 20 holds 20 steps.
     */
    public static final float MIN_VALUE = 0;
    public static final float MAX_VALUE = 20f;
    private static final float UPGRADE_STEP = 1f;
    private static final float PRICE_MULTIPLIER = 0.75f;
    private static final float BASE_PRICE = 20;

    public CriticalStrikeUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_critical, R.string.critical_strike, R.string.critical_strike_description,achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.criticalChance;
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
        player.criticalChance += UPGRADE_STEP;
    }
}
