/*
 * Drives the practice menu. Its play button either starts a new game or offers to resume a saved
 * one, and its invite, leaderboard and achievements buttons each log an analytics event before
 * handing off. onCreateView injects the fragment through its host activity, binds views and click
 * handlers, and then sets up the views. isSavedGame is set from GameSaveManager during that setup
 * and read when play is pressed. Starting a game opens GameActivity at the sea stage and finishes
 * the host activity.
 */
package com.priberix.fearfighterlite.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.fearfighterlite.BuildConfig;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.BaseInjectableActivity;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.GameSaveManager;
import com.priberix.fearfighterlite.game.stage.Stage;
import com.priberix.fearfighterlite.google.basegameutils.GoogleGameConfig;
import com.priberix.fearfighterlite.invite.InviteLauncher;
import com.priberix.fearfighterlite.view.DialogWrapper;

import javax.inject.Inject;

public class PracticeFragment extends Fragment {

  @Inject
  GameSaveManager gameSaveManager;

  @Inject
  GoogleGameConfig googleGameConfig;

  @Inject
  Analytics analytics;

  @Inject
  InviteLauncher inviteLauncher;

  @BindView(R.id.chb_god_mode)
  CheckBox godMode;

  @BindView(R.id.play_btn)
  Button playBtn;

  @BindView(R.id.leaderbaords_btn)
  Button leaderboardBtn;

  @BindView(R.id.achievements_btn)
  Button achievementsBtn;

  /**
   * True when a saved game existed at view setup; onPlayClicked uses it to choose between the
   * dialog and a direct start, and the new-game choice in the dialog clears it.
   */
  private boolean isSavedGame;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.practice_fragment, container, false);
    // Injection and binding must come first because initView reads gameSaveManager,
    // googleGameConfig and the bound buttons.
    initInjects(view);
    initView();
    return view;
  }

  @OnClick(R.id.invite_button)
  public void onInviteClicked() {
    analytics.logEvent("invite_click", "practice");
    inviteLauncher.launch();
  }

  @OnClick(R.id.leaderbaords_btn)
  public void onLeaderBoardsClicked() {
    analytics.logEvent("leaderboard_click", "practice");
    googleGameConfig.showLeaderBoard();
  }

  @OnClick(R.id.achievements_btn)
  public void onAchievementsClicked() {
    analytics.logEvent("achievements_click", "practice");
    googleGameConfig.showAchievements();
  }

  @OnClick(R.id.play_btn)
  public void onPlayClicked() {
    // A saved game is never resumed directly; the dialog lets the user choose between resuming it
    // and starting a new game.
    if (isSavedGame) {
      showContinueDialog();
    } else {
      analytics.logEvent("new_game");
      startGame();
    }
  }

  private void startGame() {
    Intent intent = new Intent(getContext(), GameActivity.class);
    // The stage is always SEA here, whether the game is new or resumed.
    intent.putExtra("stage", Stage.SEA);
    intent.putExtra("isGodMode", godMode.isChecked());
    // For example, a saved game followed by a resume click sends true, while the same saved game
    // followed by a new-game click sends false, because the negative listener clears the flag
    // first.
    intent.putExtra("isSavedGame", isSavedGame);
    startActivity(intent);
    // Finishing the host activity takes this menu off the back stack once the game has been
    // launched.
    getActivity().finish();
    // Called right after startActivity and finish so that the fade animations replace the default
    // transition.
    getActivity().overridePendingTransition(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
  }

  private void showContinueDialog() {
    new DialogWrapper(getContext())
        .setTitle(R.string.saved_game)
        .setMessage("Would you like to continue your previous game?")
        .setPositiveButton(R.string.resume_game)
        .setNegativeButton(R.string.new_game)
        .setPositiveListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            analytics.logEvent("resume_game");
            startGame();
          }
        })
        .setNegativeListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            analytics.logEvent("new_game");
            // The flag is cleared before startGame so that the extra passed to GameActivity reads
            // false.
            isSavedGame = false;
            startGame();
          }
        })
        .show();
  }

  private void initStartGameButton() {
    // The check runs each time the view is created, so both the button label and isSavedGame match
    // the save state at that moment.
    if (gameSaveManager.hasSavedGame(getContext())) {
      playBtn.setText(R.string.resume_game);
      isSavedGame = true;
    } else {
      playBtn.setText(R.string.new_game);
      isSavedGame = false;
    }
  }

  private void initView() {
    initGodMode();
    initStartGameButton();
    initPlayButtons();
  }

  private void initPlayButtons() {
    final boolean hasPlayServices = googleGameConfig.hasPlayServices();
    // GONE rather than INVISIBLE, so the hidden buttons take up no layout space.
    achievementsBtn.setVisibility(hasPlayServices ? View.VISIBLE : View.GONE);
    leaderboardBtn.setVisibility(hasPlayServices ? View.VISIBLE : View.GONE);
  }

  private void initGodMode() {
    // The checkbox is shown only when BuildConfig.IS_ALPHA is true; startGame reads its checked
    // state either way.
    godMode.setVisibility(BuildConfig.IS_ALPHA ? View.VISIBLE : View.GONE);
  }

  /**
   * The host activity is cast to BaseInjectableActivity, which fails with ClassCastException under
   * any other host, and injection runs before ButterKnife binds views and listeners.
   */
  private void initInjects(View view) {
    ((BaseInjectableActivity) getActivity()).inject(this);
    ButterKnife.bind(this, view);
  }
}
