/*
 * Flies an enemy rocket under a constant acceleration, either straight down with an optional
 * sideways drift or tilted toward the player, and removes it below y = -200. Each update first
 * checks the rocket's rectangle against the player's triangle. A hit damages the player by 7 and
 * swaps in a 22 by 22 explosion that steps through six frames, one every 50 ms, removing the
 * rocket after 300 ms. While flying, draw adds an exhaust trail whose puffs spread further behind
 * the rocket as its speed grows.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Entity;

public class EnemyRocket extends Entity {
    /**
     * LEFT drifts at -25 per second, NONE gives no drift, and any other value drifts at +25.
     */
    static public final int LEFT = 0;
    static public final int RIGHT = 1;
    static public final int NONE = 2;

    public EnemyRocket(GameActivity game, Vector2 position, int direction, Vector2 velocity, boolean isDirected) {
        super(game);
        this.position.set(position);
        // Dividing by -0.02 multiplies by -50, so (0, -2) becomes (0, 100).
        this.velocity.set(velocity.div(-.02f));

        if(isDirected){
            // The angle to the player plus 90, so a player straight below gives 0; when not
            // directed, rotation stays 0.
            rotation = (float)(Math.atan2(game.player.position.y - position.y,game.player.position.x - position.x) *180 / Math.PI)+90;
        }
        else if(direction != NONE) {
            deltaX = (direction == LEFT)? -25 : 25;
        }
        // Downward acceleration of 750 per second squared, turned by the same rotation so a
        // directed rocket speeds up toward the player.
        acceleration.set(0, -750).rotate(rotation);
        damage = 7;
        currentImage = Assets.enemyRocket;
        width = 10;
        height = 47;
    dustVector = new Vector2(0, 35);
        dustTransformer1 = new Vector2(dustVector);
        dustTransformer2 = new Vector2(dustVector);
        dustTransformer3 = new Vector2(dustVector);
        dustTransformer4 = new Vector2(dustVector);
        dustTransformer5 = new Vector2(dustVector);
        bounds = new Rectangle(0,0,0,0);
    }
float deltaX;
    @Override
    public void update(float deltaTime) {
        if(!isExploding){
            // The test uses bounds from the previous update, so on the first update it is still
            // the zero rectangle from the constructor.
            if(!game.player.isExploding && OverlapTester.overlapTriangleRectangle(game.player.getBounds(), getBounds())){
                game.player.getDamaged(damage);
                isExploding = true;
                currentImage = Assets.rocketExplosion1;
                width = 22;
                height = 22;
                explosionStartTime = System.currentTimeMillis();
            }

            if(!isExploding) {
               velocity.add(acceleration.x * deltaTime, acceleration.y * deltaTime);
                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
                // Sideways drift in units per second, added apart from velocity so acceleration
                // does not change it.
                position.x+= deltaX*deltaTime;
                bounds.set(position.x-5, position.y-23.5f, 10 , 47);
                if (position.y < -200) {
                    isRemoved = true;
                }
            }
        } else {
            if(explosionStartTime+300< System.currentTimeMillis()){
                isRemoved = true;
            } else {
                if(explosionStartTime + 250< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion6;
                } else if(explosionStartTime + 200< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion5;
                } else if(explosionStartTime + 150< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion4;
                } else if(explosionStartTime + 100< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion3;
                } else if(explosionStartTime + 50< System.currentTimeMillis()){
                    currentImage = Assets.rocketExplosion2;
                }
            }
        }
    }

    Rectangle bounds;
    public Rectangle getBounds() {
        return bounds;
    }

    Vector2 dustVector;
    Vector2 dustTransformer1;
    Vector2 dustTransformer2;
    Vector2 dustTransformer3;
    Vector2 dustTransformer4;
    Vector2 dustTransformer5;
Vector2 dustPosition1 = new Vector2();
    Vector2 dustPosition2 = new Vector2();
    Vector2 dustPosition3 = new Vector2();
    Vector2 dustPosition4 = new Vector2();
    Vector2 dustPosition5 = new Vector2();
    float velocityLength;

    @Override
    public void draw(SpriteBatcher batcher) {
        batcher.drawSprite(position.x, position.y, width, height, rotation, currentImage);
        // the exhaust trail grows with the rocket's speed
        velocityLength = velocity.len();
        // Larger divisors give shorter offsets: at speed 400 the puffs sit 35, 40, 46.7, 56 and 70
        // units from the centre, from the largest puff to the smallest.
        dustTransformer1.set(dustVector).mul(velocityLength/400);
        dustTransformer2.set(dustVector).mul(velocityLength/350);
        dustTransformer3.set(dustVector).mul(velocityLength/300);
        dustTransformer4.set(dustVector).mul(velocityLength/250);
        dustTransformer5.set(dustVector).mul(velocityLength/200);

        // Each offset is taken along +y and rotated about the position by the rocket's rotation,
        // so it stays opposite the rotated downward acceleration.
        dustPosition1.set(position).add(dustTransformer1).rotate(position, rotation);
        dustPosition2.set(position).add(dustTransformer2).rotate(position, rotation);
        dustPosition3.set(position).add(dustTransformer3).rotate(position, rotation);
        dustPosition4.set(position).add(dustTransformer4).rotate(position, rotation);
        dustPosition5.set(position).add(dustTransformer5).rotate(position, rotation);

        if(!isExploding){
            // Below speed 130 only the nearest, largest puff is drawn.
            if(velocityLength>130) {
                batcher.drawSprite(dustPosition5.x, dustPosition5.y, 20, 20, Assets.rocketDust);
                batcher.drawSprite(dustPosition4.x, dustPosition4.y, 25, 25, Assets.rocketDust);
                batcher.drawSprite(dustPosition3.x, dustPosition3.y, 30, 30, Assets.rocketDust);
                batcher.drawSprite(dustPosition2.x, dustPosition2.y, 35, 35, Assets.rocketDust);
            }
            batcher.drawSprite(dustPosition1.x, dustPosition1.y, 40, 40, Assets.rocketDust);
        }
    }

    public int damage;
    float rotation;


    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentImage = Assets.enemyRocket;
    }


}
