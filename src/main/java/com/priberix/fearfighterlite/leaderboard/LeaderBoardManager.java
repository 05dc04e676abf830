package com.priberix.fearfighterlite.leaderboard;

import com.crashlytics.android.Crashlytics;
import com.priberix.fearfighterlite.game.achievement.FearFighterDbHelper;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.reactive.ObserverAdapter;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Keeps scores in the local database and sends them to the leaderboard. Scores made while signed
 * out are stored as pending and sent by submitPendingScores once the player signs in.
 */
public class LeaderBoardManager {

    private final GoogleGameConfig googleGameConfig;
    private final FearFighterDbHelper db;

    public LeaderBoardManager(GoogleGameConfig googleGameConfig, FearFighterDbHelper db) {
        this.googleGameConfig = googleGameConfig;
        this.db = db;
    }

    /**
     * The best score stored on this device, or 0. It is read on the subscribing thread.
     */
    public Observable<Integer> loadLocalScore() {
        return db.loadScore();
    }

    /**
     * Always stores the score locally, so the local best is kept, and sends it only when signed
     * in.
     */
    public void submitScore(int score) {
        boolean signedIn = googleGameConfig.isSignedIn();
        db.saveScore(score, !signedIn);
        if (signedIn) {
            googleGameConfig.submitScore(score);
        }
    }

    /**
     * Sends the best pending score, if any, and clears the pending flags. Runs on the io
     * scheduler.
     */
    public void submitPendingScores() {
        db.loadPendingScore()
                .subscribeOn(Schedulers.io())
                .subscribe(new ObserverAdapter<Integer>() {
                    @Override
                    public void onNext(Integer score) {
                        if (score > 0) {
                            googleGameConfig.submitScore(score);
                            db.deletePendingScores();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Crashlytics.logException(e);
                    }
                });
    }
}
