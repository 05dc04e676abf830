/*
 * Builds an activity-scoped Dagger graph by extending the app-wide graph held in Modules with the
 * caller's modules plus an ActivityModule for the wrapped activity. The app graph must already be
 * set, and the caller's list is copied rather than changed.
 */
package com.priberix.fearfighterlite.activity;

import android.app.Activity;

import com.priberix.fearfighterlite.dependencies.ActivityModule;
import com.priberix.fearfighterlite.dependencies.Modules;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

public class ActivityInjector {

    private Activity activity;

    public ActivityInjector(Activity activity) {
        this.activity = activity;
    }

    public ObjectGraph createGraph(List<Object> modules) {
        return Modules.instance().getObjectGraph().plus(getCombinedModules(modules).toArray());
    }

    private List<Object> getCombinedModules(List<Object> modules) {
        List<Object> combinedModules = new ArrayList<>(modules);

        combinedModules.add(new ActivityModule(activity));

        return combinedModules;
    }

}
