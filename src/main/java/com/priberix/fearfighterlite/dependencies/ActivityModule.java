package com.priberix.fearfighterlite.dependencies;

import android.app.Activity;

import com.priberix.fearfighterlite.ads.AdsManager;
import com.priberix.fearfighterlite.game.achievement.FearFighterDbHelper;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.invite.InviteLauncher;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings of one activity, added to each activity graph. The activity is the game service
 * (GoogleGameConfig). The providers only keep the activity; the work starts later, e.g. in
 * AdsManager.init, since injection runs before the activity's super.onCreate.
 */
@Module(
        library = true,
        complete = false
)
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity provideActivity() {
        return activity;
    }

    @Provides
    GoogleGameConfig provideGoogleGameConfig() {
        return (GoogleGameConfig) activity;
    }

    /**
     * One per activity graph, because MainActivity injects it into its own field as well as into
     * the one it inherits.
     */
    @Provides
    @Singleton
    AdsManager provideAdsManager() {
        return new AdsManager(activity);
    }

    @Provides
    @Singleton
    LeaderBoardManager provideLeaderBoardManager(GoogleGameConfig googleGameConfig,
                                                 FearFighterDbHelper db) {
        return new LeaderBoardManager(googleGameConfig, db);
    }

    @Provides
    InviteLauncher provideInviteLauncher() {
        return new InviteLauncher(activity);
    }
}
