/*
 * Creates PracticeFragment instances for the Dagger object graph and injects its four fields:
 * GameSaveManager, GoogleGameConfig, Analytics and InviteLauncher. attach resolves one binding per
 * field. getDependencies reports those bindings as members-injection dependencies. injectMembers
 * takes a value from each binding and stores it on the fragment. No superclass binding is
 * requested, so injectMembers sets only these four fields.
 */
package com.priberix.fearfighterlite.activity.main;

import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.game.GameSaveManager;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.invite.InviteLauncher;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection and field binding adapter for {@link com.priberix.fearfighterlite.activity.main.PracticeFragment}.
 */
public final class PracticeFragment$$InjectAdapter extends Binding<PracticeFragment>
        implements Provider<PracticeFragment>, MembersInjector<PracticeFragment> {
  private Binding<GameSaveManager> gameSaveManager;
  private Binding<GoogleGameConfig> googleGameConfig;
  private Binding<Analytics> analytics;
  private Binding<InviteLauncher> inviteLauncher;

  public PracticeFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key has the members/ prefix, and
    // false marks the binding as not a singleton.
    super("com.priberix.fearfighterlite.activity.main.PracticeFragment",
        "members/com.priberix.fearfighterlite.activity.main.PracticeFragment", false,
        PracticeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // These four lookups must complete before injectMembers runs, because until then every binding
    // field is null.
    gameSaveManager = (Binding<GameSaveManager>) linker.requestBinding("com.priberix.fearfighterlite.game.GameSaveManager",
        PracticeFragment.class, getClass().getClassLoader());
    googleGameConfig = (Binding<GoogleGameConfig>) linker.requestBinding("com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig",
            PracticeFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics",
        PracticeFragment.class, getClass().getClassLoader());
    inviteLauncher = (Binding<InviteLauncher>) linker.requestBinding("com.priberix.fearfighterlite.invite.InviteLauncher",
            PracticeFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gameSaveManager);
    injectMembersBindings.add(googleGameConfig);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(inviteLauncher);
  }

  @Override
  public PracticeFragment get() {
    // get builds a fresh fragment with the no-argument constructor and injects it before returning
    // it.
    PracticeFragment result = new PracticeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PracticeFragment object) {
    // Each value comes from its binding's get, so whether fragments share an instance depends on
    // how the module provides that type.
    object.gameSaveManager = gameSaveManager.get();
    object.googleGameConfig = googleGameConfig.get();
    object.analytics = analytics.get();
    object.inviteLauncher = inviteLauncher.get();
  }

}
