/*
 * Defines the shield entry in the shop: the base Upgradable receives the player's maxHealth, the
 * price constants and a 100 to 200 range, and applyUpgrade adds 10 to both maximum and current
 * health.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;

/**
 * Upgradable which increases the user's maximum health.
 */
public class ShieldUpgradable extends Upgradable {
    /**
     * Maximum health goes from 100 to 200 in steps of 10, giving 10 steps.
     */
    public static final float MIN_VALUE = 100f;
    public static final float MAX_VALUE = 200f;
    private static final float UPGRADE_STEP = 10f;
    private static final float PRICE_MULTIPLIER = 0.6f;
    private static final float BASE_PRICE = 20;

    public ShieldUpgradable(AchievementManager achievementManager) {
        super(R.drawable.shop_icon_shield, R.string.shield, R.string.shield_description, achievementManager);
    }

    @Override
    protected float getPlayerValue() {
        return player.maxHealth;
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
        // Current health rises by the same step, so a player at 80 of 100 ends at 90 of 110 and
        // keeps the same 20-point gap.
        player.maxHealth += UPGRADE_STEP;
        player.health += UPGRADE_STEP;
    }
}
