/*
 * Temporary protective overlay that stays on for a set time after switchOn and fades from opaque
 * to invisible as it runs out. Player calls switchOn after damage, checks isOn to ignore hits, and
 * drives update and draw each frame; update switches it off once the time has passed.
 */
package com.priberix.fearfighterlite.game.entities;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Utils;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class Shield extends Entity {

    boolean isOn;
    long shieldStarted;
    long timePassed;
    float alpha;
    float totalDuration;
    GL10 gl;

    public Shield(GameActivity game) {
        super(game);
    }

    /**
     * Duration is in ms and restarts the fade from full opacity even if the shield is already on.
     */
    public void switchOn(float duration) {
        shieldStarted = System.currentTimeMillis();
        totalDuration = duration;
        isOn = true;
    }

    public void switchOff() {
        isOn = false;
    }

    @Override
    public void update(float deltaTime) {
        if (isOn) {
            timePassed = System.currentTimeMillis() - shieldStarted;
            if (timePassed < totalDuration) {
                // Alpha falls from 1 at the start to 0 at the end, e.g. halfway through a 500 ms
                // shield it is 0.5.
                alpha = Utils.intervalMap(0, totalDuration, 1, 0, timePassed);
            } else {
                switchOff();
            }
        }
    }

    @Override
    public void draw(SpriteBatcher batcher) {
        if (isOn) {
            gl = game.getGLGraphics().getGL();
            // The shield colour is tinted with the current alpha, then reset to opaque so sprites
            // drawn later are not faded.
            gl.glColor4f(1, 1, 1, alpha);

            batcher.beginBatch(Assets.shields);
            batcher.drawSprite(position.x, position.y, 87, 126, Assets.raptorShield);
            batcher.endBatch();


            gl.glColor4f(1, 1, 1, 1);
        }
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Only re-links the game; a shield that was on is not switched on again here.
     */
    @Override
    public void restore(GameActivity game) {
        this.game = game;
    }
}
