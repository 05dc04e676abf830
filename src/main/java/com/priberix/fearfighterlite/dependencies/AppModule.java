/*
 * Supplies the Application and objects built from it: the application as Context, its default
 * SharedPreferences, the vibrator system service, one Analytics and one FearFighterDbHelper. Each
 * provider reads only the Application field, so none of these bindings hold an activity.
 */
package com.priberix.fearfighterlite.dependencies;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.priberix.fearfighterlite.FearFighterApp;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.game.GameConfig;
import com.priberix.fearfighterlite.game.achievement.FearFighterDbHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide bindings. Nothing here may depend on activity-scoped bindings, because every activity
 * graph links this module in full. GameConfig is listed so that it is one instance for the app.
 */
@Module(
        injects = {
                FearFighterApp.class,
                GameConfig.class
        },
        library = true
)
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    // Context is bound to the Application, so anything injected with it outlives any single
    // activity.
    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // Built once per graph and then handed to every user.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    Vibrator provideVibrator() {
        // Not scoped, so each injection asks the system again; the cast holds because
        // VIBRATOR_SERVICE yields a Vibrator.
        return (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Provides
    @Singleton
    Analytics provideAnalytics() {
        return new Analytics();
    }

    @Provides
    @Singleton
    FearFighterDbHelper provideDbHelper() {
        // Shared as one instance, so every user works through the same helper.
        return new FearFighterDbHelper(application);
    }
}
