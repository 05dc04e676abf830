/*
 * Tests the shop upgrades against the player of a fresh game: the current level is read back from
 * the player's stats, each level costs more, and doAction refuses a sale at the maximum level or
 * when gold falls short of the price. The mobility, agility and rocket upgrades all act on the
 * same player, so gold spent on one carries into the next.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.game.GameDriver;
import com.priberix.fearfighterlite.game.entities.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.priberix.fearfighterlite")
public class UpgradableTest {

    @Test
    public void levelsRoundPricesGrowAndSalesStopAtMaxOrWithoutGold() {
        // The new game supplies both the player and the achievements each upgrade is built with.
        GameDriver driver = GameDriver.newGame();
        Player player = driver.game.player;

        // (1.0f - 0.8f) / 0.2f is 0.99999994: still level 1.
        MobilityUpgradable mobility = new MobilityUpgradable(driver.achievements());
        mobility.setPlayer(player);
        player.speedMultiplier = 1.0f;
        assertEquals(1, mobility.getCurrentLevel());

        // Each level costs more (agility: 20, 33, 46, 59); without the gold for the next, no sale.
        AgilityUpgradable agility = new AgilityUpgradable(driver.achievements());
        agility.setPlayer(player);
        player.gold = 100;
        int[] prices = {20, 33, 46};
        for (int level = 0; level < prices.length; level++) {
            assertEquals(prices[level], agility.getPrice());
            assertTrue(agility.doAction());
            assertEquals(level + 1, agility.getCurrentLevel());
        }
        // Three sales cost 20 + 33 + 46 = 99, so 100 gold leaves 1.
        assertEquals(230, player.agility);
        assertEquals(1, player.gold);
        assertEquals(59, agility.getPrice());
        // The next price, 59, exceeds the 1 gold left, so the sale fails and changes neither gold
        // nor level.
        assertFalse(agility.doAction());
        assertEquals(1, player.gold);
        assertEquals(3, agility.getCurrentLevel());

        // Bought up to the maximum level in float steps, and no further.
        player.speedMultiplier = MobilityUpgradable.MIN_VALUE;
        player.gold = 1000;
        int bought = 0;
        while (mobility.doAction()) bought++;
        // From MIN_VALUE seven sales reach the maximum, costing 350 in all and leaving 650 gold,
        // which still covers the rocket's 120.
        assertEquals(7, bought);
        assertEquals(mobility.getMaxLevel(), mobility.getCurrentLevel());
        assertEquals(1000 - (20 + 30 + 40 + 50 + 60 + 70 + 80), player.gold);

        // The first rocket level gives the weapon and its ammo, the next costs 120 + 70%.
        RocketUpgradable rocket = new RocketUpgradable(driver.achievements());
        rocket.setPlayer(player);
        assertEquals(120, rocket.getPrice());
        assertTrue(rocket.doAction());
        assertEquals(Player.SecondaryWeaponTypes.rocket, player.currentSecondaryWeaponType);
        assertEquals(10, player.getCurrentWeaponAmmo());
        assertEquals(204, rocket.getPrice());
    }
}
