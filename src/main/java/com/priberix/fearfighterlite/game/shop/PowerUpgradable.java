/*
 * Defines the power entry in the shop: the base Upgradable receives the player's power, the price
 * constants and a 3 to 51 range, and applyUpgrade adds one point of power.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable which sets the power of the player.
 */
public class PowerUpgradable extends Upgradable {
    /**
     * Power climbs from 3 to 51 one point at a time, which is 48 steps.
     */
    public static final float MIN_VALUE = 3f;
    private static final float MAX_VALUE = 51f;
    private static final float UPGRADE_STEP = 1f;
    private static final float PRICE_MULTIPLIER = 0.85f;
    private static final float BASE_PRICE = 20;

    public PowerUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_power, R.string.power, R.string.power_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.power;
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
        player.power += UPGRADE_STEP;
    }
}
