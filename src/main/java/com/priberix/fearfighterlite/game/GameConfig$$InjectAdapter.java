package com.priberix.fearfighterlite.game;

import android.content.SharedPreferences;

import com.priberix.fearfighterlite.analytics.Analytics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@code com.priberix.fearfighterlite.game.GameConfig} used to inject dependencies into {@code GameConfig}, as well as to inject {@code GameConfig}.
 */
public final class GameConfig$$InjectAdapter extends Binding<GameConfig> implements Provider<GameConfig> {
  private Binding<SharedPreferences> prefs;
  private Binding<Analytics> analytics;

  public GameConfig$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching @Singleton on GameConfig. The keys
    // must equal the class name or lookups miss it.
    super("com.priberix.fearfighterlite.game.GameConfig", "members/com.priberix.fearfighterlite.game.GameConfig", true, GameConfig.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get(), otherwise both bindings are still null.
    prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", GameConfig.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics", GameConfig.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve a fully "linked" GameConfig.
   */
  @Override
  @SuppressWarnings("unchecked")
  public GameConfig get() {
    GameConfig result = new GameConfig(prefs.get(), analytics.get());
    return result;
  }

  /**
   * Used internally to gather the dependencies of the un-linked object repesented by this {@link Binding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go to getBindings because they are constructor arguments, not injected fields.
    getBindings.add(prefs);
    getBindings.add(analytics);
  }
}
