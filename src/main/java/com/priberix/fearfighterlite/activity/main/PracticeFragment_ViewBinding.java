/*
 * Binds PracticeFragment's checkbox and three buttons from the inflated view, and routes four
 * button clicks to the fragment's handler methods. It keeps each clicked view so that unbind can
 * detach its listener. The constructor needs a view tree that holds every required id; a missing
 * or mistyped view makes it throw. unbind nulls the fields and listeners, and can run only once.
 */
package com.priberix.fearfighterlite.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.fearfighterlite.R;

public class PracticeFragment_ViewBinding<T extends PracticeFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the views given click listeners, in the order play, leaderboard,
   * achievements, invite, so unbind can clear those listeners.
   */
  private View view2131165291;
  private View view2131165272;
  private View view2131165184;
  private View view2131165266;

  @UiThread
  public PracticeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.godMode = Utils.findRequiredViewAsType(source, R.id.chb_god_mode, "field 'godMode'", CheckBox.class);
    // The lookup and the cast are done as separate steps because the same view is needed both as a
    // Button field and as a click target.
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onPlayClicked'");
    target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", Button.class);
    view2131165291 = view;
    // The debouncing listener drops a second tap that arrives while the first click is still being
    // handled, so a quick double tap on play starts only one game.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderbaords_btn, "field 'leaderboardBtn' and method 'onLeaderBoardsClicked'");
    target.leaderboardBtn = Utils.castView(view, R.id.leaderbaords_btn, "field 'leaderboardBtn'", Button.class);
    view2131165272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderBoardsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.achievements_btn, "field 'achievementsBtn' and method 'onAchievementsClicked'");
    target.achievementsBtn = Utils.castView(view, R.id.achievements_btn, "field 'achievementsBtn'", Button.class);
    view2131165184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAchievementsClicked();
      }
    });
    // The invite button is found only so its click handler can be attached; no fragment field
    // receives it.
    view = Utils.findRequiredView(source, R.id.invite_button, "method 'onInviteClicked'");
    view2131165266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.godMode = null;
    target.playBtn = null;
    target.leaderboardBtn = null;
    target.achievementsBtn = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views stop
    // holding the fragment.
    view2131165291.setOnClickListener(null);
    view2131165291 = null;
    view2131165272.setOnClickListener(null);
    view2131165272 = null;
    view2131165184.setOnClickListener(null);
    view2131165184 = null;
    view2131165266.setOnClickListener(null);
    view2131165266 = null;

    this.target = null;
  }
}
