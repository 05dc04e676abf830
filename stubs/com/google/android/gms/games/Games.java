package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.StandInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play Games services SDK's Games entry point, which is not available
 * here. There is no game service: submitted scores and achievement increments are kept in memory,
 * where a run or a test reads them back with {@link Leaderboards#getSubmittedScores(String)} and
 * {@link Achievements#getSteps(String)}, and clears them with {@link #clearSubmissions()}. The
 * intents handed back for the leaderboard and achievements screens name activities that do not
 * exist. All of it may be called from any thread.
 */
public final class Games {

    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();

    public static final String ACTION_SHOW_LEADERBOARD =
            "com.google.android.gms.games.STAND_IN_SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ACHIEVEMENTS =
            "com.google.android.gms.games.STAND_IN_SHOW_ACHIEVEMENTS";

    private Games() {
    }

    /**
     * Forgets the sign-in of the device account; see StandInAccount.
     */
    public static void signOut(GoogleApiClient client) {
        StandInAccount.setSignedIn(false);
    }

    /**
     * Forgets every submitted score and achievement increment.
     */
    public static void clearSubmissions() {
        Leaderboards.clear();
        Achievements.clear();
    }

    public static final class Leaderboards {

        private static final Map<String, List<Long>> SCORES = new HashMap<>();

        private Leaderboards() {
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId,
                                                  int timeSpan, int collection) {
            return new Intent(ACTION_SHOW_LEADERBOARD);
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            synchronized (SCORES) {
                List<Long> scores = SCORES.get(leaderboardId);
                if (scores == null) {
                    scores = new ArrayList<>();
                    SCORES.put(leaderboardId, scores);
                }
                scores.add(score);
            }
        }

        /**
         * The scores submitted to the leaderboard, oldest first; empty if none.
         */
        public static List<Long> getSubmittedScores(String leaderboardId) {
            synchronized (SCORES) {
                List<Long> scores = SCORES.get(leaderboardId);
                return scores == null ? new ArrayList<Long>() : new ArrayList<>(scores);
            }
        }

        static void clear() {
            synchronized (SCORES) {
                SCORES.clear();
            }
        }
    }

    public static final class Achievements {

        private static final Map<String, Integer> STEPS = new HashMap<>();

        private Achievements() {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }

        public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
            synchronized (STEPS) {
                Integer steps = STEPS.get(achievementId);
                STEPS.put(achievementId, (steps == null ? 0 : steps) + numSteps);
            }
        }

        /**
         * The sum of all steps the achievement was incremented by; 0 if none.
         */
        public static int getSteps(String achievementId) {
            synchronized (STEPS) {
                Integer steps = STEPS.get(achievementId);
                return steps == null ? 0 : steps;
            }
        }

        static void clear() {
            synchronized (STEPS) {
                STEPS.clear();
            }
        }
    }
}
