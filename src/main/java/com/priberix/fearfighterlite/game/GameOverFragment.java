/*
 * Shows the game-over screen. onCreateView inflates the layout, binds views, fills the injected
 * services, sizes the view and runs updateView. updateView shows or hides the Play Games buttons
 * from the current sign-in state. It then reads the stored high score to pick the message, and
 * once that read completes it submits achievements and the score unless god mode is on. Each
 * button handler logs an analytics event, then delegates to GoogleGameConfig or InviteLauncher, or
 * restarts the activity; the connection callbacks re-run updateView.
 */
package com.priberix.fearfighterlite.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.BaseInjectableActivity;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConnectionListener;
import com.priberix.fearfighterlite.invite.InviteLauncher;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;
import com.priberix.fearfighterlite.reactive.ObserverAdapter;

import javax.inject.Inject;

public class GameOverFragment extends Fragment implements GoogleGameConnectionListener {
    @Inject
    GoogleGameConfig googleGameConfig;
    @Inject
    LeaderBoardManager leaderBoardManager;
    @Inject
    Analytics analytics;
    @Inject
    InviteLauncher inviteLauncher;

    @BindView(R.id.sign_in_button)
    Button signInBtn;
    @BindView(R.id.sign_out_button)
    Button signOutBtn;
    @BindView(R.id.sign_in_for_goodies)
    TextView signInInfo;

    @BindView(R.id.game_over_message)
    TextView message;

    @BindView(R.id.leaderbaords_btn)
    Button leaderboardBtn;
    @BindView(R.id.achievements_button)
    Button achievementsBtn;

    /**
     * Set by getInstance and again from getActivity() in onCreateView; it supplies the player's
     * score, the god mode flag, the achievement manager and the screen height.
     */
    private GameActivity game;

    public static GameOverFragment getInstance(GameActivity gameActivity) {

        GameOverFragment gameOverFragment = new GameOverFragment();
        gameOverFragment.game = gameActivity;
        return gameOverFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_over_fragment, container, false);
        // The hosting activity must be a GameActivity, or this cast throws.
        game = (GameActivity) getActivity();

        // Binding and injection must come before initView, because updateView dereferences the
        // bound buttons and googleGameConfig.
        initInjects(view);
        initView(view);

        return view;
    }

    @OnClick(R.id.new_game_btn)
    public void onNewGameClicked() {
        analytics.logEvent("game_over_new_game_click");
        restartGame();
    }

    @OnClick(R.id.leaderbaords_btn)
    public void onLeaderboardClicked() {
        analytics.logEvent("leaderboard_click", "game_over");
        googleGameConfig.showLeaderBoard();
    }

    @OnClick(R.id.invite_button)
    public void onInviteClicked() {
        analytics.logEvent("invite_click", "game_over");
        inviteLauncher.launch();
    }

    @OnClick(R.id.achievements_button)
    public void onAchievementsClicked() {
        analytics.logEvent("achievements_click", "game_over");
        googleGameConfig.showAchievements();
    }

    @OnClick(R.id.sign_in_button)
    public void onSignInClicked() {
        analytics.logEvent("sign_in_click", "game_over");
        // The fragment registers itself before signIn so the connection callbacks can refresh the
        // buttons; onDestroy unregisters it.
        googleGameConfig.addConnectionListener(this);
        googleGameConfig.signIn();
    }

    @OnClick(R.id.sign_out_button)
    public void onSignOutClicked() {
        analytics.logEvent("sign_out_click", "game_over");
        googleGameConfig.logout();
        // Re-reads the sign-in state, so the sign-out button hides and the sign-in button returns
        // when Play services are present.
        updateView();
    }

    @Override
    public void onConnected() {
        updateView();
    }

    @Override
    public void onConnectionFailed() {
        updateView();
    }

    @Override
    public void onConnectionSuspended() {
        updateView();
    }

    @Override
    public void onDestroy() {
        // Unregisters so googleGameConfig stops calling into a destroyed fragment.
        googleGameConfig.removeConnectionListener(this);
        super.onDestroy();
    }

    private void initView(View view) {
        initFragmentDimensions(view);
        updateView();
    }

    /**
     * If the player is signed out and Play services are present, the sign-in button and its info
     * text show, sign-out hides, and achievements and leaderboard show. Without Play services and
     * signed out, all five are hidden.
     */
    private void updateView() {
        boolean hasPlayServices = googleGameConfig.hasPlayServices();
        signInBtn.setVisibility(!googleGameConfig.isSignedIn() && hasPlayServices ? View.VISIBLE : View.GONE);
        signInInfo.setVisibility(!googleGameConfig.isSignedIn() && hasPlayServices ? View.VISIBLE : View.GONE);
        signOutBtn.setVisibility(googleGameConfig.isSignedIn() ? View.VISIBLE : View.GONE);
        achievementsBtn.setVisibility(!hasPlayServices ? View.GONE : View.VISIBLE);
        leaderboardBtn.setVisibility(!hasPlayServices ? View.GONE : View.VISIBLE);
        leaderBoardManager.loadLocalScore()
                .subscribe(
                        new ObserverAdapter<Integer>() {
                            @Override
                            public void onNext(Integer highScore) {
                                // The comparison is strict: with a stored high score of 100, a
                                // score of 120 is a new record, while exactly 100 shows the
                                // well-done text and clears any running animation.
                                if (game.player.score > highScore) {
                                    analytics.logEvent("new_record");
                                    message.setText(R.string.new_record);

                                    message.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                            R.anim.new_record));
                                } else {
                                    analytics.logEvent("no_new_record");
                                    message.setText(R.string.well_done);
                                    message.clearAnimation();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Under the Rx contract onCompleted does not follow onError, so a
                                // failed read also skips the submissions below.
                                Crashlytics.logException(e);
                            }

                            @Override
                            public void onCompleted() {
                                // Runs only when the score stream completes and is skipped in god
                                // mode. Each updateView call subscribes again, so refreshes from
                                // sign-out or a connection callback reach this block too.
                                if (!game.isGodMode) {
                                    game.achievementManager.submitEnemiesDestroyed(
                                            game.player.enemiesDestroyed);
                                    game.achievementManager.submitGamePlayed();
                                    leaderBoardManager.submitScore(game.player.score);
                                }
                            }
                        }
                );
    }

    private void initInjects(View view) {
        // Binds the annotated views and click handlers, then asks the host activity to fill the
        // @Inject fields.
        ButterKnife.bind(this, view);
        ((BaseInjectableActivity) getActivity()).inject(this);
    }

    private void restartGame() {
        // Reuses the intent that launched the activity with the isSavedGame extra set to false,
        // finishes the current activity and starts a new one from that intent.
        Intent intent = getActivity().getIntent();
        intent.putExtra("isSavedGame", false);
        getActivity().finish();
        startActivity(intent);
    }

    private void initFragmentDimensions(View view) {
        int screenHeight = game.getDeviceHeight();
        // The cast holds only when the container is a FrameLayout, because inflating with a
        // container and attachToRoot false gives the view layout params generated by that
        // container.
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) view.getLayoutParams());
        // The top margin is 16% of the device height, truncated: a height of 1920 gives 307. The
        // other margins are 20 pixels.
        params.setMargins(20, (int) (screenHeight * 0.16), 20, 20);
        view.setLayoutParams(params);
    }
}
