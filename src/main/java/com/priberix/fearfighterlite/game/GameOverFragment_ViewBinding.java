/*
 * Wires GameOverFragment's layout to its fields and click handlers. The constructor looks up each
 * required view in source and stores four buttons and two text views on the target. It also gives
 * six views a debouncing click listener that calls the matching handler method. Each clickable
 * view is kept in a private field so unbind can detach its listener. unbind nulls the target's
 * view fields, removes every listener and drops the target, and a second call throws.
 */
package com.priberix.fearfighterlite.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.fearfighterlite.R;

public class GameOverFragment_ViewBinding<T extends GameOverFragment> implements Unbinder {
  /**
   * Stays non-null until unbind, which treats a null target as proof that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * This field and the five below each keep one clickable view, only so that unbind can clear its
   * listener. The new game and invite views are held only here, not on the fragment.
   */
  private View view2131165318;

  private View view2131165320;

  private View view2131165272;

  private View view2131165185;

  private View view2131165283;

  private View view2131165266;

  @UiThread
  public GameOverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it is used in the error raised when
    // the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInBtn' and method 'onSignInClicked'");
    target.signInBtn = Utils.castView(view, R.id.sign_in_button, "field 'signInBtn'", Button.class);
    view2131165318 = view;
    // Each click goes through ButterKnife's DebouncingOnClickListener, whose doClick forwards to
    // the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out_button, "field 'signOutBtn' and method 'onSignOutClicked'");
    target.signOutBtn = Utils.castView(view, R.id.sign_out_button, "field 'signOutBtn'", Button.class);
    view2131165320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutClicked();
      }
    });
    target.signInInfo = Utils.findRequiredViewAsType(source, R.id.sign_in_for_goodies, "field 'signInInfo'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.game_over_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leaderbaords_btn, "field 'leaderboardBtn' and method 'onLeaderboardClicked'");
    target.leaderboardBtn = Utils.castView(view, R.id.leaderbaords_btn, "field 'leaderboardBtn'", Button.class);
    view2131165272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.achievements_button, "field 'achievementsBtn' and method 'onAchievementsClicked'");
    target.achievementsBtn = Utils.castView(view, R.id.achievements_button, "field 'achievementsBtn'", Button.class);
    view2131165185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAchievementsClicked();
      }
    });
    // The fragment has no field for this button; only its click is bound.
    view = Utils.findRequiredView(source, R.id.new_game_btn, "method 'onNewGameClicked'");
    view2131165283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewGameClicked();
      }
    });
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a repeated unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signInBtn = null;
    target.signOutBtn = null;
    target.signInInfo = null;
    target.message = null;
    target.leaderboardBtn = null;
    target.achievementsBtn = null;

    // Clearing the listeners drops the anonymous listeners' references to target, so the views no
    // longer reach the fragment.
    view2131165318.setOnClickListener(null);
    view2131165318 = null;
    view2131165320.setOnClickListener(null);
    view2131165320 = null;
    view2131165272.setOnClickListener(null);
    view2131165272 = null;
    view2131165185.setOnClickListener(null);
    view2131165185 = null;
    view2131165283.setOnClickListener(null);
    view2131165283 = null;
    view2131165266.setOnClickListener(null);
    view2131165266 = null;

    this.target = null;
  }
}
