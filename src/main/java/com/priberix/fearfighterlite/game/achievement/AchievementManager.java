/*
 * Sends counts of enemies destroyed, coins spent and games played to Google game achievements when
 * the player is signed in, and otherwise adds them to pending counters in the database. Each
 * public submit runs its work on the io scheduler and returns at once; failures are logged to
 * Crashlytics and passed on to the ObserverAdapter. Achievements that advance one step per several
 * units keep the leftover units in the database, so partial progress carries over between calls.
 * submitPendingAchievements drains the stored counters and resubmits them, so stored counts reach
 * the service once a later call finds the player signed in.
 */
package com.priberix.fearfighterlite.game.achievement;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.reactive.ObserverAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AchievementManager {

    /**
     * Each map goes from an achievement id string resource to how many units make one step. The
     * helper reads them to seed one remainder row per entry, but only when the database is
     * created.
     */
    public static Map<Integer, Integer> GAME_ACHIEVEMENTS = new HashMap<>();
    public static Map<Integer, Integer> SHOOT_ACHIEVEMENTS = new HashMap<>();
    public static Map<Integer, Integer> COIN_ACHIEVEMENTS = new HashMap<>();

    @Inject
    Context context;
    @Inject
    GoogleGameConfig googleGameConfig;
    @Inject
    FearFighterDbHelper db;

    static {
        SHOOT_ACHIEVEMENTS.put(R.string.achievement_aircraftman, 1);
        SHOOT_ACHIEVEMENTS.put(R.string.achievement_lieutenant, 1);
        SHOOT_ACHIEVEMENTS.put(R.string.achievement_sergeant, 1);
        // Entries with value 10 or 100 advance one step per that many units; entries with value 1
        // advance by the full count and keep no remainder.
        SHOOT_ACHIEVEMENTS.put(R.string.achievement_captain, 10);
        SHOOT_ACHIEVEMENTS.put(R.string.achievement_air_chief_marshal, 100);

        COIN_ACHIEVEMENTS.put(R.string.achievement_spender, 1);
        COIN_ACHIEVEMENTS.put(R.string.achievement_spendthrift, 1);
        COIN_ACHIEVEMENTS.put(R.string.achievement_little_banker, 10);
        COIN_ACHIEVEMENTS.put(R.string.achievement_coin_master, 100);

        GAME_ACHIEVEMENTS.put(R.string.achievement_rookie, 1);
        GAME_ACHIEVEMENTS.put(R.string.achievement_skilled, 1);
        GAME_ACHIEVEMENTS.put(R.string.achievement_senior, 1);
    }

    public void submitEnemiesDestroyed(final int count) {

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Sign-in is checked on the io thread when the task runs, not when submit is
                    // called.
                    if (isSignedIn()) {
                        incrementAchievements(SHOOT_ACHIEVEMENTS, count);
                    } else {
                        db.incrementEnemiesDestroyed(count);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter());
    }

    public void submitCoinSpent(final int count) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (isSignedIn()) {
                        incrementAchievements(COIN_ACHIEVEMENTS, count);
                    } else {
                        db.incrementCoinSpent(count);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter());
    }

    public void submitGamePlayed() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Calls the private overload, which does the sign-in check itself.
                    submitGamePlayed(1);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter());
    }


    /**
     * Each take reads a counter and resets it to zero before resubmitting it. If the player is
     * still signed out, enemies, coins and games are added straight back to the counters.
     */
    public void submitPendingAchievements() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    int enemiesDestroyed = db.takePendingEnemiesDestroyed();
                    submitEnemiesDestroyed(enemiesDestroyed);
                    int coinSpent = db.takePendingCoinsSpent();
                    submitCoinSpent(coinSpent);
                    int gamePlayed = db.takePendingGamePlayed();
                    // Games go through the private overload on this thread, while enemies and
                    // coins above each schedule a further task; a zero count sends nothing to the
                    // service but still saves the unchanged remainders.
                    submitGamePlayed(gamePlayed);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new ObserverAdapter());
    }

    /**
     * Adds amount plus the saved remainder, sends the whole steps and saves what is left. Example:
     * step 10, remainder 7, amount 5 gives 12, so one step is sent and 2 is saved.
     */
    private void incrementAchievements(Map<Integer, Integer> achievements, int amount) {
        // The shared database helper is the lock, so concurrent submissions each read the
        // remainder that the other saved.
        synchronized (db) {
            for (Map.Entry<Integer, Integer> achievement : achievements.entrySet()) {
                Integer step = achievement.getValue();
                String achievementId = context.getString(achievement.getKey());
                // Step 1 skips the read, as its remainder is always saved as 0.
                int remainder = step > 1 ? db.getRemainder(achievementId) : 0;
                int steps = (amount + remainder) / step;
                // A zero increment is never sent to the service.
                if (steps > 0) {
                    googleGameConfig.incrementAchievement(achievementId, steps);
                }
                remainder = (amount + remainder) % step;
                db.saveRemainder(achievementId, remainder);
            }
        }
    }

    private void submitGamePlayed(int gamePlayed) {
        if (isSignedIn()) {
            incrementAchievements(GAME_ACHIEVEMENTS, gamePlayed);
        } else {
            db.incrementGamePlayed(gamePlayed);
        }
    }

    private boolean isSignedIn() {
        return googleGameConfig.isSignedIn();
    }
}
