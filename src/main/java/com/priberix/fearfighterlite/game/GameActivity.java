/*
 * Hosts one game session and steers it through the Phase states, using the public fields that the
 * entities, panels and fragments read and write through the activity reference. The Phase moves
 * from starting through a countdown animation into playing, and from there to paused, shopping or
 * finishing. Each of those stops pauses the current Screen after the main panel has closed and
 * shows the matching overlay fragment. Section clears pay out gold, grow the section length and
 * rotate the stage every third level. onCreate builds the game objects and wires the countdown,
 * onSurfaceCreated creates the fragments and loads assets, and assetsLoaded then restores the
 * overlay that fits the current phase.
 */
package com.priberix.fearfighterlite.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.priberix.fearfighterlite.MusicManager;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.main.MainActivity;
import com.priberix.fearfighterlite.analytics.Analytics;
import com.priberix.fearfighterlite.dependencies.GameActivityModule;
import com.priberix.fearfighterlite.framework.Screen;
import com.priberix.fearfighterlite.framework.Sound;
import com.priberix.fearfighterlite.framework.impl.GLGame;
import com.priberix.fearfighterlite.framework.math.Line;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.entities.Cloud;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.EnemyManager;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.FlashAnimation;
import com.priberix.fearfighterlite.game.entities.Island;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.stage.Stage;
import com.priberix.fearfighterlite.leaderboard.LeaderBoardManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends GLGame {

    /**
     * countDown is set when the countdown animation starts and playing when it ends. shopping is
     * set by sectionCleared, paused by pauseGame and finishing by gameOver.
     */
    public enum Phase {
        starting, countDown, playing, sectionCleared, shopping, paused, finishing
    }

    @BindView(R.id.section_counter) TextView sectionCountTitle;
    @BindView(R.id.image_countDown) TextView countDownImage;
    @BindView(R.id.ad_view)AdView adView;
    @BindView(R.id.game_container) RelativeLayout gameContainer;

    @Inject public GameConfig gameConfig;
    @Inject GameSaveManager gameSaveManager;
    @Inject SharedPreferences prefs;
    @Inject Vibrator vibrator;
    @Inject AchievementManager achievementManager;
    @Inject LeaderBoardManager leaderBoardManager;
    @Inject Analytics analytics;

    public MainPanel mainPanel;
    public WeaponSelectorPanel weaponSelectorPanel;
    private Animation fadeInAnim, fadeOutAnim;
    private AnimationSet countDownAnimation;

    /**
     * Splits the first GL surface creation, which builds the fragments and loads assets, from
     * later ones, which only reload assets.
     */
    boolean firstTimeCreate = true;

    private StartFragment startFragment;
    private PauseFragment pauseFragment;
    private ShopFragment shopFragment;
    private GameOverFragment gameOverFragment;

    boolean isSavedGame;
    public Phase phase;
    /**
     * Counts repeats summed over all child animations of the countdown set, and the switch in
     * onCreate keys its text changes to this total.
     */
    public int countDownCounter;

    public Stage currentStage;


    public List<Entity> bullets;
    public Player player;
    public FlashAnimation flashAnimation;
    public EnemyManager enemyManager;
    public Background background;
    public List<Entity> islands;
    public List<Cloud> clouds;


    /**
     * Starts at 40 in onCreate and grows by between 2 and 4 on each section clear.
     */
    public int sectionLength;
    public int sectionCount;

    public List<Coin> coins;
    public float runningFor;
    public int goldToAdd;

    public boolean isBossAdded;
    public boolean isSectionFinished;
    /**
     * Holds a wall-clock time in milliseconds from System.currentTimeMillis, stamped whenever the
     * first island is placed.
     */
    public long lastIslandAdded;
    public long lastCloudAdded;
    public boolean isGodMode;

    public Random random;


    public Line touchControlLine;
    public List<Enemy> enemies;

    public List<Entity> reinforcementFighters;


    /**
     * Creates the collections here so that entities built in onCreate can find them. The touch
     * line starts as a zero-length line at (360, 190), and onCreate moves it to the player's start
     * when touch control is selected.
     */
    public GameActivity() {
        bullets = new ArrayList<>();
        clouds = new ArrayList<>();
        islands = new ArrayList<>();
        random = new Random();
        touchControlLine = new Line(new Vector2(360f, 190f), new Vector2(360f, 190f));
        enemies = new ArrayList<>();
        reinforcementFighters = new ArrayList<>();

        coins = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the views before onCreate uses adView and before the countdown uses its views.
        initInjects();
        adsManager.loadRewardedAdVideo();

        // Without a "stage" extra this is null, and updateLevel then never changes the stage.
        currentStage = (Stage) getIntent().getSerializableExtra("stage");
        sectionCount = 1;
        sectionLength = 40;
        enemyManager = new EnemyManager(this);
        isSavedGame = getIntent().getBooleanExtra("isSavedGame", false);


        adsManager.setAdView(adView);
        phase = Phase.starting;

        fadeInAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeInAnim.setDuration(1000);
        // Fade out an image
        fadeOutAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        fadeOutAnim.setDuration(1000);

        isGodMode = getIntent().getBooleanExtra("isGodMode", false);
        flashAnimation = new FlashAnimation(this);
        background = new Background(this, new Vector2(0, 1120f));
        player = new Player(this, new Vector2(240f, 150f));
        // Under touch control, the control line starts as a point at the player's spawn position
        // (240, 150).
        if (gameConfig.getControlOption() == GameConfig.ControlOption.TOUCH) {
            touchControlLine = new Line(new Vector2(240f, 150f), new Vector2(240f, 150f));
        }

        mainPanel = new MainPanel(this, new Vector2(240f, 346.5f));
        weaponSelectorPanel = new WeaponSelectorPanel(this, new Vector2(-60f, 130f));

        countDownAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.count_down_anim);
        // Every child animation gets the same listener, so each child's start sets the countDown
        // phase and each child's repeat adds to the shared counter.
        for (Animation animation : countDownAnimation.getAnimations()) {

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    phase = Phase.countDown;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                    countDownCounter++;

                    // countDown shows "3" first. The text becomes "2" at the 4th repeat and "1" at
                    // the 8th, and the 9th repeat hides the overlays and begins play.
                    switch (countDownCounter) {

                        case 4:
                            countDownImage.setText("2");
                            break;
                        case 8:
                            countDownImage.setText("1");
                            break;
                        case 9:
                            sectionCountTitle.setVisibility(View.GONE);
                            phase = Phase.playing;
                            countDownImage.setVisibility(View.INVISIBLE);
                            // Takes the current accelerometer reading as the player's neutral tilt
                            // at the moment play begins.
                            player.setInitAccel(getInput().getAccelX(), getInput().getAccelY());
                            mainPanel.stopRedFlash();
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        Log.d("TAG", "onSurfaceCreated");
        if (firstTimeCreate) {
            Log.d("TAG", "firstTimeCreate");
            startFragment = StartFragment.getInstance(this);
            pauseFragment = PauseFragment.getInstance(this);
            shopFragment = ShopFragment.getInstance(this);
            gameOverFragment = GameOverFragment.getInstance(this);
            Assets.load(this);
            firstTimeCreate = false;
        } else
            Assets.reload(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the accelerometer only under ACCEL control, which matches the unregister in
        // onPause.
        if (gameConfig.getControlOption() == GameConfig.ControlOption.ACCEL)
            getInput().registerAccelerometer();

    }

    @Override
    public Screen getStartScreen() {
        return new MainScreen(this);
    }

    /**
     * Hides the game UI while assets load, and assetsLoaded shows it again.
     */
    public void assetsLoading() {
        gameContainer.setVisibility(View.GONE);
    }

    /**
     * Picks the label and overlay from the phase that was active before loading. paused gives the
     * pause overlay, sectionCleared or shopping gives the shop, finishing gives game over, and any
     * other phase, including countDown and playing, falls back to the start overlay.
     */
    public void assetsLoaded() {
        Fragment currentFragment;
        enemyManager.upgradeEnemies();

        sectionCountTitle.setText("Level: " + sectionCount);
        switch (phase) {
            case paused:
                mainPanel.labelRegion = Assets.pausedLabelRegion;
                currentFragment = pauseFragment;
                break;
            case sectionCleared:
                mainPanel.labelRegion = Assets.clearedLabelRegion;
                currentFragment = shopFragment;
                break;
            case shopping:
                mainPanel.labelRegion = Assets.clearedLabelRegion;
                currentFragment = shopFragment;
                break;
            case finishing:
                mainPanel.labelRegion = Assets.gameOverLabelRegion;
                currentFragment = gameOverFragment;
                break;
            default:
                mainPanel.labelRegion = Assets.selectLabelRegion;
                currentFragment = startFragment;
                break;
        }
        // Halts the screen so that play does not run behind the overlay.
        pauseScreen();
        showFragment(currentFragment);
        player.currentImage = Assets.raptor;
        player.currentAfterFire = Assets.afterFireShort1;
        gameContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();


        // Leaving during the countdown or during play turns the session into a pause, so it
        // resumes paused.
        if (phase == Phase.playing || phase == Phase.countDown)
            pauseGame();
        if (MusicManager.SHOULD_STOP) MusicManager.pause();
        // Skips saving before a game has started and after it has ended, because gameOver has
        // already removed the save by then.
        if (phase != Phase.starting && phase != Phase.finishing)
            gameSaveManager.saveGame(this);

        if (gameConfig.getControlOption() == GameConfig.ControlOption.ACCEL)
            getInput().unregisterAccelerometer();

    }

    public void pauseGame() {
        // Repeated calls do nothing once paused, so the fragment is not shown twice and the event
        // is not logged twice.
        if (phase != Phase.paused) {
            phase = Phase.paused;


            mainPanel.labelRegion = Assets.pausedLabelRegion;
            showFragment(pauseFragment);
            analytics.logEvent("game_paused");

            // The screen is paused only after the panel has finished closing, so the closing
            // animation still renders.
            mainPanel.close(new MainPanel.MainPanelListener() {
                @Override
                public void onClosed() {
                    pauseScreen();
                }
            });
        }
    }

    public void sectionCleared() {
        mainPanel.labelRegion = Assets.clearedLabelRegion;

        // The counter goes up before the length step below is computed from it.
        sectionCount++;
        mainPanel.updateLevelString();

        if (!isGodMode)
            achievementManager.submitEnemiesDestroyed(player.enemiesDestroyed);
        player.enemiesDestroyed = 0;

        // For example, sectionCount 5 gives max(4 - 0, 2) = 4, sectionCount 15 gives max(4 - 1, 2)
        // = 3, and sectionCount 35 gives max(4 - 3, 2) = 2. Each clear therefore adds 4 through
        // level 9, 3 for levels 10 to 19, and 2 after that.
        sectionLength += Math.max(4 - sectionCount / 10, 2);
        // Pays out 13% of the section score, truncated. For example, a sectionScore of 1000 adds
        // 130 gold and a score of 7 adds 0.
        goldToAdd = (int) (player.sectionScore * 0.13f);
        player.gold += goldToAdd;
        goldToAdd = 0;
        player.sectionScore = 0;
        flashAnimation.stop();
        // Clears all transient entities and resets the player's position and weapon state, so the
        // next section starts fresh.
        enemies.clear();
        bullets.clear();
        coins.clear();
        clouds.clear();
        islands.clear();
        reinforcementFighters.clear();
        player.position = new Vector2(240f, 150f);
        player.secondaryShooting = false;
        player.isLaserShootable = true;
        player.isLaserFullPower = false;
        refillSecondaryWeapons();
        phase = Phase.shopping;
        adsManager.updateLevelCompleted(sectionCount);
        recordSectionCleared();

        // The view and fragment changes are posted to the UI thread so this method can be called
        // from off it. updateLevel waits until the panel has closed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sectionCountTitle.setText("Level: " + sectionCount);
                showFragment(shopFragment);
                mainPanel.close(new MainPanel.MainPanelListener() {
                    @Override
                    public void onClosed() {
                        pauseScreen();
                        updateLevel();
                    }
                });
            }
        });
    }

    public void updateLevel() {
        // Triggers at sectionCount 4, 7, 10 and so on. Level 1 is excluded even though (1 - 1) % 3
        // is 0.
        if (sectionCount > 2 && (sectionCount - 1) % 3 == 0) {
            // Rotates the stages SEA → FOREST → CITY → SEA. Any other stage, including null, stays
            // unchanged.
            if (currentStage == Stage.SEA) {
                currentStage = Stage.FOREST;
            } else if (currentStage == Stage.FOREST)
                currentStage = Stage.CITY;
            else if (currentStage == Stage.CITY) {
                currentStage = Stage.SEA;
            }
            Assets.setStage(currentStage);
            // Enemies are upgraded again after a stage switch, as assetsLoaded also does after a
            // load.
            enemyManager.upgradeEnemies();
        }
    }

    private void recordSectionCleared() {
        analytics.logEvent("section_cleared", new HashMap<String, String>() {{
            put("level", String.valueOf(sectionCount));
            put("score", String.valueOf(player.score));
            put("gold", String.valueOf(player.gold));
        }});
    }

    private void pauseScreen() {
        getCurrentScreen().pause();
    }

    private void resumeScreen() {
        getCurrentScreen().resume();
    }

    private void refillSecondaryWeapons() {
        // Refills only the weapons already present as keys in the map, to MAX_AMMOS × weapon
        // level. For example, a base of 5 at level 3 gives 15.
        for (Player.SecondaryWeaponTypes weapon : player.secondaryWeapons.keySet()) {
            player.secondaryWeapons.put(weapon, Player.MAX_AMMOS.get(weapon) * player.getWeaponLevel(weapon));

        }
        player.reinforcementCount = 1;
    }

    /**
     * Unlike resumeGame, this starts the countdown, and the phase does not become playing until
     * the countdown animation finishes.
     */
    public void startGame() {
        player.setInitAccel(getInput().getAccelX(), getInput().getAccelY());
        hideFragments();
        adsManager.hideAd();
        resumeScreen();
        // Islands are seeded only on the SEA stage. Clouds appear on every stage, at x in [0,
        // screenWidth) and y in [200, 1000).
        if (currentStage == Stage.SEA) {
            islands.clear();
            islands.add(new Island(this, new Vector2(random.nextInt((int) MainScreen.screenWidth), random.nextInt(800) + 200)));
            lastIslandAdded = System.currentTimeMillis();
        }
        clouds.clear();
        clouds.add(new Cloud(this, new Vector2(random.nextInt((int) MainScreen.screenWidth), random.nextInt(800) + 200)));
        lastCloudAdded = System.currentTimeMillis();
        mainPanel.open();
        countDown();
    }

    public void resumeGame() {
        player.setInitAccel(getInput().getAccelX(), getInput().getAccelY());
        hideFragments();
        resumeScreen();
        // Resuming starts play at once with no countdown, and it clears the section-finished flag
        // left over from before.
        isSectionFinished = false;
        if (currentStage == Stage.SEA) {
            islands.clear();
            islands.add(new Island(this, new Vector2(random.nextInt((int) MainScreen.screenWidth), random.nextInt(800) + 200)));
            lastIslandAdded = System.currentTimeMillis();
        }
        clouds.clear();
        clouds.add(new Cloud(this, new Vector2(random.nextInt((int) MainScreen.screenWidth), random.nextInt(800) + 200)));
        lastCloudAdded = System.currentTimeMillis();
        mainPanel.open();
        adsManager.hideAd();
        lastIslandAdded = System.currentTimeMillis();
        lastCloudAdded = System.currentTimeMillis();
    }


    public void gameOver() {
        // The guard makes repeat calls harmless once finishing. Deleting the save here keeps a
        // finished game from being restored.
        if (phase != Phase.finishing) {
            phase = Phase.finishing;
            mainPanel.labelRegion = Assets.gameOverLabelRegion;
            recordGameOver();
            gameSaveManager.removeSavedGame(this);
            mainPanel.titleLabel = "Game Over";
            showFragment(gameOverFragment);
            mainPanel.close(new MainPanel.MainPanelListener() {
                @Override
                public void onClosed() {
                    pauseScreen();
                }
            });

        }
    }

    private void recordGameOver() {
        analytics.logEvent("game_over", new HashMap<String, String>() {{
            put("level", String.valueOf(sectionCount));
            put("score", String.valueOf(player.score));
            put("gold", String.valueOf(player.gold));
        }});
    }


    public void countDown() {
        mainPanel.startRedFlash(true, 1000);
        // Resets the counter so the repeat thresholds in the listener start counting from zero.
        countDownCounter = 0;
        sectionCountTitle.setVisibility(View.VISIBLE);
        countDownImage.setText("3");
        countDownImage.setVisibility(View.VISIBLE);
        countDownImage.startAnimation(countDownAnimation);

    }


    @Override
    public void onBackPressed() {
        // Outside the countdown and active play, Back returns to MainActivity and closes this
        // activity. During those phases it pauses instead.
        if (phase != Phase.playing && phase != Phase.countDown) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            pauseGame();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes long presses of the Search key and passes every other key to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH && (event.getFlags() & KeyEvent.FLAG_LONG_PRESS) == KeyEvent.FLAG_LONG_PRESS) {
            // Do nothing so that long press does not work
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public int getDeviceHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Returns the default display's height in pixels.
        return size.y;
    }

    public void vibrate(long milliseconds) {
        if (gameConfig.isVibrate()) vibrator.vibrate(milliseconds);
    }

    public void playSound(Sound sound) {
        sound.play(gameConfig.getSoundVolume());
    }

    @Override
    public List<Object> getModules() {
        // Supplies the single module for this activity's injection graph.
        return Collections.<Object>singletonList(new GameActivityModule());
    }

    private void initInjects() { ButterKnife.bind(this);}

    private void showFragment(Fragment fragment) {
        // isDestroyed exists only from API 17 on. Older devices rely on the isFinishing check
        // alone.
        if  (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
        if  (isFinishing()) return;
        // Adds the fragment only if it is not already attached. commitAllowingStateLoss avoids an
        // exception when this runs after the state has been saved.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.add(R.id.fragment_container, fragment);
            transaction.commitAllowingStateLoss();
        }
        // Shows the ad on every call, even when the fragment was already showing.
        adsManager.showAd();
    }

    private void hideFragments() {
        // Removes each non-null fragment in its own transaction, skipping null entries in the
        // manager's list.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments)
            if (fragment != null) {

                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
    }
}
