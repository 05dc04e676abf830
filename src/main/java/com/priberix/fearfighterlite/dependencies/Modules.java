package com.priberix.fearfighterlite.dependencies;

import com.priberix.fearfighterlite.FearFighterApp;

import dagger.ObjectGraph;

/**
 * Process-wide holder of the app's object graph and of the graph of the activity in front, and the
 * place that lists the app-level modules.
 */
public class Modules {

    private static final Modules INSTANCE = new Modules();

    private ObjectGraph objectGraph;
    private ObjectGraph activityObjectGraph;

    /**
     * An array, because ObjectGraph.create takes the modules as varargs.
     */
    public static Object[] modulesForApp(FearFighterApp app) {
        return new Object[]{new AppModule(app)};
    }

    public static Modules instance() {
        return INSTANCE;
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public void setObjectGraph(ObjectGraph objectGraph) {
        this.objectGraph = objectGraph;
    }

    public ObjectGraph getActivityObjectGraph() {
        return activityObjectGraph;
    }

    /**
     * Null when no activity graph is current.
     */
    public void setActivityObjectGraph(ObjectGraph activityObjectGraph) {
        this.activityObjectGraph = activityObjectGraph;
    }
}
