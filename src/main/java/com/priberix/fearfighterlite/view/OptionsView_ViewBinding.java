/*
 * ButterKnife binding for OptionsView, used when OptionsView calls ButterKnife.bind(this). The
 * constructor looks up each view by id in source and assigns it to the matching target field. It
 * also attaches click listeners to the checkbox and the three radios that forward to the target's
 * handler methods. unbind reverses this by clearing fields and listeners, and it may run only
 * once.
 */
package com.priberix.fearfighterlite.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.fearfighterlite.R;

public class OptionsView_ViewBinding<T extends OptionsView> implements Unbinder {
  protected T target;

  private View viewChbVibrate;

  private View viewControlJoyRadio;

  private View viewControlTouchRadio;

  private View viewControlAccelRadio;

  @UiThread
  public OptionsView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type; the description
    // string names the field for that error.
    target.sbMusicVolume = Utils.findRequiredViewAsType(source, R.id.control_music_volume, "field 'sbMusicVolume'", SeekBar.class);
    target.sbSoundVolume = Utils.findRequiredViewAsType(source, R.id.control_sound_volume, "field 'sbSoundVolume'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.chb_vibrate, "field 'chbVibrate' and method 'onVibrateClicked'");
    target.chbVibrate = Utils.castView(view, R.id.chb_vibrate, "field 'chbVibrate'", CheckBox.class);
    // The view is kept separately so unbind can still detach its listener after the target's field
    // is cleared.
    viewChbVibrate = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the target's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVibrateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_joy_radio, "field 'controlJoyRadio' and method 'onJoyControlClicked'");
    target.controlJoyRadio = Utils.castView(view, R.id.control_joy_radio, "field 'controlJoyRadio'", RadioButton.class);
    viewControlJoyRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJoyControlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_touch_radio, "field 'controlTouchRadio' and method 'onTouchControlClicked'");
    target.controlTouchRadio = Utils.castView(view, R.id.control_touch_radio, "field 'controlTouchRadio'", RadioButton.class);
    viewControlTouchRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTouchControlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.control_accel_radio, "field 'controlAccelRadio' and method 'onAccelControlClicked'");
    target.controlAccelRadio = Utils.castView(view, R.id.control_accel_radio, "field 'controlAccelRadio'", RadioButton.class);
    viewControlAccelRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccelControlClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sbMusicVolume = null;
    target.sbSoundVolume = null;
    target.chbVibrate = null;
    target.controlJoyRadio = null;
    target.controlTouchRadio = null;
    target.controlAccelRadio = null;

    // The seek bars get no listener here, so only these four click listeners need removing.
    viewChbVibrate.setOnClickListener(null);
    viewChbVibrate = null;
    viewControlJoyRadio.setOnClickListener(null);
    viewControlJoyRadio = null;
    viewControlTouchRadio.setOnClickListener(null);
    viewControlTouchRadio = null;
    viewControlAccelRadio.setOnClickListener(null);
    viewControlAccelRadio = null;

    // Cleared last so the check above catches any later call.
    this.target = null;
  }
}
