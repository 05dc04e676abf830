package com.priberix.fearfighterlite.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.view.ScrollingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay shown before play, under the "Select" label: the player turns the fighter carousel to a
 * fighter and starts the game with it.
 */
public class StartFragment extends Fragment implements ScrollingMenu.ScrollingMenuListener {
    /**
     * Carousel images and names, in PlayerFighter order, so a carousel position is a fighter's
     * ordinal.
     */
    private static final int[] FIGHTER_IMAGES = {
            R.drawable.fighter_grippen, R.drawable.fighter_efa2000, R.drawable.fighter_raptor};
    private static final int[] FIGHTER_NAMES = {
            R.string.fighter_name_grippen, R.string.fighter_name_efa2000, R.string.fighter_name_raptor};
    private static final int SIDE_MARGIN = 20;

    private GameActivity game;
    private TextView fighterName;
    private PlayerFighter selectedFighter;

    /**
     * Called on the GL thread, so it only creates the fragment; all view work is in onCreateView.
     */
    public static StartFragment getInstance(GameActivity game) {
        StartFragment startFragment = new StartFragment();
        startFragment.game = game;
        return startFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start_fragment, container, false);
        // Re-read from the host activity because a fragment recreated by the system is built
        // without getInstance and has no game.
        game = (GameActivity) getActivity();
        fighterName = (TextView) view.findViewById(R.id.fighter_name);
        initFighterMenu(view);
        view.findViewById(R.id.start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Disabled at once, so a second tap can't apply the skills again; a new view is
                // built whenever the overlay is shown again.
                button.setEnabled(false);
                onStartClicked();
            }
        });
        initFragmentDimensions(view);
        return view;
    }

    @Override
    public void onScrollingMenuSelected(int position) {
        selectedFighter = PlayerFighter.values()[position];
        fighterName.setText(FIGHTER_NAMES[position]);
    }

    /**
     * The image goes first because move and draw need it. The skills add to the player's current
     * values, so they are applied once, here.
     */
    private void onStartClicked() {
        game.player.setFighterImage(selectedFighter);
        game.player.setFighterSkills(selectedFighter);
        game.startGame();
    }

    /**
     * The carousel must be initialised before it is drawn or touched, which is before layout, so
     * its width is worked out from the screen width minus the margins and padding. Its front item
     * is drawn half that width tall at the top and the others below it, which 0.7 of the width
     * leaves room for.
     */
    private void initFighterMenu(View view) {
        ScrollingMenu fighterMenu = (ScrollingMenu) view.findViewById(R.id.fighter_menu);
        float menuWidth = getResources().getDisplayMetrics().widthPixels - 2 * SIDE_MARGIN
                - view.getPaddingLeft() - view.getPaddingRight();
        fighterMenu.getLayoutParams().height = (int) (menuWidth * 0.7f);

        List<Bitmap> fighterImages = new ArrayList<>();
        for (int image : FIGHTER_IMAGES) {
            fighterImages.add(BitmapFactory.decodeResource(getResources(), image));
        }
        fighterMenu.init(this, menuWidth, 2, fighterImages);
        // A new carousel starts on item 0, so the selection does too.
        onScrollingMenuSelected(0);
    }

    private void initFragmentDimensions(View view) {
        int screenHeight = game.getDeviceHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The same margins as the pause and game-over overlays: top 16% of the device height.
        layoutParams.setMargins(SIDE_MARGIN, (int) (screenHeight * 0.16), SIDE_MARGIN, 20);
        view.setLayoutParams(layoutParams);
    }
}
