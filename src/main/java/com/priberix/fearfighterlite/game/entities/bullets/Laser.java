/*
 * Fires the player's beam upward from the player's position, following the player on each update.
 * The beam widens by 1, up to 20, while the player is at full laser power and otherwise narrows.
 * At zero width it is removed and the player may shoot the laser again. The first non-exploding
 * enemy in list order whose triangle overlaps the beam stops the head at the lowest point inside
 * it and takes damage.
 */
package com.priberix.fearfighterlite.game.entities.bullets;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.OverlapTester;
import com.priberix.fearfighterlite.framework.math.Rectangle;
import com.priberix.fearfighterlite.framework.math.Triangle;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.Assets;
import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.entities.Enemy;
import com.priberix.fearfighterlite.game.entities.Entity;

public class Laser extends Entity {
    public Laser(GameActivity game, Vector2 position) {
        super(game);
        this.position.set(position);
        // Damage grows with the player's power, shoot count and laser level, and is dealt on each
        // update the beam touches an enemy.
        damage = game.player.power/10 + game.player.shootCount + game.player.laserLevel;
        bounds = new Rectangle(0,0,0,0);
        directionVector = new Vector2();
    }

    @Override
    public void update(float deltaTime) {
        position.x =  game.player.position.x;
        position.y = game.player.position.y;
        // Set before the width changes, so the rectangle uses the last update's width; it reaches
        // 800 units above the player, while the head scan stops at y = 800.
        bounds.set(position.x-laserWidth/2, position.y, laserWidth, 800);
        if(game.player.isLaserFullPower && !isRemoved){
            if(laserWidth<20) laserWidth++;
        }   else {
            laserWidth--;
            if(laserWidth<=0) {
                isRemoved = true;
                game.player.isLaserShootable = true;
            }
        }

        headPosY = 800;

        for(Enemy enemy : game.enemies){
            if(!enemy.isExploding && OverlapTester.overlapTriangleRectangle(enemy.getBounds(),getBounds())) {
                enemyBounds = enemy.getBounds();
                // walk up the beam to the first point inside the enemy
                for(int i=(int)position.y; i < 800; i++){
                    directionVector.set(position.x, i);
                    foundPoint = OverlapTester.PointInTriangle(directionVector,enemyBounds);
                    if(foundPoint){
                        headPosY = i;
                        enemy.getDamaged(damage);
                        return;
                    }
                }
                // Only the first overlapping enemy is handled. If no scanned point lies inside it,
                // the head stays at 800 and no damage is dealt, and enemies further down the list
                // are not checked.
                return;
            }
        }
    }

    Vector2 directionVector;
    Triangle enemyBounds;
    public Rectangle getBounds() {
        return bounds;
    }

    Rectangle bounds;

    float headPosY;
    int laserWidth = 0;
    boolean foundPoint;

    public int damage;

    @Override
    public void draw(SpriteBatcher batcher) {
        batcher.drawSprite(position.x, position.y+(headPosY-position.y)/2, laserWidth, headPosY-position.y, Assets.laser);

        // A random 0.5 to 1.5 times the beam width on each draw makes the head flicker.
        headWidth = laserWidth * (game.random.nextFloat() + .5f);
        headHight = headWidth;
        batcher.drawSprite(position.x, headPosY, headWidth, headHight, Assets.laserHead);
    }

    float headWidth, headHight;


    @Override
    public void restore(GameActivity game) {
        super.restore(game);
        currentImage = Assets.laser;
    }

}
