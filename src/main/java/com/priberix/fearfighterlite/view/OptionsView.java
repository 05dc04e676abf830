/*
 * Compound view that inflates the options layout into itself, lets the activity inject the
 * GameConfig, binds its child views with ButterKnife, then loads the stored volumes, vibrate flag
 * and control option into those views. User changes write straight back to GameConfig: seek bars
 * save when the finger lifts, and the checkbox and radios save on click. A control change also
 * re-syncs all three radios and is reported to an optional listener. The order inflate, inject,
 * bind, load is required, since binding needs the inflated children and loading needs config.
 */
package com.priberix.fearfighterlite.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.fearfighterlite.MusicManager;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.BaseInjectableActivity;
import com.priberix.fearfighterlite.game.GameConfig;

import javax.inject.Inject;

public class OptionsView extends FrameLayout {

    /**
     * Null until setOptionsListener is called; control changes made before then are saved but not
     * reported.
     */
    private OptionsListener optionsListener;

    @BindView(R.id.control_music_volume)
    SeekBar sbMusicVolume;
    @BindView(R.id.control_sound_volume)
    SeekBar sbSoundVolume;
    @BindView(R.id.chb_vibrate)
    CheckBox chbVibrate;

    @BindView(R.id.control_joy_radio)
    RadioButton controlJoyRadio;
    @BindView(R.id.control_touch_radio)
    RadioButton controlTouchRadio;
    @BindView(R.id.control_accel_radio)
    RadioButton controlAccelRadio;


    /**
     * Filled by the activity's inject call in initInjects; stays null in edit mode, where
     * initialization stops early.
     */
    @Inject
    GameConfig config;

    @OnClick(R.id.control_touch_radio)
    public void onTouchControlClicked() {
        // A click handler runs after the button has toggled, so isChecked reads the new state;
        // clicking an already checked radio leaves it checked and rewrites the same option.
        if (controlTouchRadio.isChecked()) {
            updateControlOption(GameConfig.ControlOption.TOUCH);
        }
    }

    private void updateControlOption(GameConfig.ControlOption option) {
        config.setControlOption(option);
        // Re-reading the config unchecks the other two radios, so only the radio matching the
        // saved option stays checked.
        initControlOptions();
        if (optionsListener != null) optionsListener.onControlOptionChanged(option);
    }

    @OnClick(R.id.control_joy_radio)
    public void onJoyControlClicked() {
        if (controlJoyRadio.isChecked()) {
            updateControlOption(GameConfig.ControlOption.JOY);
        }
    }

    @OnClick(R.id.control_accel_radio)
    public void onAccelControlClicked() {
        if (controlAccelRadio.isChecked()) {
            updateControlOption(GameConfig.ControlOption.ACCEL);
        }
    }


    public OptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInit();
    }

    @OnClick(R.id.chb_vibrate)
    public void onVibrateClicked() {
        // Saves the checkbox's state after the click has toggled it.
        config.setVibrate(chbVibrate.isChecked());
    }

    private void initView() {
        initVolumes();
        initVibrate();
        initControlOptions();
    }

    private void initVolumes() {
        initSound();
        initMusic();
    }

    private void initMusic() {
        restoreSeekbar(sbMusicVolume);
        // Music volume is stored as the raw progress value and applied to MusicManager at once,
        // but only when the drag ends, not on every progress change.
        sbMusicVolume.setProgress(config.getMusicVolume());
        sbMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                config.setMusicVolume(value);
                MusicManager.setVolume(value);
            }
        });
    }

    private void initSound() {
        restoreSeekbar(sbSoundVolume);
        // Sound volume is a 0 to 1 fraction shown as 0 to 100 progress: 0.4 shows as 40 and
        // progress 75 saves 0.75; the int cast truncates any fraction.
        sbSoundVolume.setProgress((int) (100 * config.getSoundVolume()));
        sbSoundVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress()/100f;
                config.setSoundVolume(value);
            }
        });
    }

    private void initVibrate() {
        chbVibrate.setChecked(config.isVibrate());
    }

    private void initControlOptions() {
        controlJoyRadio.setChecked(config.getControlOption() == GameConfig.ControlOption.JOY);
        controlTouchRadio.setChecked(config.getControlOption() == GameConfig.ControlOption.TOUCH);
        controlAccelRadio.setChecked(config.getControlOption() == GameConfig.ControlOption.ACCEL);
    }

    /**
     * getContext() must be a BaseInjectableActivity or the cast throws; injection and binding both
     * finish before initView reads config and the bound views.
     */
    private void initInjects() {
        ((BaseInjectableActivity) getContext()).inject(this);
        ButterKnife.bind(this);
    }

    private void mInit() {
        inflateView();
        // The layout editor has no activity to inject from, so only the inflated layout is shown
        // there.
        if (isInEditMode()) return;
        initInjects();
        initView();
    }

    private void inflateView() {
        // Inflating with this as the root attaches the layout's views as children, which
        // ButterKnife later finds by id.
        LayoutInflater.from(getContext()).inflate(R.layout.options_view,
                this);
    }

    public void setOptionsListener(OptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    public interface OptionsListener {
        void onControlOptionChanged(GameConfig.ControlOption option);
    }

    private void restoreSeekbar(SeekBar sbToRestore) {
        // getThumb needs API 16, so older devices keep the default thumb color; SRC_ATOP tints the
        // thumb's drawn pixels with colorAccent.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
            Drawable thumb = sbToRestore.getThumb();
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            thumb.setColorFilter(colorFilter);
        }
    }
}
