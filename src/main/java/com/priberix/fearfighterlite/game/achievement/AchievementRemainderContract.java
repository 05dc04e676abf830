/*
 * Describes the table holding, per achievement id, the units not yet making a full step; the
 * helper seeds it with zero for each achievement.
 */
package com.priberix.fearfighterlite.game.achievement;

import android.provider.BaseColumns;

public class AchievementRemainderContract implements BaseColumns {
    public static final String TABLE_NAME = "achievement_remainder";
    public static final String COLUMN_ACHIEVEMENT_ID = "achievement_id";
    public static final String COLUMN_REMAINDER = "remainder";

    public static final String SQL_CREATE_ENTRIES = "CREATE TABLE " + TABLE_NAME +
            " (" +
            COLUMN_ACHIEVEMENT_ID + " TEXT PRIMARY KEY," +
            COLUMN_REMAINDER + " TEXT" +
            ")";

    public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;

    private AchievementRemainderContract() {
    }
}
