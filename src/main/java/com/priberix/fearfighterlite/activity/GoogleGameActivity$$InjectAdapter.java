/*
 * Lets Dagger create and fill GoogleGameActivity. attach looks up one binding for each injected
 * field by its key string, plus the members binding of BaseInjectableActivity. getDependencies
 * reports all of them as member-injection dependencies. injectMembers copies each binding's value
 * into the matching field and then hands the object to the supertype binding, and get builds a new
 * instance and injects it the same way. attach must run before injectMembers or get, since the
 * binding fields start out null.
 */
package com.priberix.fearfighterlite.activity;

import android.content.SharedPreferences;

import com.priberix.fearfighterlite.ads.AdsManager;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This code is generated using Dagger's annotation processor.
 * Do not modify.
 */
public final class GoogleGameActivity$$InjectAdapter extends Binding<GoogleGameActivity>
		implements Provider<GoogleGameActivity>, MembersInjector<GoogleGameActivity> {
	private Binding<SharedPreferences> prefs;
	private Binding<AdsManager> adsManager;
	private Binding<LeaderBoardManager> leaderBoardManager;
	private Binding<AchievementManager> achievementManager;
	private Binding<Analytics> analytics;
	private Binding<BaseInjectableActivity> supertype;

	public GoogleGameActivity$$InjectAdapter() {
		// The first key is the provided type and the second is the members-injection key; false
		// marks the binding as not a singleton.
		super("com.priberix.fearfighterlite.activity.GoogleGameActivity", "members/com.priberix.fearfighterlite.activity.GoogleGameActivity", false, GoogleGameActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		prefs = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", GoogleGameActivity.class, getClass().getClassLoader());
		adsManager = (Binding<AdsManager>)linker.requestBinding("com.priberix.fearfighterlite.ads.AdsManager", GoogleGameActivity.class, getClass().getClassLoader());
		leaderBoardManager = (Binding<LeaderBoardManager>)linker.requestBinding("com.priberix.fearfighterlite.leaderboard.LeaderBoardManager", GoogleGameActivity.class, getClass().getClassLoader());
		achievementManager = (Binding<AchievementManager>)linker.requestBinding("com.priberix.fearfighterlite.game.achievement.AchievementManager", GoogleGameActivity.class, getClass().getClassLoader());
		analytics = (Binding<Analytics>)linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics", GoogleGameActivity.class, getClass().getClassLoader());
		// For the superclass, the two extra flags allow it to have no injections of its own
		// (false) and request it as a library binding (true).
		supertype = (Binding<BaseInjectableActivity>)linker.requestBinding("members/com.priberix.fearfighterlite.activity.BaseInjectableActivity", GoogleGameActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(prefs);
		injectMembersBindings.add(adsManager);
		injectMembersBindings.add(leaderBoardManager);
		injectMembersBindings.add(achievementManager);
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(supertype);
	}

	@Override
	public GoogleGameActivity get() {
		GoogleGameActivity result = new GoogleGameActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(GoogleGameActivity object) {
		// The fields of this class are set first and the supertype runs last, so
		// BaseInjectableActivity's own injected members, if any, are filled after these.
		object.prefs = prefs.get();
		object.adsManager = adsManager.get();
		object.leaderBoardManager = leaderBoardManager.get();
		object.achievementManager = achievementManager.get();
		object.analytics = analytics.get();
		supertype.injectMembers(object);
	}

}
