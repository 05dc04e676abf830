/*
 * Dagger binding that builds an AchievementManager through its no-argument constructor and then
 * sets its three injected fields from other bindings. attach must run first, as the linker does,
 * because the field bindings stay null until then; get and injectMembers both read them.
 */
package com.priberix.fearfighterlite.game.achievement;

import android.content.Context;

import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AchievementManager$$InjectAdapter extends Binding<AchievementManager>
    implements Provider<AchievementManager>, MembersInjector<AchievementManager> {
  private Binding<Context> context;
  private Binding<GoogleGameConfig> googleGameConfig;
  private Binding<FearFighterDbHelper> db;

  public AchievementManager$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get builds a new manager.
    super("com.priberix.fearfighterlite.game.achievement.AchievementManager", "members/com.priberix.fearfighterlite.game.achievement.AchievementManager", false, AchievementManager.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AchievementManager.class, getClass().getClassLoader());
    googleGameConfig = (Binding<GoogleGameConfig>) linker.requestBinding("com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig", AchievementManager.class, getClass().getClassLoader());
    db = (Binding<FearFighterDbHelper>) linker.requestBinding("com.priberix.fearfighterlite.game.achievement.FearFighterDbHelper", AchievementManager.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in the member set because they are set on fields; the constructor needs none.
    injectMembersBindings.add(context);
    injectMembersBindings.add(googleGameConfig);
    injectMembersBindings.add(db);
  }

  @Override public AchievementManager get() {
    AchievementManager result = new AchievementManager();
    // Fields are set only after construction, so they are still null inside the constructor.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AchievementManager object) {
    object.context = context.get();
    object.googleGameConfig = googleGameConfig.get();
    object.db = db.get();
  }
}
