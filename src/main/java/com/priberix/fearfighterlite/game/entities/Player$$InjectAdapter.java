package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.game.GameConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding is a collection of callbacks for a single object's dependencies.
 */
public final class Player$$InjectAdapter extends Binding<Player>
      implements MembersInjector<Player> {
  /**
   * Resolved in attach and read in injectMembers to fill Player.config.
   */
  private Binding<GameConfig> config;
  private Binding<Entity> supertype;

  public Player$$InjectAdapter() {
    // There is no provider key because Player is only member-injected, never constructed through
    // this binding; false marks it as non-singleton.
    super(null, "members/com.priberix.fearfighterlite.game.entities.Player", false, Player.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked") // Casting from Binding<capture> to Binding<T>
  @Override public void attach(Linker linker) {
    config = (Binding<GameConfig>) linker.requestBinding("com.priberix.fearfighterlite.game.GameConfig", Player.class, getClass().getClassLoader());
    // Entity's own member binding, so injecting a Player also fills inherited fields.
    supertype = (Binding<Entity>)(Binding<?>) linker.requestBinding("members/com.priberix.fearfighterlite.game.entities.Entity", Player.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Invoked to retrieve the direct dependencies of a given object.
   * Although the Provider may return a different instance for each
   * injection, the returned collection of dependencies should be
   * constant (instances of this class should be cheap and freely
   * garbage collectable: put expensive clean-up or initialization
   * in the Provider).
   */
  @Override public void getDependencies(
      Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(config);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(Player object) {
    object.config = config.get();
    // Player's field is set before the Entity members are injected.
    supertype.injectMembers(object);
  }

}
