/*
 * Defines the multi-shot entry in the shop: the base Upgradable receives the player's shootCount,
 * a base price of 200 with multiplier 1 and a 2 to 6 range, and applyUpgrade adds one shot.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable which sets the number of shots the player fires at once.
 */
public class MultiShotUpgradable extends Upgradable {
    /**
     * Shots per volley start at 2 and reach 6 after (6 - 2) / 1 = 4 purchases.
     */
    public static final float MIN_VALUE = 2f;
    public static final float MAX_VALUE = 6f;
    private static final float UPGRADE_STEP = 1f;
    private static final float PRICE_MULTIPLIER = 1f;
    private static final float BASE_PRICE = 200;

    public MultiShotUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_multishot, R.string.multishot, R.string.multishot_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.shootCount;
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
        player.shootCount += UPGRADE_STEP;
    }
}
