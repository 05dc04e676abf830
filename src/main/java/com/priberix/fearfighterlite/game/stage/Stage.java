package com.priberix.fearfighterlite.game.stage;

/**
 * The scenery a section is played in. Each stage has its own background pair and enemy set, and
 * GameActivity.updateLevel rotates through them in declaration order.
 */
public enum Stage {
    SEA, FOREST, CITY
}
