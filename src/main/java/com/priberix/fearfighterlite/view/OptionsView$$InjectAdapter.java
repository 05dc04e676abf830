package com.priberix.fearfighterlite.view;

import com.priberix.fearfighterlite.game.GameConfig;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<OptionsView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Retrieving bindings for injectable fields.
 * <li>Injecting this member with these fields.
 * </ul>
 */
public final class OptionsView$$InjectAdapter extends Binding<OptionsView> implements MembersInjector<OptionsView> {
  private Binding<GameConfig> config;

  public OptionsView$$InjectAdapter() {
    // The null provider key means this binding only injects fields and never constructs an
    // OptionsView.
    super(null, "members/com.priberix.fearfighterlite.view.OptionsView", false, OptionsView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    config = (Binding<GameConfig>) linker.requestBinding("com.priberix.fearfighterlite.game.GameConfig", OptionsView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // config is a field dependency, so it goes in the members-injection set.
    injectMembersBindings.add(config);
  }

  /**
   * Injects any {@link javax.inject.Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<OptionsView>}.
   */
  @Override
  public void injectMembers(OptionsView object) {
    // Fills the @Inject field. attach() must already have linked config, or this dereferences
    // null.
    object.config = config.get();
  }

}
