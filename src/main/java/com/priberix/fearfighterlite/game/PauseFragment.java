/*
 * Shows the in-game pause overlay with resume, restart and control options, and logs an analytics
 * event for each button and dialog choice. onCreateView looks up the GameActivity, binds views and
 * injects analytics, then sets up the options listener and margins. Control option changes
 * reconfigure the activity's steering line and accelerometer.
 */
package com.priberix.fearfighterlite.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.BaseInjectableActivity;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.framework.math.Line;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.view.DialogWrapper;
import com.priberix.fearfighterlite.view.OptionsView;

import javax.inject.Inject;

public class PauseFragment extends Fragment implements OptionsView.OptionsListener {
    /**
     * Set by getInstance, then replaced in onCreateView by the hosting activity, which must be a
     * GameActivity or the cast throws.
     */
    private GameActivity game;

    @BindView(R.id.options_view) OptionsView optionsView;

    @Inject Analytics analytics;


    /**
     * The game reference is kept only in the field, not in fragment arguments; onCreateView
     * assigns it again in any case.
     */
    public static PauseFragment getInstance(GameActivity game) {
        PauseFragment pauseFragment = new PauseFragment();
        pauseFragment.game = game;
        return pauseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.game_pause_fragment, container, false);
        game = (GameActivity) getActivity();
        // Binding and injection must come before initView, because initView uses optionsView.
        initInjects(rootView);
        initView(rootView);
        return rootView;
    }

    @OnClick(R.id.resume_button)
    public void onResumeClicked() {
        analytics.logEvent("pause_continue_click");
        game.resumeGame();
        game.phase = GameActivity.Phase.playing;
    }

    @OnClick(R.id.restart_button)
    public void onRestartClicked() {
        analytics.logEvent("pause_restart_click");
        // Only the positive button restarts; cancel just logs the event and closes the dialog.
        new DialogWrapper(getContext()).setTitle(R.string.restart)
                .setMessage(R.string.sure_to_restart)
                .setPositiveButton(R.string.restart)
                .setNegativeButton(R.string.cancel)
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        analytics.logEvent("pause_restart_accept");
                        restartGame();
                        dialogInterface.dismiss();
                    }
                }).setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                analytics.logEvent("pause_restart_cancel");
                dialogInterface.dismiss();
            }
        }).show();
    }

    @Override
    public void onControlOptionChanged(GameConfig.ControlOption controlOption) {
        // JOY rebuilds the line with both ends at (360,190), the same centre MainScreen resets the
        // stick to. ACCEL turns the accelerometer on; JOY and TOUCH turn it off. TOUCH leaves the
        // line as it is, since MainScreen sets both ends from the player position.
        switch (controlOption) {
            case JOY: {
                game.touchControlLine = new Line(new Vector2(360, 190), new Vector2(360, 190));
                game.getInput().unregisterAccelerometer();
                break;
            }
            case ACCEL: {
                game.getInput().registerAccelerometer();
                break;
            }
            case TOUCH: {
                game.getInput().unregisterAccelerometer();
            }
        }
    }

    /**
     * Reuses the launching intent with isSavedGame false, so the new activity starts a fresh game
     * after the current one finishes.
     */
    private void restartGame() {
        Intent intent = getActivity().getIntent();
        intent.putExtra("isSavedGame", false);
        getActivity().finish();
        startActivity(intent);
    }

    private void initView(View view) {
        initControlOptionListener();
        initFragmentDimensions(view);
    }

    private void initFragmentDimensions(View view) {
        int screenHeight = game.getDeviceHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The top margin is 16% of the device height, for example 1920 gives 307 px, with 20 px on
        // the other sides. The cast needs the container to be a FrameLayout, because inflating
        // with that container gives the root its layout params.
        layoutParams.setMargins(20, (int) (screenHeight * 0.16), 20, 20);
        view.setLayoutParams(layoutParams);
    }

    private void initControlOptionListener() {
        optionsView.setOptionsListener(this);
    }

    private void initInjects(View view) {
        // The hosting activity must be a BaseInjectableActivity for the cast to succeed.
        ButterKnife.bind(this, view);
        ((BaseInjectableActivity) getActivity()).inject(this);
    }
}
