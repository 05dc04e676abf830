package com.priberix.fearfighterlite.game;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.dependencies.Modules;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.stage.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.StandInGL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for GameActivity: builds it with the intent the main menu sends, creates
 * its GL surface with the stand-in GL10, draws frames of 16 ms on the main looper's clock, and
 * feeds touches and tilts through the game's own input (the GL view's touch listener and the
 * accelerometer listener).
 *
 * <p>The game times itself with System.nanoTime and System.currentTimeMillis. Test classes that use
 * this driver run with {@code @Config(instrumentedPackages = "com.priberix.fearfighterlite")}, so
 * Robolectric puts those calls in the app's classes on the looper clock: every frame is then 16 ms
 * of game time, and a run is the same on every machine.
 */
public final class GameDriver {

    static final long FRAME_MS = 16;

    public final ActivityController<GameActivity> controller;
    public final GameActivity game;
    /** Screens presented: every present starts with one glClear. */
    public int presents;
    private final GL10 gl = countingPresents(StandInGL10.create());

    private GameDriver(Intent intent) {
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        game = controller.get();
        game.onSurfaceCreated(gl, null);
        game.onSurfaceChanged(gl, 480, 800);
        frames(3);
    }

    private GL10 countingPresents(final GL10 standIn) {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("glClear")) {
                            presents++;
                        }
                        return method.invoke(standIn, args);
                    }
                });
    }

    /** A device that plays media files and has an accelerometer. Call before the activity exists. */
    public static void prepareDevice() {
        // Screen frames come only as the clock is advanced, as on a device, not all at once.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
    }

    /** The intent the main menu's play button sends (PracticeFragment.startGame). */
    public static Intent gameIntent(boolean isSavedGame) {
        Intent intent = new Intent(context(), GameActivity.class);
        intent.putExtra("stage", Stage.SEA);
        intent.putExtra("isGodMode", false);
        intent.putExtra("isSavedGame", isSavedGame);
        return intent;
    }

    public static GameDriver launch(Intent intent) {
        prepareDevice();
        return new GameDriver(intent);
    }

    public static GameDriver newGame() {
        return launch(gameIntent(false));
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app-wide GameConfig, the one every activity graph injects. */
    public static GameConfig config() {
        return Modules.instance().getObjectGraph().get(GameConfig.class);
    }

    /**
     * Main-looper time for the UI alone: screen frames (with their layout) and the work they let
     * run. A plain idle() is not enough, as posted work waits behind the next screen frame.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** The game's achievement manager, which the shop's items are built with. */
    public AchievementManager achievements() {
        return game.achievementManager;
    }

    /** One GL frame, then 16 ms of main-looper time for the UI work it posted. */
    public void frame() {
        game.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Draws frames until the game reaches the phase; fails after maxFrames. */
    public void framesUntil(GameActivity.Phase phase, int maxFrames) {
        for (int i = 0; i < maxFrames && game.phase != phase; i++) {
            frame();
        }
        if (game.phase != phase) {
            throw new AssertionError("phase " + game.phase + " after " + maxFrames + " frames, expected " + phase);
        }
    }

    /** The overlay fragment of the given type that is currently added, or null. */
    public <T extends Fragment> T overlay(Class<T> type) {
        for (Fragment fragment : game.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Chooses the second fighter (EFA2000: rockets, 150 health) on the start overlay's carousel and
     * presses Start.
     */
    public void chooseFighterAndStart() {
        StartFragment start = overlay(StartFragment.class);
        View menu = start.getView().findViewById(R.id.fighter_menu);
        // A drag of 150 px to the left turns the three-item carousel on by one item.
        drag(menu, 300, 100, 150, 100);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        start.getView().findViewById(R.id.start_button).performClick();
    }

    /** A new game up to play: start overlay, fighter, countdown. */
    public void startPlaying() {
        framesUntilOverlay(StartFragment.class);
        chooseFighterAndStart();
        framesUntil(GameActivity.Phase.playing, 400);
    }

    public void framesUntilOverlay(Class<? extends Fragment> type) {
        for (int i = 0; i < 50 && overlay(type) == null; i++) {
            frame();
        }
        if (overlay(type) == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        send(view, MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        send(view, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The surface the game draws on; its touch listener is the game's input. */
    public GLSurfaceView glView() {
        ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GLSurfaceView) {
                return (GLSurfaceView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no GL view");
    }

    /**
     * A touch at a point of the 480x800 world (y up), sent to the GL view in its pixels (y down);
     * the surface is 480x800 pixels.
     */
    public void touch(int action, float worldX, float worldY) {
        long now = SystemClock.uptimeMillis();
        send(glView(), MotionEvent.obtain(now, now, action, worldX, 800 - worldY, 0));
    }

    public void touchDown(float worldX, float worldY) {
        touch(MotionEvent.ACTION_DOWN, worldX, worldY);
    }

    public void touchUp(float worldX, float worldY) {
        touch(MotionEvent.ACTION_UP, worldX, worldY);
    }

    /**
     * With JOY control: holds the stick, whose base is at (360, 190), off its base by the way from
     * the fighter to the given world point, up to 100 each way, as a player's thumb steering there.
     */
    public void steerToward(float worldX, float worldY) {
        float dx = Math.max(-100, Math.min(100, worldX - game.player.position.x));
        float dy = Math.max(-100, Math.min(100, worldY - game.player.position.y));
        touch(MotionEvent.ACTION_MOVE, 360 + dx, 190 + dy);
    }

    /** An accelerometer reading, as the sensor would deliver it to the registered listeners. */
    public void tilt(float x, float y) {
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{x, y, 9.8f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
    }
}
