/*
 * Defines the mobility entry in the shop: the base Upgradable receives the player's
 * speedMultiplier, the price constants and a 0.8 to 2.2 range, and applyUpgrade adds 0.2 to the
 * multiplier.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable which sets the mobility of the player.
 */
public class MobilityUpgradable extends Upgradable {
    /**
     * A step of 0.2 over the range 0.8 to 2.2 gives (2.2 - 0.8) / 0.2 = 7 steps.
     */
    public static final float MIN_VALUE = 0.8f;
    private static final float MAX_VALUE = 2.2f;
    private static final float UPGRADE_STEP = 0.2f;
    private static final float PRICE_MULTIPLIER = 0.5f;
    private static final float BASE_PRICE = 20;

    public MobilityUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_mobility, R.string.mobility, R.string.mobility_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.speedMultiplier;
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
        player.speedMultiplier += UPGRADE_STEP;
    }
}
