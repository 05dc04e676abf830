/*
 * Injects GameActivity's dependencies for the Dagger object graph. attach asks the Linker for one
 * binding per injected field, plus a members binding for the GLGame superclass. getDependencies
 * reports all eight as members-injection dependencies so the graph links them before use.
 * injectMembers fills each field from its binding, then lets the superclass binding inject
 * GLGame's own members. attach must run before get or injectMembers, because the binding fields
 * stay null until it does.
 */
package com.priberix.fearfighterlite.game;

import android.content.SharedPreferences;
import android.os.Vibrator;

import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.framework.impl.GLGame;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves both as a Provider, which creates and injects a new activity, and as a MembersInjector
 * for an activity instance that already exists.
 */
public final class GameActivity$$InjectAdapter extends Binding<GameActivity> implements Provider<GameActivity>, MembersInjector<GameActivity> {
    private Binding<GameConfig> gameConfig;
    private Binding<GameSaveManager> gameSaveManager;
    private Binding<SharedPreferences> prefs;
    private Binding<Vibrator> vibrator;
    private Binding<AchievementManager> achievementManager;
    private Binding<LeaderBoardManager> leaderBoardManager;
    private Binding<Analytics> analytics;
    private Binding<GLGame> supertype;

    public GameActivity$$InjectAdapter() {
        // The first key is the provide key and the "members/" key is the members key; false marks
        // the binding as not a singleton, so each get builds a new instance.
        super("com.priberix.fearfighterlite.game.GameActivity", "members/com.priberix.fearfighterlite.game.GameActivity", false, GameActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        gameConfig = (Binding<GameConfig>) linker.requestBinding("com.priberix.fearfighterlite.game.GameConfig", GameActivity.class, getClass().getClassLoader());
        gameSaveManager = (Binding<GameSaveManager>) linker.requestBinding("com.priberix.fearfighterlite.game.GameSaveManager", GameActivity.class, getClass().getClassLoader());
        prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", GameActivity.class, getClass().getClassLoader());
        vibrator = (Binding<Vibrator>) linker.requestBinding("android.os.Vibrator", GameActivity.class, getClass().getClassLoader());
        achievementManager = (Binding<AchievementManager>) linker.requestBinding("com.priberix.fearfighterlite.game.achievement.AchievementManager", GameActivity.class, getClass().getClassLoader());
        leaderBoardManager = (Binding<LeaderBoardManager>) linker.requestBinding("com.priberix.fearfighterlite.leaderboard.LeaderBoardManager", GameActivity.class, getClass().getClassLoader());
        analytics = (Binding<Analytics>) linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics", GameActivity.class, getClass().getClassLoader());
        // The extra flags let the superclass binding resolve even when GLGame declares no injected
        // members of its own.
        supertype = (Binding<GLGame>) linker.requestBinding("members/com.priberix.fearfighterlite.framework.impl.GLGame", GameActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into the members set and nothing into the get set, because the
        // constructor takes no arguments and all injection happens through fields.
        injectMembersBindings.add(gameConfig);
        injectMembersBindings.add(gameSaveManager);
        injectMembersBindings.add(prefs);
        injectMembersBindings.add(vibrator);
        injectMembersBindings.add(achievementManager);
        injectMembersBindings.add(leaderBoardManager);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GameActivity get() {
        // The no-argument constructor builds the activity, and then the same field injection used
        // for existing instances is applied.
        GameActivity result = new GameActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GameActivity object) {
        object.gameConfig = gameConfig.get();
        object.gameSaveManager = gameSaveManager.get();
        object.prefs = prefs.get();
        object.vibrator = vibrator.get();
        object.achievementManager = achievementManager.get();
        object.leaderBoardManager = leaderBoardManager.get();
        object.analytics = analytics.get();
        // GameActivity's own fields are assigned first, and the GLGame fields are injected after
        // them.
        supertype.injectMembers(object);
    }


}
