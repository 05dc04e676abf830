package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.framework.gl.SpriteBatcher;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.framework.math.Vector2;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of the owned secondary weapons that slides in from the left edge above the more-weapons
 * button. MainScreen opens it on a press of that button, sets selected while a finger drags over
 * it, and closes it on release, which makes the selected weapon the current one.
 */
public class WeaponSelectorPanel extends Entity {
    /**
     * opening slides the panel right until it is open; closing slides it back until it is closed.
     */
    enum state {closed, opening, open, closing}

    private static final float SLIDE_SPEED = 600f;
    /**
     * Moves the centre from -60 to 60, so the open panel starts just past the left edge.
     */
    private static final float SLIDE_DISTANCE = 120f;
    private static final float PANEL_WIDTH = 123f;
    private static final float CAP_HEIGHT = 6f;
    private static final float ICON_SIZE = 70f;
    /**
     * Weapon 1 is centred this far above position.y. With the button at y = 130 that is 215, the
     * middle of MainScreen's first band (below 250); each next weapon is one 70-unit band higher.
     */
    private static final float FIRST_ICON_OFFSET = 85f;

    state panelState;
    /**
     * 1-based index into the owned weapons, in SecondaryWeaponTypes order.
     */
    int selected;

    private final float closedX;
    private final float openX;

    /**
     * position is the closed position: x = -60 keeps the 123-wide panel just off the left edge,
     * and y is the height of the more-weapons button. Nothing here touches Assets, because this
     * runs before the textures are loaded.
     */
    public WeaponSelectorPanel(GameActivity game, Vector2 position) {
        super(game);
        this.position.set(position);
        closedX = position.x;
        openX = position.x + SLIDE_DISTANCE;
        panelState = state.closed;
    }

    /**
     * Starts with the current weapon selected, so a tap without a drag keeps it.
     */
    public void open() {
        selected = getOwnedWeapons().indexOf(game.player.currentSecondaryWeaponType) + 1;
        panelState = state.opening;
    }

    /**
     * Commits the selection and slides the panel out. A selection beyond the owned weapons, which
     * MainScreen's bands can give, changes nothing.
     */
    public void close() {
        List<Player.SecondaryWeaponTypes> weapons = getOwnedWeapons();
        if (selected >= 1 && selected <= weapons.size()) {
            game.player.currentSecondaryWeaponType = weapons.get(selected - 1);
        }
        panelState = state.closing;
    }

    @Override
    public void update(float deltaTime) {
        if (panelState == state.opening) {
            position.x += SLIDE_SPEED * deltaTime;
            if (position.x >= openX) {
                position.x = openX;
                panelState = state.open;
            }
        } else if (panelState == state.closing) {
            position.x -= SLIDE_SPEED * deltaTime;
            if (position.x <= closedX) {
                position.x = closedX;
                panelState = state.closed;
            }
        }
    }

    /**
     * The frame and the icons come from two textures, so they are drawn in two batches.
     */
    @Override
    public void draw(SpriteBatcher batcher) {
        if (panelState == state.closed) return;

        List<Player.SecondaryWeaponTypes> weapons = getOwnedWeapons();
        float bottom = position.y + FIRST_ICON_OFFSET - ICON_SIZE / 2;
        float middleHeight = ICON_SIZE * weapons.size();

        batcher.beginBatch(Assets.mainPanel);
        batcher.drawSprite(position.x, bottom - CAP_HEIGHT / 2, PANEL_WIDTH, CAP_HEIGHT, Assets.weaponPanelBottom);
        batcher.drawSprite(position.x, bottom + middleHeight / 2, PANEL_WIDTH, middleHeight, Assets.weaponPanelMiddle);
        batcher.drawSprite(position.x, bottom + middleHeight + CAP_HEIGHT / 2, PANEL_WIDTH, CAP_HEIGHT, Assets.weaponPanelTop);
        batcher.endBatch();

        batcher.beginBatch(Assets.fireButtons);
        for (int i = 0; i < weapons.size(); i++) {
            batcher.drawSprite(position.x, position.y + FIRST_ICON_OFFSET + i * ICON_SIZE, ICON_SIZE, ICON_SIZE,
                    getIcon(weapons.get(i), selected == i + 1));
        }
        batcher.endBatch();
    }

    /**
     * secondaryWeapons is a HashMap, so the owned weapons are listed in the fixed enum order
     * instead, which keeps the meaning of selected stable.
     */
    private List<Player.SecondaryWeaponTypes> getOwnedWeapons() {
        List<Player.SecondaryWeaponTypes> weapons = new ArrayList<>();
        for (Player.SecondaryWeaponTypes weapon : Player.SecondaryWeaponTypes.values()) {
            if (game.player.secondaryWeapons.containsKey(weapon)) {
                weapons.add(weapon);
            }
        }
        return weapons;
    }

    private TextureRegion getIcon(Player.SecondaryWeaponTypes weapon, boolean isSelected) {
        switch (weapon) {
            case rocket:
                return isSelected ? Assets.rocketWeaponOn : Assets.rocketWeaponOff;
            case laser:
                return isSelected ? Assets.laserWeaponOn : Assets.laserWeaponOff;
            default:
                return isSelected ? Assets.aBombWeaponOn : Assets.aBombWeaponOff;
        }
    }
}
