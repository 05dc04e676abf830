/*
 * Keeps a static handle to the application, starts crash reporting through Fabric, then builds the
 * app-wide Dagger object graph and stores it in Modules so that inject() can later fill any
 * object's dependencies from that graph.
 */
package com.priberix.fearfighterlite;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.priberix.fearfighterlite.dependencies.Modules;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

public class FearFighterApp extends Application {

    private static FearFighterApp application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        Fabric.with(this, new Crashlytics());

        buildObjectGraph();
    }

    private void buildObjectGraph() {
        // The graph is stored in Modules before inject(this) runs, because the injection reads it
        // back from there.
        ObjectGraph objectGraph = ObjectGraph.create(Modules.modulesForApp(this));
        Modules.instance().setObjectGraph(objectGraph);
        Modules.instance().getObjectGraph().inject(this);
    }

    public void inject(Object object) {
        Modules.instance().getObjectGraph().inject(object);
    }

    public static FearFighterApp get() {
        return application;
    }
}
