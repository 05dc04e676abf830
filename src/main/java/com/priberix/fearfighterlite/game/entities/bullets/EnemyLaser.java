/*
 * Draws and applies an enemy beam running straight down from the owner's position to y = 0. Each
 * update widens it by 1, up to 20, while the owner is at full laser power; otherwise it narrows
 * and is removed at zero width. When the beam's rectangle overlaps the player, it finds where the
 * beam enters the player, stops the beam head there and damages the player.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Entity;

public class EnemyLaser extends Entity{

    public EnemyLaser(GameActivity game, Vector2 position, Entity owner, boolean isUnderAttack) {
        super(game);
        this.owner = owner;
        this.position.set(position);
        // Damage is applied on every update the beam touches the player, not scaled by deltaTime.
        damage = isUnderAttack?.3f:.1f;

        bounds = new Rectangle(0, 0, 0, 0);
        directionVector = new Vector2();
    }

    @Override
    public void update(float deltaTime) {
        if(owner.isLaserFullPower && !isRemoved){
            if(laserWidth<20) laserWidth++;
        }   else {
            laserWidth--;
            if(laserWidth<=0)
                isRemoved = true;
        }

        // Reset each update so the beam reaches the bottom unless a hit below moves the head up.
        headPosY = 0;

        if(!game.player.isExploding){
            // laserWidth is an int, so laserWidth/2 truncates: width 5 puts the left edge 2 units
            // left of the centre.
            bounds.set(position.x-laserWidth/2, 0, laserWidth, position.y);
            if(OverlapTester.overlapTriangleRectangle(game.player.getBounds(), getBounds())) {
                // walk down the beam to the first point inside the player
                for(int i=(int)position.y; i > 0; i--){
                    directionVector.set(position.x, i);
                    foundPoint = OverlapTester.PointInTriangle(directionVector,game.player.getBounds());
                    if(foundPoint){
                        headPosY = i;
                        game.player.getDamaged(damage);
                        return;
                    }
                }
            }
        }

    }
    Vector2 directionVector;
    public Rectangle getBounds() {
        return bounds;
    }
    Rectangle bounds;

    @Override
    public void draw(SpriteBatcher batcher) {
        batcher.drawSprite(position.x, position.y+(headPosY-position.y)/2, laserWidth, headPosY-position.y, Assets.enemyLaser);

        // The head flickers by taking 0.5 to 1.5 times the beam width on each draw.
        headWidth = laserWidth * (game.random.nextFloat() + .5f);
        headHight = headWidth;
        batcher.drawSprite(position.x, headPosY, headWidth, headHight, Assets.enemyLaserHead);
    }

    float headPosY;
    int laserWidth = 0;
    boolean foundPoint;
    float headWidth, headHight;
    public float damage;
    Entity owner;

    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentImage = Assets.laser;
    }

}
