package com.priberix.fearfighterlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.priberix.fearfighterlite.dependencies.Modules;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with its own object graph, which it publishes in Modules as the current activity graph
 * while it is in front.
 */
public abstract class BaseInjectableActivity extends AppCompatActivity {

    private ObjectGraph graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //use the ActivityInjector class to create your activity graph
        graph = new ActivityInjector(this).createGraph(getModules());
        Modules.instance().setActivityObjectGraph(graph);
        // this will fill in your @Inject dependencies
        graph.inject(this);
        // Injection runs before super.onCreate, so fields are already set during anything the
        // superclass does there.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Publishes this graph again because another activity may have replaced it in Modules in
        // the meantime.
        Modules.instance().setActivityObjectGraph(graph);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Modules.instance().getActivityObjectGraph() != graph) {
            Modules.instance().setActivityObjectGraph(graph);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared graph only if it still belongs to this activity, so a newer activity's
        // graph is not removed.
        if (Modules.instance().getActivityObjectGraph() == graph) {
            Modules.instance().setActivityObjectGraph(null);
        }
        graph = null;
        super.onDestroy();
    }

    public ObjectGraph getGraph() {
        return graph;
    }

    /**
     * Override this to add Dagger modules to the activity's object graph. No
     * need to call super.getModules().
     *
     * @return A list of modules. Default is an empty collection.
     */
    public List<Object> getModules() {
        return new ArrayList<>();
    }

    /**
     * Inject dependencies into the given target.
     *
     * @param target An object to inject into.
     */
    public void inject(Object target) {
        // Does nothing after onDestroy, which sets graph to null.
        if (graph != null) {
            graph.inject(target);
        }
    }
}
