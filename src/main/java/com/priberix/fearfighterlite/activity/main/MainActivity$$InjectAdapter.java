/*
 * Supplies MainActivity instances to the Dagger object graph and fills in their injected fields.
 * The linker first calls attach, which looks up bindings for SharedPreferences, for AdsManager and
 * for the members of GoogleGameActivity. getDependencies then reports these bindings as
 * members-injection dependencies. injectMembers reads each binding, copies the values onto the
 * activity, and then hands off to the superclass binding. attach must run before get or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.priberix.fearfighterlite.activity.main;

import android.content.SharedPreferences;

import com.priberix.fearfighterlite.activity.GoogleGameActivity;
import com.priberix.fearfighterlite.ads.AdsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection and field binding adapter for {@link com.priberix.fearfighterlite.activity.main.MainActivity}.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
        implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<SharedPreferences> prefs;
  private Binding<AdsManager> adsManager;
  private Binding<GoogleGameActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // The second key carries the members/ prefix, which is the key used for members injection of
    // this type, and false marks the binding as not a singleton.
    super("com.priberix.fearfighterlite.activity.main.MainActivity",
        "members/com.priberix.fearfighterlite.activity.main.MainActivity", false,
        MainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences",
        MainActivity.class, getClass().getClassLoader());
    adsManager = (Binding<AdsManager>) linker.requestBinding("com.priberix.fearfighterlite.ads.AdsManager",
        MainActivity.class, getClass().getClassLoader());
    // Unlike the two lookups above, this one asks for the superclass's members binding, so the
    // fields GoogleGameActivity declares are handled by its own binding.
    supertype = (Binding<GoogleGameActivity>) linker.requestBinding(
        "members/com.priberix.fearfighterlite.activity.GoogleGameActivity", MainActivity.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go only into the members set, because get uses the no-argument
    // constructor and needs no constructor arguments.
    injectMembersBindings.add(prefs);
    injectMembersBindings.add(adsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    object.prefs = prefs.get();
    object.adsManager = adsManager.get();
    // The superclass binding runs after this class's two fields are set, so both levels of the
    // hierarchy are injected on one call.
    supertype.injectMembers(object);
  }

}
