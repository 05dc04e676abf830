package com.priberix.fearfighterlite.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.achievement.AchievementManager;
import com.priberix.fearfighterlite.game.shop.AgilityUpgradable;
import com.priberix.fearfighterlite.game.shop.CriticalStrikeUpgradable;
import com.priberix.fearfighterlite.game.shop.LaserUpgradable;
import com.priberix.fearfighterlite.game.shop.MobilityUpgradable;
import com.priberix.fearfighterlite.game.shop.MultiShotUpgradable;
import com.priberix.fearfighterlite.game.shop.NukeUpgradable;
import com.priberix.fearfighterlite.game.shop.PowerUpgradable;
import com.priberix.fearfighterlite.game.shop.ReinforcementEquipable;
import com.priberix.fearfighterlite.game.shop.RepairItemView;
import com.priberix.fearfighterlite.game.shop.RocketUpgradable;
import com.priberix.fearfighterlite.game.shop.ShieldUpgradable;
import com.priberix.fearfighterlite.game.shop.ShopItemView;
import com.priberix.fearfighterlite.game.shop.Upgradable;

/**
 * Overlay shown after a section is cleared: repair and the upgrades, paid with the section's gold,
 * and a button on to the next section.
 */
public class ShopFragment extends Fragment {
    private GameActivity game;
    private RepairItemView repairItem;

    /**
     * Called on the GL thread, so it only creates the fragment; all view work is in onCreateView.
     */
    public static ShopFragment getInstance(GameActivity game) {
        ShopFragment shopFragment = new ShopFragment();
        shopFragment.game = game;
        return shopFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment, container, false);
        // Re-read from the host activity because a fragment recreated by the system is built
        // without getInstance and has no game.
        game = (GameActivity) getActivity();
        initShopItems((LinearLayout) view.findViewById(R.id.shop_items));
        view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                onContinueClicked();
            }
        });
        initFragmentDimensions(view);
        return view;
    }

    /**
     * The items are built fresh for every view, with the current game.player, which a loaded save
     * replaces. Item views take the activity as context, which they inject from.
     */
    private void initShopItems(LinearLayout itemContainer) {
        // Every purchase changes the gold and a shield upgrade also changes health, so the repair
        // item is built again from the player's new values.
        ShopItemView.PurchaseListener purchaseListener = new ShopItemView.PurchaseListener() {
            @Override
            public void onPurchased() {
                repairItem.initRepair(game.player);
            }
        };

        repairItem = new RepairItemView(getActivity());
        repairItem.initRepair(game.player);
        repairItem.setPurchaseListener(purchaseListener);
        itemContainer.addView(repairItem);

        for (Upgradable upgradable : createUpgradables(game.achievementManager)) {
            // The player must be set before setUpgradable, which reads the level.
            upgradable.setPlayer(game.player);
            ShopItemView item = new ShopItemView(getActivity());
            item.setUpgradable(upgradable);
            item.setPurchaseListener(purchaseListener);
            itemContainer.addView(item);
        }
    }

    private Upgradable[] createUpgradables(AchievementManager achievementManager) {
        return new Upgradable[]{
                new ShieldUpgradable(achievementManager),
                new PowerUpgradable(achievementManager),
                new AgilityUpgradable(achievementManager),
                new CriticalStrikeUpgradable(achievementManager),
                new MobilityUpgradable(achievementManager),
                new MultiShotUpgradable(achievementManager),
                new RocketUpgradable(achievementManager),
                new LaserUpgradable(achievementManager),
                new NukeUpgradable(achievementManager),
                new ReinforcementEquipable(achievementManager)
        };
    }

    /**
     * MainScreen set isSectionFinished when the section's time ran out. Only resumeGame clears it,
     * and EnemyManager spawns nothing while it is set, so it is cleared here before startGame,
     * which hides this overlay and runs the countdown into the next section.
     */
    private void onContinueClicked() {
        game.isSectionFinished = false;
        game.startGame();
    }

    private void initFragmentDimensions(View view) {
        int screenHeight = game.getDeviceHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The same margins as the pause and game-over overlays: top 16% of the device height.
        layoutParams.setMargins(20, (int) (screenHeight * 0.16), 20, 20);
        view.setLayoutParams(layoutParams);
    }
}
