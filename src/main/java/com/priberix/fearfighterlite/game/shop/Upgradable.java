package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.entities.Player;

/**
 * Base of the shop's upgradable items. A subclass reports a player value with its range and step,
 * and the level, maximum level and price are all derived from those numbers here.
 */
public abstract class Upgradable {

    private final int iconResId;
    private final int titleResId;
    private final int descriptionResId;
    private final AchievementManager achievementManager;

    /**
     * The player being upgraded. The constructor leaves it null; ShopFragment sets it with
     * setPlayer before the item is shown.
     */
    protected Player player;

    public Upgradable(int iconResId, int titleResId, int descriptionResId, AchievementManager achievementManager) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.achievementManager = achievementManager;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitle() {
        return titleResId;
    }

    public int getDescription() {
        return descriptionResId;
    }

    /**
     * Rounded rather than truncated: a speed multiplier of 1.0 gives (1.0f - 0.8f) / 0.2f =
     * 0.99999994, which must count as level 1. It can exceed getMaxLevel, e.g. in god mode.
     */
    public int getCurrentLevel() {
        return Math.round((getPlayerValue() - getMinValue()) / getUpgradeStepValue());
    }

    public int getMaxLevel() {
        return Math.round((getMaxValue() - getMinValue()) / getUpgradeStepValue());
    }

    /**
     * Price of the next level: base price × (1 + multiplier × current level), rounded. The first
     * purchase costs the base price and every later one adds multiplier × base price, e.g. agility
     * (20, 0.65) costs 20, 33, 46, ... and a rocket (120, 0.7) costs 120, 204, 288, ...
     */
    public int getPrice() {
        return Math.round(getBasePrice() * (1 + getPriceMultiplier() * getCurrentLevel()));
    }

    /**
     * Buys one level if the maximum is not reached and the player has the gold. The price is
     * taken before applyUpgrade changes the level it depends on. Returns whether it bought.
     */
    public boolean doAction() {
        int price = getPrice();
        if (getCurrentLevel() >= getMaxLevel() || player.gold < price) {
            return false;
        }
        player.gold -= price;
        applyUpgrade();
        // God-mode games report no achievements, as elsewhere in the game.
        if (!player.game.isGodMode) {
            achievementManager.submitCoinSpent(price);
        }
        return true;
    }

    protected abstract float getPlayerValue();

    protected abstract float getBasePrice();

    protected abstract float getPriceMultiplier();

    protected abstract float getUpgradeStepValue();

    protected abstract float getMinValue();

    protected abstract float getMaxValue();

    /**
     * Raises the player's value by exactly one step.
     */
    protected abstract void applyUpgrade();
}
