package com.priberix.fearfighterlite.google.basegameutils;

/**
 * The game service as the rest of the app sees it: sign-in, leaderboard and achievements.
 * Implemented by the current activity; isSignedIn and incrementAchievement are also called from
 * background threads.
 */
public interface GoogleGameConfig {

    void addConnectionListener(GoogleGameConnectionListener listener);

    void removeConnectionListener(GoogleGameConnectionListener listener);

    void signIn();

    void logout();

    void showLeaderBoard();

    void submitScore(int score);

    void showAchievements();

    void incrementAchievement(String achievementId, int amount);

    boolean hasPlayServices();

    boolean isSignedIn();
}
