package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.invite.InviteLauncher;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@code com.priberix.fearfighterlite.game.GameOverFragment} used to inject dependencies into {@code GameOverFragment}, as well as to inject {@code GameOverFragment}.
 */
public final class GameOverFragment$$InjectAdapter extends Binding<GameOverFragment> implements Provider<GameOverFragment>, MembersInjector<GameOverFragment> {
  /**
   * One binding per injected field of GameOverFragment, filled by attach.
   */
  private Binding<GoogleGameConfig> googleGameConfig;
  private Binding<LeaderBoardManager> leaderBoardManager;
  private Binding<Analytics> analytics;
  private Binding<InviteLauncher> inviteLauncher;

  public GameOverFragment$$InjectAdapter() {
    // false means each get() builds a new fragment rather than reusing one.
    super("com.priberix.fearfighterlite.game.GameOverFragment", "members/com.priberix.fearfighterlite.game.GameOverFragment", false, GameOverFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names and must match the bound types. attach must complete
    // before get() or injectMembers, else these bindings are null.
    googleGameConfig = (Binding<GoogleGameConfig>) linker.requestBinding("com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig", GameOverFragment.class, getClass().getClassLoader());
    leaderBoardManager = (Binding<LeaderBoardManager>) linker.requestBinding("com.priberix.fearfighterlite.leaderboard.LeaderBoardManager", GameOverFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics", GameOverFragment.class, getClass().getClassLoader());
    inviteLauncher = (Binding<InviteLauncher>) linker.requestBinding("com.priberix.fearfighterlite.invite.InviteLauncher", GameOverFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve a fully "linked" GameOverFragment.
   */
  @Override
  @SuppressWarnings("unchecked")
  public GameOverFragment get() {
    // The no-arg constructor leaves game null; only the injected fields are filled here.
    GameOverFragment result = new GameOverFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to gather the dependencies of the un-linked object repesented by this {@link Binding}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are field injections, so they go to injectMembersBindings rather than getBindings.
    injectMembersBindings.add(googleGameConfig);
    injectMembersBindings.add(leaderBoardManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(inviteLauncher);
  }

  /**
   * Used internally to produce an inject for the fields of a {@code GameOverFragment}.
   */
  @Override
  public void injectMembers(GameOverFragment object) {
    // Assigns the package-private fields directly, so making them private breaks this class.
    object.googleGameConfig = googleGameConfig.get();
    object.leaderBoardManager = leaderBoardManager.get();
    object.analytics = analytics.get();
    object.inviteLauncher = inviteLauncher.get();
  }
}
