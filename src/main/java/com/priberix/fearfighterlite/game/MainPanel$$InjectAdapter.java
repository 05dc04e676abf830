/*
 * Dagger members injector for MainPanel. attach looks up the GameConfig binding and Entity's
 * members binding, getDependencies reports both as member-injection needs, and injectMembers sets
 * config and then lets Entity inject its own fields. attach has to run before injectMembers,
 * because both bindings are null until then.
 */
package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.game.entities.Entity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MainPanel$$InjectAdapter extends Binding<MainPanel> implements MembersInjector<MainPanel> {
  private Binding<GameConfig> config;
  private Binding<Entity> supertype;

  public MainPanel$$InjectAdapter() {
    // The null provide key means MainPanel only has its members injected here; Dagger never
    // constructs it.
    super(null, "members/com.priberix.fearfighterlite.game.MainPanel", false, MainPanel.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    config = (Binding<GameConfig>) linker.requestBinding("com.priberix.fearfighterlite.game.GameConfig", MainPanel.class, getClass().getClassLoader());
    supertype = (Binding<Entity>) linker.requestBinding("members/com.priberix.fearfighterlite.game.entities.Entity", MainPanel.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(config);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MainPanel object) {
    object.config = config.get();
    // Delegating to the Entity binding fills in any injected fields declared on the superclass.
    supertype.injectMembers(object);
  }
}
