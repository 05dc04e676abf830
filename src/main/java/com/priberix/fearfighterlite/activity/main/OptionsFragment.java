/*
 * A fragment that only inflates the options layout and keeps no state or listeners of its own.
 */
package com.priberix.fearfighterlite.activity.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberix.fearfighterlite.R;

public class OptionsFragment extends Fragment {

  public OptionsFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.options_fragment, container, false);
  }
}
