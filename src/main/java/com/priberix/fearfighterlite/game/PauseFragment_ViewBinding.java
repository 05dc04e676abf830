package com.priberix.fearfighterlite.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.view.OptionsView;

/**
 * Binds the pause overlay's options view and its resume and restart buttons; unbind() reverses
 * both.
 */
public class PauseFragment_ViewBinding<T extends PauseFragment> implements Unbinder {
  protected T target;

  private View viewResumeButton;

  private View viewRestartButton;

  @UiThread
  public PauseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from game_pause_fragment, naming the field
    // or method in the message.
    target.optionsView = Utils.findRequiredViewAsType(source, R.id.options_view, "field 'optionsView'", OptionsView.class);
    // The buttons have handlers but no field on the fragment, so only the view is kept, for
    // unbind().
    view = Utils.findRequiredView(source, R.id.resume_button, "method 'onResumeClicked'");
    viewResumeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_button, "method 'onRestartClicked'");
    viewRestartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRestartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.optionsView = null;

    viewResumeButton.setOnClickListener(null);
    viewResumeButton = null;
    viewRestartButton.setOnClickListener(null);
    viewRestartButton = null;

    this.target = null;
  }
}
