/*
 * Runs the in-game screen once per frame. update advances the section timer and adds a boss when a
 * section ends. It also spawns clouds and islands, turns touch events into firing, weapon-panel
 * actions and the steering line, then updates each entity list kept on GameActivity and drops
 * removed entries. present draws those same lists in layers through one SpriteBatcher. All game
 * state lives on the shared game object, and the phase field there decides which of these steps
 * run.
 */
package com.priberix.fearfighterlite.game;

import android.view.KeyEvent;

import com.priberix.fearfighterlite.framework.Input;
import com.priberix.fearfighterlite.framework.Screen;
import com.priberix.fearfighterlite.framework.gl.Camera2D;
import com.priberix.fearfighterlite.framework.gl.FPSCounter;
import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.entities.Cloud;
import com.priberix.fearfighterlite.game.entities.Coin;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.Island;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.entities.cityenemies.TU160;
import com.priberix.fearfighterlite.game.entities.forestenemies.T4;
import com.priberix.fearfighterlite.game.entities.seaenemies.TU22;
import com.priberix.fearfighterlite.game.stage.Stage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;
import javax.microedition.khronos.opengles.GL10;

public class MainScreen extends Screen {

    /**
     * Static, so each new MainScreen overwrites it for every reader.
     */
    public static Vector2 CIRCLE_AROUND_STAGE_START_POINT;
    /**
     * Logical world size of 480×800, used by guiCam and by every touch threshold in update.
     */
    public static final float screenHeight = 800;
    public static final float screenWidth = 480;
    Random random = new Random();
    GameActivity game;
    /**
     * coin and entity are reused as scratch loop variables; present shadows entity with a local
     * variable but reuses coin.
     */
    Coin coin;
    Entity entity;
    Camera2D guiCam;
    SpriteBatcher batcher;
    Vector2 touchPoint;
    GL10 gl;
    FPSCounter fpsCounter;
    boolean isPaused = false;
    /**
     * Set by initInjects in the constructor through MainScreen$$InjectAdapter; update reads the
     * control option from it on every touch event.
     */
    @Inject GameConfig config;
    /**
     * Scratch angle used when the steering line is clamped to a length of 110.
     */
    double theta;
    /**
     * Set back to true once per update, not once per event, so after a reinforcement tap clears
     * it, steering stays off for the remaining events of that frame.
     */
    boolean doTouchControl;

    public MainScreen(GameActivity game) {
        super(game);
        this.game = game;
        // Runs first, so config is filled before update can read it.
        initInjects();
        Vector2 stageCenter = new Vector2(screenWidth / 2, screenHeight / 2);
        // The centre is (240,400) and its distance to (0,800) is about 466.5, so the point is
        // about (-326.5,400): mid-height, off the left edge, further out than the corner distance
        // plus 100.
        CIRCLE_AROUND_STAGE_START_POINT = new Vector2(stageCenter.x - stageCenter.dist(new Vector2(0, screenHeight)) - 100, stageCenter.y);
        // glGraphics is inherited from Screen; the camera maps touches and drawing onto the
        // 480×800 world.
        guiCam = new Camera2D(glGraphics, screenWidth, screenHeight);
        batcher = new SpriteBatcher(glGraphics, 400);
        touchPoint = new Vector2();
        fpsCounter = new FPSCounter();

    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public void update(float deltaTime) {
        // The frame is logged in every phase; gameplay below runs only while the phase is playing
        // or countDown.
        fpsCounter.logFrame();
        if (game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown) {
            if (game.phase == GameActivity.Phase.playing) {
                // The timer only grows in playing, so a countdown does not use up section time.
                game.runningFor += deltaTime;

                if (game.runningFor > game.sectionLength) {
                    game.isSectionFinished = true;
                    // A boss comes only when sectionCount is a multiple of 3 (0, 3, 6, …). Both
                    // branches set isBossAdded, so no boss is added later in that section.
                    if(!game.isBossAdded && (game.sectionCount % 3 == 0)) {
                        // create boss of this section
                        switch (game.currentStage) {
                           case SEA:
                                game.enemies.add(new TU160(game));
                                break;
                            case FOREST:
                                game.enemies.add(new TU22(game));
                                break;
                            case CITY:
                                game.enemies.add(new T4(game));
                        }
                        game.isBossAdded = true;
                    }else{
                        game.isBossAdded = true;
                    }
                    // The section counts as cleared only when every enemy and every coin is gone.
                    // Resetting runningFor and isBossAdded lets the next section time from zero
                    // and decide its boss again.
                    if (game.enemies.size() == 0 && game.coins.size() == 0) {
                        game.runningFor = 0;
                        game.isBossAdded = false;
                        game.sectionCleared();
                    }
                }

                // Enemies move only in playing, not during the countdown.
                game.enemyManager.update(deltaTime);
            }
            // At least 5000 ms must pass since the last cloud, and then each frame has a 2% chance
            // (nextInt values 0 and 1). The timestamp moves only when a cloud is actually added,
            // so the wait can run past 5 s.
            if (game.lastCloudAdded + 5000 < System.currentTimeMillis()) {
                if (random.nextInt(100) < 2) {
                    game.clouds.add(new Cloud(game, new Vector2(random.nextInt((int) screenWidth), 3000)));
                    game.lastCloudAdded = System.currentTimeMillis();
                }
            }
            if (game.currentStage == Stage.SEA) {
                // Islands appear only in the SEA stage, one every 7000 ms with no random chance,
                // at y = 1500 and a random x in [0,480).
                if (game.lastIslandAdded + 7000 < System.currentTimeMillis()) {
                    game.islands.add(new Island(game, new Vector2(random.nextInt((int) screenWidth), 1500)));
                    game.lastIslandAdded = System.currentTimeMillis();
                }

            }
            List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
            doTouchControl = true;
            for (int index = 0; index < touchEvents.size(); index++) {
                Input.TouchEvent event = touchEvents.get(index);

                // Converts the touch from screen pixels to world coordinates in place, inside
                // touchPoint.
                guiCam.touchToWorld(touchPoint.set(event.x, event.y));
                // touch down
                if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                    // The pause region is x > 400 and y > 720. The return skips the rest of update
                    // for this frame, including entity updates, panel updates and the back-key
                    // check.
                    if (touchPoint.x > 400 && touchPoint.y > 720 && (game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown)) {
                        game.pauseGame();
                        return;
                    }
                    // Every other touch-down starts primary fire, including taps on the corner
                    // controls handled below.
                    game.player.primaryShooting = true;
                    // Secondary fire needs a 110×110 corner, a selected secondary weapon and a
                    // weapon panel that is not open.
                    if (touchPoint.x < 110 && touchPoint.y < 110) {
                        // touched left top corner for secondary weapon if it's not null
                        if (game.player.currentSecondaryWeaponType != null && game.weaponSelectorPanel.panelState != WeaponSelectorPanel.state.open) {
                            game.player.secondaryShooting = true;
                        }
                    }
                    // touched left panel area, for changing secondary weapon
                    if (touchPoint.x < 80 && touchPoint.y < 170 && touchPoint.y > 90) {
                        // panel is closed, open it
                        if (game.weaponSelectorPanel.panelState == WeaponSelectorPanel.state.closed) {
                            game.weaponSelectorPanel.open();
                        }
                    }


                    // A reinforcement tap needs x > 370, y < 110 and a count above zero. It clears
                    // doTouchControl so the same touch does not also steer.
                    if (game.player.hasReinforcement) {
                        if (game.player.reinforcementCount > 0 && touchPoint.x > 370 && touchPoint.y < 110) {
                            game.player.callReinforcement();
                            doTouchControl = false;
                        }
                    }

                    // In JOY mode point1 stays at the fixed stick centre and point2 follows the
                    // finger. For example, with centre (360,190) and touch (360,400) the length is
                    // 210 > 110, theta = π/2, and point2 is clamped to (360,300).
                    if (config.getControlOption() == GameConfig.ControlOption.JOY &&
                            touchPoint.x > 80 && doTouchControl) {

                        game.touchControlLine.point2.set(touchPoint);
                        if(game.touchControlLine.getLength() > 110) {
                            theta = Math.atan2(game.touchControlLine.point2.y - game.touchControlLine.point1.y, game.touchControlLine.point2.x - game.touchControlLine.point1.x);
                            game.touchControlLine.point2.x = (float) (game.touchControlLine.point1.x + (110 * Math.cos(theta)));
                            game.touchControlLine.point2.y = (float) (game.touchControlLine.point1.y + (110 * Math.sin(theta)));
                        }


                    }
                    else if (config.getControlOption() == GameConfig.ControlOption.TOUCH && doTouchControl && touchPoint.y > 80 &&
                            game.weaponSelectorPanel.panelState == WeaponSelectorPanel.state.closed) {
                        game.touchControlLine.point1.set(
                                game.player.position.x,
                                game.player.position.y);
                        setTouchPointForTouchControl();
                        game.touchControlLine.point2.set(touchPoint.x,
                                touchPoint.y);

                        if(game.touchControlLine.getLength() > 110) {
                            theta = Math.atan2(game.touchControlLine.point2.y - game.touchControlLine.point1.y, game.touchControlLine.point2.x - game.touchControlLine.point1.x);
                            game.touchControlLine.point2.x = (float) (game.touchControlLine.point1.x + (110 * Math.cos(theta)));
                            game.touchControlLine.point2.y = (float) (game.touchControlLine.point1.y + (110 * Math.sin(theta)));
                        }
                    }
                }
                // touch up
                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    // touch up on left top corner
                    if (touchPoint.x < 200 && touchPoint.y < 200 && game.player.currentSecondaryWeaponType != null) {
                        game.player.secondaryShooting = false;
                        if (game.player.currentSecondaryWeaponType == Player.SecondaryWeaponTypes.laser) {
                            game.player.isLaserFullPower = false;
                        }
                        // When ammo runs out, the loop has no break, so the last entry with ammo
                        // left, in the map's iteration order, becomes current. If no entry has
                        // ammo left, the type stays the same.
                        if (game.player.getCurrentWeaponAmmo() == 0) {
                            Set<Map.Entry<Player.SecondaryWeaponTypes, Integer>> entrySet = game.player.secondaryWeapons.entrySet();
                            for (Map.Entry<Player.SecondaryWeaponTypes, Integer> entry : entrySet) {
                                if (entry.getValue() > 0) {
                                    game.player.currentSecondaryWeaponType = entry.getKey();
                                }
                            }
                        }
                    }
                    else {
                        game.player.primaryShooting = false;
                    }

                    // Any release closes the panel if it is opening or open, whatever the touch
                    // position.
                    if (game.weaponSelectorPanel.panelState == WeaponSelectorPanel.state.opening ||
                            game.weaponSelectorPanel.panelState == WeaponSelectorPanel.state.open) {
                        game.weaponSelectorPanel.close();
                    }

                    // JOY puts the stick end back at its (360,190) centre. TOUCH collapses the
                    // line to zero length at the player.
                    if(config.getControlOption() == GameConfig.ControlOption.JOY) {
                        game.touchControlLine.point2.set(360, 190);
                    }
                    else if (config.getControlOption() == GameConfig.ControlOption.TOUCH) {
                        game.touchControlLine.point1.set(game.player.position);
                        game.touchControlLine.point2.set(game.player.position);
                    }
                }
                // touch dragged
                if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
                    // if user already opened panel and touchDrag on panel for select, select weapon
                    if (game.weaponSelectorPanel.panelState == WeaponSelectorPanel.state.open) {
                        int weaponCount = game.player.secondaryWeapons.size();
                        // Selection uses y bands. y < 250 gives 1. Otherwise, 3 weapons give 2
                        // below 320 and 3 above. 4 weapons give 2 below 320, 3 below 390, else 4.
                        // Any other count gives 2. For example, 4 weapons at y = 350 selects 3.
                        if (touchPoint.y < 250) {
                            game.weaponSelectorPanel.selected = 1;
                        }
                        else {
                            switch (weaponCount) {
                                default:
                                    game.weaponSelectorPanel.selected = 2;
                                    break;
                                case 3:
                                    if (touchPoint.y < 320) game.weaponSelectorPanel.selected = 2;
                                    else game.weaponSelectorPanel.selected = 3;
                                    break;
                                case 4:
                                    if (touchPoint.y < 320) game.weaponSelectorPanel.selected = 2;
                                    else if (touchPoint.y < 390) game.weaponSelectorPanel.selected = 3;
                                    else game.weaponSelectorPanel.selected = 4;
                            }
                        }
                    }
                    // JOY dragging uses the same clamp as touch-down but does not check
                    // doTouchControl.
                    if (config.getControlOption() == GameConfig.ControlOption.JOY && touchPoint.x > 80) {
                        game.touchControlLine.point2.set(touchPoint);
                        if(game.touchControlLine.getLength() > 110) {
                            theta = Math.atan2(game.touchControlLine.point2.y - game.touchControlLine.point1.y, game.touchControlLine.point2.x - game.touchControlLine.point1.x);
                            game.touchControlLine.point2.x = (float) (game.touchControlLine.point1.x + (110 * Math.cos(theta)));
                            game.touchControlLine.point2.y = (float) (game.touchControlLine.point1.y + (110 * Math.sin(theta)));
                        }

                    }
                    else if (config.getControlOption() == GameConfig.ControlOption.TOUCH && doTouchControl && game.weaponSelectorPanel.panelState == WeaponSelectorPanel.state.closed) {
                        // The corner under 120×120 is ignored for steering only when the player
                        // has secondary weapons, so that corner stays free for secondary fire.
                        if(game.player.secondaryWeapons.size() == 0 || !(touchPoint.y < 120 && touchPoint.x < 120)) {
                            setTouchPointForTouchControl();
                            game.touchControlLine.point1.set(game.player.position);
                            game.touchControlLine.point2.set(touchPoint);
                            if (game.touchControlLine.getLength() > 110) {
                                theta = Math.atan2(game.touchControlLine.point2.y - game.touchControlLine.point1.y, game.touchControlLine.point2.x - game.touchControlLine.point1.x);
                                game.touchControlLine.point2.x = (float) (game.touchControlLine.point1.x + (110 * Math.cos(theta)));
                                game.touchControlLine.point2.y = (float) (game.touchControlLine.point1.y + (110 * Math.sin(theta)));
                            }
                        }
                    }
                }

            }
            game.background.update(deltaTime);

            // An explicit Iterator is used so removed entities can be dropped during the loop
            // without a ConcurrentModificationException.
            Iterator<Entity> iterator = game.bullets.iterator();
            while (iterator.hasNext()) {
                entity = iterator.next();
                entity.update(deltaTime);
                if (entity.isRemoved) {
                    iterator.remove();
                }
            }
            Iterator<Coin> coinIterator = game.coins.iterator();
            while (coinIterator.hasNext()) {
                coin = coinIterator.next();
                coin.update(deltaTime);
                if (coin.isRemoved) {
                    coinIterator.remove();
                }
            }
            // The player is updated after bullets and coins, and before clouds, islands and
            // reinforcements.
            game.player.update(deltaTime);
            if (game.clouds.size() > 0) {
                Iterator<Cloud> cloudIterator = game.clouds.iterator();
                while (cloudIterator.hasNext()) {
                    Cloud cloud = cloudIterator.next();
                    cloud.update(deltaTime);
                    if (cloud.isRemoved) {
                        cloudIterator.remove();
                    }
                }
            }
            if (game.islands.size() > 0) {
                // The Entity iterator is reused for islands and reinforcement fighters.
                iterator = game.islands.iterator();
                while (iterator.hasNext()) {
                    entity = iterator.next();
                    entity.update(deltaTime);
                    if (entity.isRemoved) {
                        iterator.remove();
                    }
                }
            }

            if (game.reinforcementFighters.size() > 0) {
                iterator = game.reinforcementFighters.iterator();
                while (iterator.hasNext()) {
                    entity = iterator.next();
                    entity.update(deltaTime);
                    if (entity.isRemoved) {
                        iterator.remove();
                    }
                }
            }

            if(game.flashAnimation.isStarted()) {
                game.flashAnimation.update(deltaTime);
            }
        }
        // The panels and the back key are handled in every phase; the back key sends the game to
        // starting.
        game.mainPanel.update(deltaTime);
        game.weaponSelectorPanel.update(deltaTime);
        // back key
        if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BACK)) {
            game.phase = GameActivity.Phase.starting;
        }
    }

    /**
     * Spreads the touch sideways from the centre by 1.7 times (x' = 240 + 1.7·(x − 240)), scales y
     * by 1.75, and clamps x to [0,480] and y to at most 720. For example, (360,200) becomes
     * (444,350), and (100,500) becomes (2,875), which is clamped to (2,720). A touch at x = 240 is
     * unchanged.
     */
    private void setTouchPointForTouchControl() {
        float leftOrRight = touchPoint.x * 2 - screenWidth > 0 ? 0.35f : -0.35f;
        touchPoint.x = touchPoint.x + Math.abs(screenWidth - touchPoint.x * 2) * leftOrRight;
        touchPoint.y = touchPoint.y * 1.75f;
        if (touchPoint.x > screenWidth) touchPoint.x = screenWidth;
        if (touchPoint.x < 0) touchPoint.x = 0;
        if (touchPoint.y > 720) touchPoint.y = 720;
    }

    @Override
    public void present(float deltaTime) {

        gl = glGraphics.getGL();
        // Only the colour buffer is cleared; the next steps turn on texturing and alpha blending
        // for the sprites.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        game.background.draw(batcher);

        // draw islands before clouds (for alpha)
        if(game.islands.size() > 0) {
            batcher.beginBatch(Assets.islands);
            for(int i = 0; i < game.islands.size(); i++) {
                game.islands.get(i).draw(batcher);
            }
            batcher.endBatch();
        }
        if (game.clouds.size() > 0) {
            batcher.beginBatch(Assets.clouds);
            for (int i = 0; i < game.clouds.size(); i++) {

                game.clouds.get(i).draw(batcher);
            }
            batcher.endBatch();
        }
        if(game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown) {
            Entity entity;
            if (game.bullets.size() > 0) {
                batcher.beginBatch(Assets.bullets);
                for (int i = 0; i < game.bullets.size(); i++) {
                    entity = game.bullets.get(i);
                    // When the only bullet is flagged removed, a zero-sized primaryBullet sprite
                    // is submitted in place of that entity.
                    if (game.bullets.size() == 1 && entity.isRemoved) {
                        batcher.drawSprite(0, 0, 0, 0, Assets.primaryBullet);
                    } else {
                        entity.draw(batcher);
                    }
                }
                batcher.endBatch();
            }

            game.enemyManager.draw(batcher);

            if(game.coins.size() > 0) {
                // Coins are drawn from the bullets texture.
                batcher.beginBatch(Assets.bullets);
                for (int i = 0; i < game.coins.size(); i++) {
                    coin = game.coins.get(i);
                    coin.draw(batcher);
                }
                batcher.endBatch();
            }
            // The player is drawn over bullets, enemies and coins. The flash animation and panels
            // drawn later sit on top in every phase.
            game.player.draw(batcher);
        }

        if(game.flashAnimation.isStarted()) {
            game.flashAnimation.draw(batcher);
        }

        game.mainPanel.draw(batcher);

        // draw weapon selector panel
        if((game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown)
                && game.player.secondaryWeapons.size() > 1) {
            game.weaponSelectorPanel.draw(batcher);
        }

        // Blending is turned off again at the end of the frame; texturing stays on.
        gl.glDisable(GL10.GL_BLEND);

    }

    @Override
    public void pause() {
        // pause and resume only flip the flag reported by isPaused; they do not touch GL or game
        // state.
        isPaused = true;
    }

    @Override
    public void resume() {
        isPaused = false;
    }

    @Override
    public void dispose() {

    }

    private void initInjects() {
        // GameActivity's inject fills the @Inject fields, here config through
        // MainScreen$$InjectAdapter.
        game.inject(this);
    }

}
