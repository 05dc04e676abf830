package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.entities.Entity;

/**
 * Scrolling ground of the current stage: two screen-sized tiles, one from each of the stage's
 * background regions, stacked and moving down. When the lower tile has left the screen the two
 * swap places, so the regions alternate without a gap. It holds no texture or region: both are
 * read from Assets at draw time, because Assets.setStage replaces them when the stage changes.
 * Entity.restore is enough after a load, as every field here is plain serialized state.
 */
public class Background extends Entity {

    /**
     * Same speed as the islands, which lie on the same ground.
     */
    private static final float SCROLL_SPEED = 250f;
    private static final float TILE_WIDTH = 480f;
    private static final float TILE_HEIGHT = 800f;

    /**
     * True while backgroundRegion2 is the lower tile and backgroundRegion1 the upper one.
     */
    private boolean isSwapped;

    /**
     * position.x is the left edge of the tiles and position.y the centre of the upper tile. The
     * lower tile sits TILE_HEIGHT below it, so the start value 1120 puts the seam at y = 720.
     * Nothing here touches Assets, because this runs before the textures are loaded.
     */
    public Background(GameActivity game, Vector2 position) {
        super(game);
        this.position.set(position);
        velocity.set(0, -SCROLL_SPEED);
    }

    @Override
    public void update(float deltaTime) {
        position.y += velocity.y * deltaTime;
        // Once the upper tile alone fills the screen (centre at 400), it becomes the lower tile
        // and the other region moves up above it.
        if (position.y <= TILE_HEIGHT / 2) {
            position.y += TILE_HEIGHT;
            isSwapped = !isSwapped;
        }
    }

    /**
     * Opens and closes its own batches, one per tile, since the two regions may come from
     * different textures.
     */
    @Override
    public void draw(SpriteBatcher batcher) {
        float x = position.x + TILE_WIDTH / 2;
        float lowerY = position.y - TILE_HEIGHT;

        batcher.beginBatch(Assets.background1);
        batcher.drawSprite(x, isSwapped ? position.y : lowerY, TILE_WIDTH, TILE_HEIGHT, Assets.backgroundRegion1);
        batcher.endBatch();

        batcher.beginBatch(Assets.background2);
        batcher.drawSprite(x, isSwapped ? lowerY : position.y, TILE_WIDTH, TILE_HEIGHT, Assets.backgroundRegion2);
        batcher.endBatch();
    }
}
