/*
 * Animates a bomb that rises from a given point and loses a fixed amount of upward speed on every
 * update. When that speed falls to 2, it starts the game's flash animation at its position, plays
 * the explosion sound and marks itself removed. Draw scales its sprite with the remaining speed.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Entity;

public class ABomb extends Entity{
    public int damage;
    public ABomb(GameActivity game, Vector2 position) {
        super(game);
        this.position.set(position);
        this.game = game;
        // Acceleration is added once per update without deltaTime, so vy runs 16, 15.6, 15.2 and
        // so on, reaching 2 after about 35 updates.
        velocity.set(0, 16);
        acceleration.set(0, -.4f);
        currentImage =  Assets.aBomb;
    }

    public void explode(){
        isExploding = true;
        velocity.set(0, -3f);
        explosionStartTime = System.currentTimeMillis();
        width = 0;
    }

    @Override
    public void update(float deltaTime) {
        velocity.add(acceleration);
        position.add(velocity);

        if(velocity.y<=2){
            game.flashAnimation.start(position);
            game.playSound(Assets.explosionSound);
            isRemoved = true;
        }
    }

    @Override
    public void draw(SpriteBatcher batcher) {

        // the bomb shrinks as it slows down
        scale = velocity.y *0.15625f/2;
        // At vy 16 the scale is 1.25, giving an 18.75 by 85 sprite; near vy 2 it is about 0.16,
        // roughly 2 by 11.
        batcher.drawSprite(position.x, position.y, scale*15, scale*68, currentImage);
    }
    float scale;
    long timePassed;
    boolean hasDamanged;

    public Rectangle getBounds() {
        return new Rectangle(0,0,0,0);
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentImage = Assets.aBomb;
    }

}
