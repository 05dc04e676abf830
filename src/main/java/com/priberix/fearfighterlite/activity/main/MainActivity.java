/*
 * Hosts the main screen. On creation it drops the title bar, switches to full screen, binds its
 * layout views, places the practice fragment in the container and hands the ad view to the
 * injected ads manager. An instance relaunched onto an existing task closes itself instead. Its
 * module list holds a single MainActivityModule.
 */
package com.priberix.fearfighterlite.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.GoogleGameActivity;
import com.priberix.fearfighterlite.ads.AdsManager;
import com.priberix.fearfighterlite.dependencies.MainActivityModule;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends GoogleGameActivity {

  @BindView(R.id.fragment_container)
  FrameLayout fragmentContainer;

  @BindView(R.id.ad_view)
  AdView adView;

  @Inject
  AdsManager adsManager;

  @Inject
  SharedPreferences prefs;

  /**
   * Each activity instance creates its own fragment once, and addDefaultFragment reuses that same
   * object.
   */
  private PracticeFragment practiceFragment = new PracticeFragment();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A window feature must be requested before any content view is set, so this call precedes
    // both super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // Relaunched from the launcher while the task already exists: keep the running instance
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      // Returning right after finish skips layout, binding and ad setup for an instance that is
      // about to close.
      finish();
      return;
    }
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_main);

    // Views are bound only after setContentView has inflated them, and before initAdView, which
    // passes the bound adView on.
    initInjects();
    addDefaultFragment();
    initAdView();
  }

  @Override
  public List<Object> getModules() {
    return Collections.singletonList(new MainActivityModule());
  }

  private void initAdView() {
    adsManager.setAdView(adView);
    adsManager.showAd();

  }

  private void addDefaultFragment() {
    // replace swaps out any fragment already in the container, and the fade animations apply to
    // that swap; commit schedules the transaction rather than running it at once.
    getSupportFragmentManager()
        .beginTransaction()
        .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
        .replace(R.id.fragment_container,
            practiceFragment)
        .commit();
  }

  private void initInjects() {
    ButterKnife.bind(this);
  }
}
