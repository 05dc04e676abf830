package com.priberix.fearfighterlite.dependencies;

import com.priberix.fearfighterlite.activity.main.MainActivity;
import com.priberix.fearfighterlite.activity.main.PracticeFragment;
import com.priberix.fearfighterlite.view.OptionsView;

import dagger.Module;

/**
 * What the main activity's graph injects. The bindings come from AppModule and ActivityModule.
 */
@Module(
        injects = {
                MainActivity.class,
                PracticeFragment.class,
                OptionsView.class
        },
        complete = false
)
public class MainActivityModule {
}
