/*
 * Drops a bomb from the player's position once a delay has passed; until then it waits off-screen.
 * After that it moves by a per-update velocity that gravity changes and tests its rectangle
 * against each non-exploding enemy's triangle in list order. It explodes on the first hit, or when
 * its vertical speed falls to 1. Exploding plays the sound, picks a random rotation and runs a
 * six-frame animation for 380 ms, then the bomb is marked removed. A hit also updates the player's
 * shot counts and accuracy.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.Entity;

public class Bomb extends Entity {
    /**
     * gravity is added to vy on every update without deltaTime; delay is in milliseconds from
     * construction.
     */
    public Bomb(GameActivity game, Vector2 position, float gravity, long delay) {
        super(game);
        velocity.set(0, 8);
        acceleration.set(0, gravity);
        addedTime = System.currentTimeMillis();
        this.delay = delay;
        aligned = false;
        // Parked off-screen at x = -100 until the delay elapses and the bomb is aligned.
        this.position.x = -100;
        damage = 400;
        bounds = new Rectangle(0,0,0,0);
    }

    public void explode(){
        game.playSound(Assets.explosionSound);
        explosionAngle = game.random.nextInt(360);
        isExploding = true;
        explosionStartTime = System.currentTimeMillis();
        currentImage = Assets.rocketExplosion1;
    }
    @Override
    public void update(float deltaTime) {

        if(!isExploding){
        // after the delay the bomb starts from the player's current position
        if(!aligned && addedTime+delay<System.currentTimeMillis()) {
            aligned = true;
            position = new Vector2(game.player.position);
        }

        if(aligned) {
            velocity.add(acceleration);
            position.add(velocity);
            // A 15 by 68 rectangle centred on the position; before alignment, bounds stays the
            // zero rectangle from the constructor.
            bounds.set(position.x - 7.5f, position.y - 34, 15, 68);
        }

            // The first enemy overlapped takes the hit and ends the flight, so a bomb counts as
            // one shot.
            for(Enemy enemy : game.enemies){
                if(!enemy.isExploding){
                    if(OverlapTester.overlapTriangleRectangle(enemy.getBounds(),getBounds())) {
                        enemy.getDamaged(damage);
                        explode();
                        game.player.primaryShotCount += 1;
                        game.player.primaryShotLanded += 1;
                        game.player.calculateAccuracyScore();
                        explosionStartTime = System.currentTimeMillis();
                        break;
                    }
                }
            }

            // Starting from vy 8, a gravity of -0.35 brings vy to 1 after 20 updates, so gravity
            // sets how far the bomb flies.
            if(velocity.y<=1){
            explode();
        }} else {

            // Frames advance every 60 ms: 130 ms after the explosion starts shows frame 3, and
            // past 380 ms the bomb is removed.
            if(explosionStartTime + 380< System.currentTimeMillis()){
                isRemoved = true;
            } else {
                if(explosionStartTime + 300< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion6;
                } else if(explosionStartTime + 240< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion5;
                } else if(explosionStartTime + 180< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion4;
                } else if(explosionStartTime + 120< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion3;
                } else if(explosionStartTime + 60< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion2;
                }
            }
        }
    }
    float explosionAngle;
    @Override
    public void draw(SpriteBatcher batcher) {
        if(!isExploding){
            batcher.drawSprite(position.x, position.y, 12, 54, currentImage);
        } else {
            // explosionAngle, drawn once in explode, rotates the 70 by 70 explosion sprite.
            batcher.drawSprite(position.x, position.y,70, 70,explosionAngle, currentImage);
        }
    }

    long addedTime;
    long delay;
    boolean aligned;
    public int damage;
    Rectangle bounds;

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);

    }
}
