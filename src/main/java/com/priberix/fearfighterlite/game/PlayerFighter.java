package com.priberix.fearfighterlite.game;

/**
 * The fighters the player can fly. Player.setFighterImage and setFighterSkills switch on it, and
 * StartFragment lists them in declaration order.
 */
public enum PlayerFighter {
    GRIPPEN, EFA2000, RAPTOR
}
