/*
 * Defines the table that holds counts of enemies, coins and games not yet sent while the player is
 * signed out, and builds its create and drop statements from the column names.
 */
package com.priberix.fearfighterlite.game.achievement;

import android.provider.BaseColumns;

public class AchievementContract implements BaseColumns {
    public static final String TABLE_NAME = "achievement";
    public static final String COLUMN_ENEMIES_DESTROYED = "enemies_destroyed";
    public static final String COLUMN_COIN_SPENT = "coin_spent";
    public static final String COLUMN_GAME_PLAYED = "game_played";

    /**
     * Counter columns have no default; the helper inserts the zeroed row itself.
     */
    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME +
            " (" + _ID + " INTEGER PRIMARY KEY," +
            COLUMN_ENEMIES_DESTROYED + " INTEGER" + ", " +
            COLUMN_COIN_SPENT + " INTEGER" + ", " +
            COLUMN_GAME_PLAYED + " INTEGER" +
            ")";

    public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;

    private AchievementContract() {
    }

}
