/*
 * HUD entity drawn over the game. It has a bottom panel that slides away with a fading label,
 * score, gold and level text, health and ammo bars, a section progress bar, weapon and
 * reinforcement buttons and a joystick. update drives two independent animations. The red flash
 * lowers panelFilter and raises it again, and that value sets the green and blue of the panel
 * tint. The open or close slide changes deltaY and alpha. draw reads GameActivity and Player state
 * on every frame. config comes from member injection in the constructor and is read in draw. The
 * close listener fires once, when the slide back to 0 finishes.
 */
package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.Player;

import javax.inject.Inject;
import javax.microedition.khronos.opengles.GL10;

public class MainPanel extends Entity {
    /**
     * opening slides the bottom panel from deltaY 0 down to -640, closing slides it back to 0, and
     * none means no slide in progress.
     */
    enum state {none, opening, closing}

    public interface MainPanelListener {
        void onClosed();
    }

    @Inject
    GameConfig config;

    private MainPanelListener listener;

    /**
     * Read from Assets when the panel is created; draw skips the label while it or
     * Assets.gameState is null.
     */
    TextureRegion labelRegion = Assets.selectLabelRegion;

    /**
     * The bottom panel is drawn at y 360 + deltaY, so 0 shows it fully and -640 leaves only its
     * top 80 units on screen.
     */
    public float deltaY;
    public String titleLabel;
    public boolean isRedFlashStarted;

    /**
     * Health bar tint, recomputed on every drawIndicatorBars call.
     */
    float redFilter = 0;
    float greenFilter = 0;

    float alpha;
    /**
     * 1 leaves the panels untinted, and 0 shows them fully red, since draw uses it for green and
     * blue.
     */
    float panelFilter;
    float labelAlpha;
    float ammoLength;
    float healthLength;
    float sectionClearedLength;
    float goldOffset;

    int healthBarY;
    int maxAmmo;

    state panelState;

    /**
     * Milliseconds from System.currentTimeMillis, unlike deltaTime in update.
     */
    long timePassed;
    long redFlashStarted;
    long flashDuration;

    boolean isRedFlashInfinite;

    String scoreString;
    String levelString;
    String healthString;
    String ammoString;
    String goldString;

    public MainPanel(GameActivity game, Vector2 position) {
        super(game);
        // Injection runs first in the constructor because draw later reads config, and it comes
        // after super(game) because initInjects reads game.
        initInjects();
        this.position.set(position);
        this.panelState = state.none;
        deltaY = 0;
        alpha = 1.0f;
        panelFilter = 1.0f;
        titleLabel = "Select";
        // Caches "LVL" + sectionCount; callers must call it again when sectionCount changes, as
        // GameSaveManager does after a restore.
        updateLevelString();
    }


    public void open() {
        panelState = state.opening;
    }

    /**
     * The listener is replaced by each call and is not cleared after it fires.
     */
    public void close(MainPanelListener listener) {
        this.listener = listener;
        panelState = state.closing;
    }

    /**
     * duration is in milliseconds. With infinite set, the cycle restarts each time it ends until
     * stopRedFlash is called.
     */
    public void startRedFlash(boolean infinite, long duration) {
        redFlashStarted = System.currentTimeMillis();
        isRedFlashStarted = true;
        isRedFlashInfinite = infinite;
        flashDuration = duration;
    }

    public void stopRedFlash() {
        isRedFlashStarted = false;
        isRedFlashInfinite = false;
    }

    /**
     * Does nothing; MainPanel is not part of the list that GameSaveManager saves.
     */
    @Override
    public void restore(GameActivity game) {

    }

    public void updateLevelString() {
        // For example, sectionCount 3 gives "LVL3".
        levelString = "LVL" + game.sectionCount;
    }

    @Override
    public void update(float deltaTime) {
        if (isRedFlashStarted) {
            // flashDuration / 2 is long division, so a 1001 ms flash turns at 500 ms. The first
            // half maps the filter from 1 to 0, and the second half maps it from 0 back to 1.
            timePassed = System.currentTimeMillis() - redFlashStarted;
            if (timePassed <= flashDuration / 2) {
                panelFilter = Utils.intervalMap(0f, flashDuration / 2, 1f, 0f, timePassed);
            } else if (timePassed <= flashDuration) {
                panelFilter = Utils.intervalMap(flashDuration / 2, flashDuration, 0f, 1f, timePassed);
            } else {
                // After the duration, an infinite flash resets the filter to 1 and restarts the
                // clock. A finite flash stops and leaves the filter at its last mapped value,
                // which the branch below then raises.
                if (isRedFlashInfinite) {
                    panelFilter = 1f;
                    redFlashStarted = System.currentTimeMillis();
                } else {
                    stopRedFlash();
                }
            }
        } else {
            // Steps once per update call, not per second: from 0 it takes 50 calls to reach 1, and
            // it can end slightly above 1.
            if (panelFilter < 1f)
                panelFilter += 0.02f;
        }
        if (panelState == state.opening) {
            // Moves 2100 units per second, so a 0.016 s frame moves 33.6. The panel overshoots
            // -640 by up to one step before the next call snaps it back. Over the roughly 0.3 s
            // slide, alpha falls about 0.27 and is not clamped.
            if (deltaY >= -640) {
                deltaY -= 700 * (deltaTime) * 3;
                alpha -= (deltaTime) * 0.3 * 3;
            } else {
                panelState = state.none;
                deltaY = -640;
            }
        } else if (panelState == state.closing) {
            // Same speed in reverse. Once deltaY passes 0, the listener fires once, the state
            // returns to none and deltaY snaps to 0.
            if (deltaY <= 0) {
                deltaY += 700 * (deltaTime) * 3;
                alpha += (deltaTime) * 0.3 * 3;
            } else {
                if (listener != null)
                    listener.onClosed();
                panelState = state.none;
                deltaY = 0;
            }
        }
    }

    @Override
    public void draw(SpriteBatcher batcher) {
        GL10 gl = game.getGLGraphics().getGL();
        // Red stays 1 while green and blue follow panelFilter, so the flash tints both panels red.
        // alpha fades the top panel as well.
        gl.glColor4f(1, panelFilter, panelFilter, alpha);
        batcher.beginBatch(Assets.mainPanel);
        batcher.drawSprite(240, 760, 480, 80, Assets.topPanelRegion);
        batcher.drawSprite(240, 360 + deltaY, 480, 720, Assets.bottomPanelRegion);
        batcher.endBatch();

        if (Assets.gameState != null && labelRegion != null) {
            batcher.beginBatch(Assets.gameState);
            // Label fades with the slide: deltaY 0 gives 1, -320 gives 0.5 and -640 gives 0.
            labelAlpha = 1.0f + deltaY * (1f / 640);
            gl.glColor4f(1, 1, 1, labelAlpha);
            batcher.drawSprite(240, 720, 308, 71, labelRegion);
            batcher.endBatch();
        }
        // Resets the tint so the text and bars below aren't affected by it.
        gl.glColor4f(1, 1, 1, 1);

        if (game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown) {
            // health is truncated to int for both the bar length and the number shown.
            drawIndicatorBars(gl, batcher, game.player.maxHealth, (int) game.player.health);
        }
        batcher.beginBatch(Assets.fonts);
        scoreString = String.valueOf(game.player.score);
        // Centres around x 240 at 8 units per character: "1234" starts at 240 - 32 + 8 = 216.
        Assets.font.drawText(batcher, scoreString,
                240 - scoreString.length() * 16 * 0.5f + 8, 773, 50);
        goldString = String.valueOf(game.player.gold);
        // goldOffset keeps the base number in place. Gold 120 alone starts at 50 - 24 + 8 = 34.
        // "120+15" starts at 50 - 48 + 8 + 24 = 34 as well.
        if (game.goldToAdd > 0) {
            goldString += "+" + String.valueOf(game.goldToAdd);
            goldOffset = (String.valueOf(game.goldToAdd).length() + 1) * 16 * 0.5f;
        } else {
            goldOffset = 0;
        }
        Assets.font.drawText(batcher, goldString,
                50 - goldString.length() * 16 * 0.5f + 8 + goldOffset, 773, 50);
        Assets.font.drawText(batcher, levelString,
                430 - levelString.length() * 16 * 0.5f + 8, 773, 50);
        batcher.endBatch();

        batcher.beginBatch(Assets.mainPanel);
        batcher.drawSprite(50, 740, 26, 26, Assets.coinRegion);
        if (game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown)
            batcher.drawSprite(430, 740, 26, 26, Assets.pauseRegion);
        batcher.endBatch();

        if (game.phase == GameActivity.Phase.playing || game.phase == GameActivity.Phase.countDown) {
            // The fire-button batch, including the more-weapons button, is only drawn when there
            // is a secondary weapon or a reinforcement left.
            if (game.player.currentSecondaryWeaponType != null
                    || (game.player.hasReinforcement && game.player.reinforcementCount > 0)) {
                batcher.beginBatch(Assets.fireButtons);
                if (game.player.currentSecondaryWeaponType != null) {
                    if (game.player.secondaryShooting) {
                        // rocket and laser have their own sprites, and any other type uses the
                        // aBomb sprite. secondaryShooting picks the on or off variant.
                        batcher.drawSprite(43, 40, 70, 70,
                                game.player.currentSecondaryWeaponType == Player.SecondaryWeaponTypes.rocket
                                        ? Assets.rocketWeaponOn
                                        : game.player.currentSecondaryWeaponType == Player.SecondaryWeaponTypes.laser
                                        ? Assets.laserWeaponOn
                                        : Assets.aBombWeaponOn
                        );
                    } else {
                        batcher.drawSprite(43, 40, 70, 70,
                                game.player.currentSecondaryWeaponType == Player.SecondaryWeaponTypes.rocket
                                        ? Assets.rocketWeaponOff
                                        : game.player.currentSecondaryWeaponType == Player.SecondaryWeaponTypes.laser
                                        ? Assets.laserWeaponOff
                                        : Assets.aBombWeaponOff
                        );
                    }
                }
                if (game.player.hasReinforcement && game.player.reinforcementCount > 0) {
                    batcher.drawSprite(437, 40, 70, 70, Assets.reinforcementButton);
                }
                if (game.player.secondaryWeapons.size() > 1) {
                    batcher.drawSprite(43, 130, 70, 70, Assets.moreWeaponsButton);
                }
                batcher.endBatch();
            }

            // The joystick dot follows touchControlLine.point2 inside a fixed background.
            if (config.getControlOption() == GameConfig.ControlOption.JOY) {
                batcher.beginBatch(Assets.touchControlPanel);
                batcher.drawSprite(364, 186, 220, 220, Assets.touchControlBackground);
                batcher.drawSprite(game.touchControlLine.point2.x, game.touchControlLine.point2.y,
                        60, 60, Assets.touchControlDot);
                batcher.endBatch();
            }
        }
    }

    /**
     * Below maxHealth red is 1 and green is 2 * current / max, so with max 100 a health of 25
     * gives green 0.5. At max or above green is 1, and red is -current / halfMaxHealth
     * + max / halfMaxHealth, where max / halfMaxHealth is int division. With max 100 and health
     * 100 this gives -2 + 2 = 0.
     */
    private void drawIndicatorBars(GL10 gl, SpriteBatcher batcher, int maxHealth, int currentHealth) {
        redFilter = 0;
        greenFilter = 0;
        if (currentHealth < maxHealth) {
            redFilter = 1;
            greenFilter = (float) (2f / maxHealth * currentHealth);
        } else {
            greenFilter = 1;
            // Rounds half up for odd values: max 101 gives 51.
            int halfMaxHealth = maxHealth - maxHealth / 2;
            redFilter = -1f / halfMaxHealth * currentHealth + maxHealth / halfMaxHealth;
        }
        gl.glColor4f(redFilter, greenFilter, 0, 1);
        batcher.beginBatch(Assets.mainPanel);
        // 200 units represent maxHealth, and the centre sits at 140 + length/2 + 1, so the bar's
        // left edge stays near x 141. Max 100 and health 40 give a length of 80 centred at 181.
        healthLength = 200f / maxHealth * currentHealth;
        // Raised to 32 to make room for the ammo bar at y 10.
        healthBarY = game.player.currentSecondaryWeaponType == null ? 20 : 32;
        batcher.drawSprite(140 + healthLength / 2 + 1, healthBarY + 1, healthLength, 16, Assets.energyBarRegion);
        batcher.endBatch();

        if (game.player.currentSecondaryWeaponType != null) {
            gl.glColor4f(0, 0, 1, 1);
            batcher.beginBatch(Assets.mainPanel);
            // Capacity grows with weapon level: a per-type max of 20 at level 2 gives 40, and 10
            // ammo then fills 50 units.
            maxAmmo = Player.MAX_AMMOS.get(game.player.currentSecondaryWeaponType) * game.player.getCurrentWeaponLevel();
            ammoLength = 200f / maxAmmo * game.player.getCurrentWeaponAmmo();
            batcher.drawSprite(140 + ammoLength / 2 + 1, 10, ammoLength, 16, Assets.energyBarRegion);
            batcher.endBatch();
        }
        gl.glColor4f(1, 1, 1, 1);
        batcher.beginBatch(Assets.mainPanel);
        // Progress is capped at the 470-unit tube: sectionLength 60 with runningFor 30 gives 235.
        sectionClearedLength = Math.min(470f / game.sectionLength * game.runningFor, 470);
        batcher.drawSprite(10 + sectionClearedLength / 2, 791, sectionClearedLength, 8, Assets.energyBarRegion);
        // The tubes are drawn after the bars in the same batch, so they lie over them as frames.
        batcher.drawSprite(240 - 1, 791, 470, 9, Assets.energyTubeRegion);
        batcher.drawSprite(240, healthBarY, 200, 15, Assets.energyTubeRegion);
        if (game.player.currentSecondaryWeaponType != null) {
            batcher.drawSprite(240, 10, 200, 15, Assets.energyTubeRegion);
        }
        batcher.endBatch();

        batcher.beginBatch(Assets.fonts);
        healthString = String.valueOf(currentHealth);
        // Same centring at a 0.35 scale: "80" starts at 240 - 11.2 + 8 = 236.8.
        Assets.font.drawText(batcher, healthString,
                240 - healthString.length() * 16 * 0.35f + 8, healthBarY, 35);
        if (game.player.currentSecondaryWeaponType != null) {
            ammoString = String.valueOf(game.player.getCurrentWeaponAmmo());
            Assets.font.drawText(batcher, ammoString,
                    240 - ammoString.length() * 16 * 0.35f + 8, 10, 35);
        }
        batcher.endBatch();
    }

    private void initInjects() {
        // Hands this panel to game.inject, so config is set by member injection before anything
        // reads it.
        game.inject(this);
    }
}
