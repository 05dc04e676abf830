package com.priberix.fearfighterlite.dependencies;

import com.priberix.fearfighterlite.game.GameActivity;
import com.priberix.fearfighterlite.game.GameOverFragment;
import com.priberix.fearfighterlite.game.MainPanel;
import com.priberix.fearfighterlite.game.MainScreen;
import com.priberix.fearfighterlite.game.PauseFragment;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.shop.RepairItemView;
import com.priberix.fearfighterlite.game.shop.ShopItemView;
import com.priberix.fearfighterlite.view.OptionsView;

import dagger.Module;

/**
 * What the game activity's graph injects. The bindings come from AppModule and ActivityModule.
 * RepairItemView is listed beside ShopItemView because ShopItemView injects its runtime class.
 */
@Module(
        injects = {
                GameActivity.class,
                GameOverFragment.class,
                PauseFragment.class,
                MainPanel.class,
                MainScreen.class,
                Player.class,
                ShopItemView.class,
                RepairItemView.class,
                OptionsView.class
        },
        complete = false
)
public class GameActivityModule {
}
