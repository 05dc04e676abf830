/*
 * Moves an enemy bullet in a straight line at a per-second velocity and removes it below y = -100.
 * When its 10 by 40 rectangle overlaps the player's triangle while the player is not exploding, it
 * damages the player by 4 and turns into five fragments. The fragments spread by random steps for
 * 150 ms before removal. Draw shows either the rotated bullet or the fragments.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Entity;

public class EnemyBullet extends Entity {

    public EnemyBullet(final GameActivity game, Vector2 position, Vector2 velocity, boolean alignWithPlayer, boolean alignWithVelocity) {
        super(game);
        // Dividing by 0.02 multiplies by 50, so (0, -2) becomes (0, -100), which update then
        // scales by deltaTime.
        velocity.div(.02f);
        this.position.set(position);
        this.velocity.set(velocity);
        damage = 4;
        if(alignWithPlayer)
            rotation = (float)(Math.atan2(game.player.position.y - position.y,game.player.position.x - position.x) *180 / Math.PI)+90;
        if(alignWithVelocity){
            rotation = new Vector2(velocity).rotate(90).angle();
        }
        bounds = new Rectangle(0,0,0,0);
    }

    @Override
    public void update(float deltaTime) {
        if(!isExploding){
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            if(position.y<-100){
                isRemoved = true;
            }

            bounds.set(position.x-5, position.y-20, 10, 40);

            if(!game.player.isExploding && OverlapTester.overlapTriangleRectangle(game.player.getBounds(), getBounds())){
                game.player.getDamaged(damage);
                isExploding = true;
                explosionStartTime = System.currentTimeMillis();
                fragmentPosition = new Vector2[]{
                        new Vector2(position),
                        new Vector2(position),
                        new Vector2(position),
                        new Vector2(position),
                        new Vector2(position)};
                // Each fragment steps by a random x of -5 to 4 and y of 5 to 9 on every update,
                // not scaled by deltaTime.
                deltaFragmentPosition = new Vector2[]{
                        new Vector2(game.random.nextInt(10)-5,game.random.nextInt(5)+5),
                        new Vector2(game.random.nextInt(10)-5,game.random.nextInt(5)+5),
                        new Vector2(game.random.nextInt(10)-5,game.random.nextInt(5)+5),
                        new Vector2(game.random.nextInt(10)-5,game.random.nextInt(5)+5),
                        new Vector2(game.random.nextInt(10)-5,game.random.nextInt(5)+5)};
            }
        } else {
            if (explosionStartTime + 150 < System.currentTimeMillis()) {
                isRemoved = true;
            } else {
                for(int i=0; i<fragmentPosition.length; i++){
                    fragmentPosition[i].add(deltaFragmentPosition[i]);
                }
            }
        }
    }

    /**
     * Width and height for each of the five fragments, indexed like fragmentPosition; the arrays
     * must stay the same length.
     */
    static int[][] fragmentSizes = {
            {3, 5},
            {2, 4},
            {1, 3},
            {3, 5},
            {2, 4}};

    Vector2[] fragmentPosition;
    Vector2[] deltaFragmentPosition;

    @Override
    public void draw(SpriteBatcher batcher) {
        if(!isExploding) {
            // The sprite is 5 by 20 while the hit rectangle is 10 by 40.
            batcher.drawSprite(position.x, position.y, 5, 20, rotation, Assets.primaryBullet);
        } else {
            for(int i=0; i<fragmentPosition.length; i++){
                batcher.drawSprite(fragmentPosition[i].x, fragmentPosition[i].y, fragmentSizes[i][0], fragmentSizes[i][1], Assets.primaryBullet);
            }
        }
    }

    public int damage;
    float rotation;

    Rectangle bounds;

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentImage = Assets.primaryBullet;
    }
}
