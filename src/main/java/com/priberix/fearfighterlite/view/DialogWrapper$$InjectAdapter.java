package com.priberix.fearfighterlite.view;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DialogWrapper>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor {@link DialogWrapper#DialogWrapper(Context)}</li>
 * </ul>
 */
public final class DialogWrapper$$InjectAdapter extends Binding<DialogWrapper> implements Provider<DialogWrapper> {
  /**
   * Stays null until attach() has run.
   */
  private Binding<Context> context;

  public DialogWrapper$$InjectAdapter() {
    // Registered under both the provider key and the members key. False marks it as not a
    // singleton, so each request builds a new dialog.
    super("com.priberix.fearfighterlite.view.DialogWrapper", "members/com.priberix.fearfighterlite.view.DialogWrapper", false, DialogWrapper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DialogWrapper.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is a constructor dependency, so it goes in the get-bindings set rather than the
    // members set.
    getBindings.add(context);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<DialogWrapper>}.
   */
  @Override
  public DialogWrapper get() {
    // Each call returns a fresh DialogWrapper holding the Context that the graph provides.
    DialogWrapper result = new DialogWrapper(context.get());
    return result;
  }

}
