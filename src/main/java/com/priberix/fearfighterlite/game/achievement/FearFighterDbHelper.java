/*
 * Stores local game data in SQLite: a score history with a pending flag, a single row of pending
 * achievement counters, and a leftover count per achievement. onCreate builds and seeds all three
 * tables, and any version change drops them and builds them again, so stored data is lost. The
 * counter methods synchronize on the helper instance, the same lock AchievementManager takes
 * around remainder updates. Score loads return Observables that query only when subscribed, on the
 * subscriber's thread.
 */
package com.priberix.fearfighterlite.game.achievement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class FearFighterDbHelper extends SQLiteOpenHelper {

    /**
     * Changing this runs onUpgrade or onDowngrade, which wipe every table including scores.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "ff.db";

    private final Context context;

    public FearFighterDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // onCreate runs later, on the first database open, and needs this context to resolve
        // achievement ids.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The remainder rows come from AchievementManager's static maps, so they cover only the
        // achievements listed there when the file is created.
        initAchievementRemainders(db);
        initAchievements(db);

        // The score table has no contract class; its name and columns are repeated as literals in
        // the queries below.
        db.execSQL("CREATE TABLE score (_id INTEGER PRIMARY KEY,score INTEGER, is_pending INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(AchievementRemainderContract.SQL_DELETE_ENTRIES);
        db.execSQL(AchievementContract.SQL_DELETE_ENTRIES);
        db.execSQL("DROP TABLE IF EXISTS score");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Handling a downgrade like an upgrade wipes and rebuilds instead of failing to open.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Each call adds a row, so the table keeps every score and the loads pick the highest.
     */
    public void saveScore(int score, boolean isPending) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("score", score);
        values.put("is_pending", isPending ? 1 : 0);

        db.insert("score", null, values);
    }

    /**
     * Emits the highest saved score, or 0 when the table is empty, then completes.
     */
    public Observable<Integer> loadScore() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                SQLiteDatabase db = getReadableDatabase();
                String[] projection = {
                        "score",
                };
                String sort = "score DESC";

                Cursor cursor = db.query(
                        "score",
                        projection,
                        null,
                        null,
                        null,
                        null,
                        sort
                );

                int result = 0;
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    result = cursor.getInt(0);
                }
                cursor.close();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same as loadScore but only over rows flagged pending; 0 when none are.
     */
    public Observable<Integer> loadPendingScore() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                SQLiteDatabase db = getReadableDatabase();
                String[] projection = {
                        "score",
                };
                String selection = "is_pending = ?";
                String[] selectionArgs = {"1"};
                String sort = "score DESC";

                Cursor cursor = db.query(
                        "score",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sort
                );

                int result = 0;
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    result = cursor.getInt(0);
                }
                cursor.close();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Clears the flag on every row instead of deleting, so loadScore still counts those scores.
     */
    public void deletePendingScores() {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("is_pending", 0);
        db.update("score", cv, null, null);
    }

    public synchronized void incrementEnemiesDestroyed(int count) {
        // The take also zeroes the column, and the new total is written straight after. Example: 4
        // pending plus 3 writes 7. Synchronized, as the take is, so that concurrent calls add up.
        int destroyed = takePendingEnemiesDestroyed();
        destroyed += count;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(AchievementContract.COLUMN_ENEMIES_DESTROYED, destroyed);
        // No where clause: this relies on the table holding exactly the one row inserted in
        // initAchievements.
        db.update(AchievementContract.TABLE_NAME, cv, null, null);
    }

    /**
     * Same take-then-write pattern as the enemy counter, for coins.
     */
    public synchronized void incrementCoinSpent(int count) {
        int spent = takePendingCoinsSpent();
        spent += count;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(AchievementContract.COLUMN_COIN_SPENT, spent);
        db.update(AchievementContract.TABLE_NAME, cv, null, null);
    }

    /**
     * Pending games are later drained by takePendingGamePlayed in submitPendingAchievements.
     */
    public synchronized void incrementGamePlayed(int count) {
        int gamePlayed = takePendingGamePlayed();
        gamePlayed += count;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(AchievementContract.COLUMN_GAME_PLAYED, gamePlayed);
        db.update(AchievementContract.TABLE_NAME, cv, null, null);
    }

    /**
     * Expects the row seeded for this id in onCreate; it takes no lock itself, and
     * AchievementManager calls it while holding the helper's lock.
     */
    public int getRemainder(String achievementId) {
        SQLiteDatabase db = getReadableDatabase();
        String[] projection = {
                AchievementRemainderContract.COLUMN_REMAINDER,
        };
        String selection = AchievementRemainderContract.COLUMN_ACHIEVEMENT_ID + " = ?";
        String[] selectionArgs = {achievementId};

        Cursor cursor = db.query(
                AchievementRemainderContract.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        cursor.moveToFirst();
        // The stored text is read back as an int.
        int remainder = cursor.getInt(0);
        cursor.close();
        return remainder;
    }

    public void saveRemainder(String achievementId, int remainder) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(AchievementRemainderContract.COLUMN_REMAINDER, remainder);
        // Only updates; an id without a seeded row is not added.
        db.update(AchievementRemainderContract.TABLE_NAME, cv, AchievementRemainderContract.COLUMN_ACHIEVEMENT_ID + " = ?", new String[]{achievementId});
    }

    /**
     * Takes zero the counter as they read it; submitPendingAchievements and the increment methods
     * both use them.
     */
    public int takePendingEnemiesDestroyed() {
        return takeColumn(AchievementContract.COLUMN_ENEMIES_DESTROYED);
    }

    public int takePendingCoinsSpent() {
        return takeColumn(AchievementContract.COLUMN_COIN_SPENT);
    }

    public int takePendingGamePlayed() {
        return takeColumn(AchievementContract.COLUMN_GAME_PLAYED);
    }

    // Reads the pending counter of the given column and resets it to zero.
    private synchronized int takeColumn(String column) {
        // The lock is reentrant, so the synchronized increment methods can call this while already
        // holding it.
        SQLiteDatabase db = getReadableDatabase();
        String[] projection = {column};
        Cursor cursor = db.query(AchievementContract.TABLE_NAME, projection, null, null, null, null, null);

        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        // Example: a column holding 5 returns 5 and is left at 0; the other columns keep their
        // values.
        SQLiteDatabase writableDb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(column, 0);
        writableDb.update(AchievementContract.TABLE_NAME, cv, null, null);
        return count;
    }

    /**
     * Every counter update and take has no where clause and relies on this single zeroed row.
     */
    private void initAchievements(SQLiteDatabase db) {
        db.execSQL(AchievementContract.SQL_CREATE_ENTRIES);
        ContentValues cv = new ContentValues();
        cv.put(AchievementContract.COLUMN_ENEMIES_DESTROYED, 0);
        cv.put(AchievementContract.COLUMN_COIN_SPENT, 0);
        cv.put(AchievementContract.COLUMN_GAME_PLAYED, 0);
        db.insert(AchievementContract.TABLE_NAME, null, cv);
    }

    private void initAchievementRemainders(SQLiteDatabase db) {
        db.execSQL(AchievementRemainderContract.SQL_CREATE_ENTRIES);
        // Touching AchievementManager's maps runs its static block first, so the maps are filled
        // before being read.
        initAchievementGroup(db, AchievementManager.SHOOT_ACHIEVEMENTS);
        initAchievementGroup(db, AchievementManager.COIN_ACHIEVEMENTS);
        initAchievementGroup(db, AchievementManager.GAME_ACHIEVEMENTS);
    }

    /**
     * Inserts one zero remainder per entry, keyed by the resolved string; insert returns -1
     * instead of throwing if an id repeats.
     */
    private void initAchievementGroup(SQLiteDatabase db, Map<Integer, Integer> achievements) {
        for (Map.Entry<Integer, Integer> achievement : achievements.entrySet()) {
            ContentValues cv = new ContentValues();
            cv.put(AchievementRemainderContract.COLUMN_ACHIEVEMENT_ID, this.context.getString(achievement.getKey()));
            cv.put(AchievementRemainderContract.COLUMN_REMAINDER, 0);
            db.insert(AchievementRemainderContract.TABLE_NAME, null, cv);
        }
    }

}
