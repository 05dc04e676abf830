/*
 * Injects the members of an existing MainScreen through Dagger. attach asks the linker for the
 * GameConfig binding and for the Screen members binding. getDependencies reports both of them as
 * members-injection dependencies. injectMembers then sets config and passes the same object to the
 * Screen binding for its inherited fields. The null provide key in the constructor means this
 * binding only fills in an instance that already exists and never constructs one.
 */
package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.framework.Screen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MainScreen$$InjectAdapter extends Binding<MainScreen>
        implements MembersInjector<MainScreen> {
  private Binding<GameConfig> config;
  private Binding<Screen> supertype;

  public MainScreen$$InjectAdapter() {
    super(null, "members/com.priberix.fearfighterlite.game.MainScreen", false, MainScreen.class);
  }

  /**
   * Both bindings stay null until the linker calls this method, so injectMembers must not run
   * before it.
   */
  @Override public void attach(Linker linker) {
    config = (Binding<GameConfig>) linker.requestBinding("com.priberix.fearfighterlite.game.GameConfig", MainScreen.class, getClass().getClassLoader());
    supertype = (Binding<Screen>) linker.requestBinding("members/com.priberix.fearfighterlite.framework.Screen", MainScreen.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(config);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(MainScreen object) {
    object.config = config.get();
    supertype.injectMembers(object);
  }
}
