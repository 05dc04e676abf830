/*
 * Provides and injects PauseFragment through Dagger. attach resolves the Analytics binding, and
 * getDependencies reports it as a members-injection dependency. get builds a fragment with the
 * no-argument constructor and then runs injectMembers, which sets analytics. attach must run
 * before get or injectMembers, because the analytics binding is null until then.
 */
package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.analytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PauseFragment$$InjectAdapter extends Binding<PauseFragment>
        implements Provider<PauseFragment>, MembersInjector<PauseFragment> {
  private Binding<Analytics> analytics;

  public PauseFragment$$InjectAdapter() {
    super("com.priberix.fearfighterlite.game.PauseFragment", "members/com.priberix.fearfighterlite.game.PauseFragment", false, PauseFragment.class);
  }

  @Override public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics", PauseFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
  }

  /**
   * Fragments built here have no game set; PauseFragment.onCreateView fills game from the hosting
   * activity.
   */
  @Override public PauseFragment get() {
    PauseFragment result = new PauseFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PauseFragment object) {
    object.analytics = analytics.get();
  }
}
