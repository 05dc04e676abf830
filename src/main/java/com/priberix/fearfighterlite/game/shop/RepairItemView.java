/*
 * Shop row for buying health: instead of an Upgradable it shows a seek bar whose secondary
 * progress marks current health and whose progress marks the health to buy up to. initRepair must
 * run first to store the player, set the texts and build the bar. Dragging keeps the choice
 * between current health and what gold can pay for, and a click charges gold, sets health and
 * notifies the purchase listener.
 */
package com.priberix.fearfighterlite.game.shop;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.SeekBar;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.entities.Player;

import java.util.HashMap;

/**
 * Shop item view which represents a shop item that has a seek bar. (Repair)
 */
public class RepairItemView extends ShopItemView {
    /**
     * Base gold per health point; getRepairUnitPrice adds one more for every full 20 sections.
     */
    private static final int REPAIR_UNIT_PRICE = 1;

    private SeekBar seekBar;
    private Player player;

    public RepairItemView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Views are bound inside super.init, so the description can only be limited to one line
        // afterwards.
        super.init();

        itemDescription.setLines(1);
    }

    /**
     * Overrides the base click so a tap repairs instead of calling an Upgradable, which this view
     * does not set.
     */
    @Override
    public void onActionClicked() {
        // Progress is the target health, so the amount bought is the difference: target 85 at
        // health 60 buys 25 points costing 25 times the unit price; a target at or below current
        // health does nothing.
        int repairAmount = seekBar.getProgress() - (int) player.health;
        if (repairAmount > 0) {
            recordAnalytics(repairAmount);
            icon.startAnimation(iconAnim);
            player.gold -= repairAmount * getRepairUnitPrice();
            player.health = seekBar.getProgress();

            notifyPurchaseListener();
        }
    }

    private void recordAnalytics(int toRepair) {
        analytics.logEvent("upgrade_purchased", new HashMap<String, String>() {{
            put("origin", itemTitle.getText().toString());
            put("level", String.valueOf(player.game.sectionCount));
            put("upgrade_value", String.valueOf(toRepair));
        }});
    }

    public void initRepair(Player player) {
        // The player must be stored before the bar is built, because addSeekbar reads its health,
        // gold and section count.
        this.player = player;

        initFieldValues();
        initSeekbar();
    }

    private void initSeekbar() {
        valueContainer.removeAllViews();
        addSeekbar();
        addSeekbarListener();
    }

    private void initFieldValues() {
        icon.setImageResource(R.drawable.shop_icon_repair);
        itemTitle.setText(R.string.repair);
        itemDescription.setText(R.string.repair_description);
    }

    private void addSeekbarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags are handled; the setProgress calls below report fromUser as false, so
                // they do not re-enter this logic.
                if (fromUser) {
                    int gold = player.gold;
                    int currentHealth = (int) player.health;
                    int maxHealth = player.maxHealth;

                    // With health 60, gold 50 and unit price 2 the affordable top is 50 / 2 + 60 =
                    // 85: dragging to 40 snaps back to 60 at price 0, to 95 clamps to 85 at price
                    // 50, and to 70 costs 20.
                    int currentPrice = (progress - currentHealth) * getRepairUnitPrice();
                    if (progress < currentHealth) {
                        seekBar.setProgress(currentHealth);
                        seekBar.setSecondaryProgress(currentHealth);
                        setPriceField(0);
                    } else if (progress > (gold / getRepairUnitPrice()) + currentHealth) {
                        seekBar.setProgress((gold / getRepairUnitPrice()) + currentHealth);
                        int maxPossibleHealth = (gold / getRepairUnitPrice()) + currentHealth;
                        // The price is capped by maxHealth as well as by gold, because the bar's
                        // max is maxHealth and progress cannot pass it.
                        maxPossibleHealth = maxPossibleHealth <= maxHealth ? currentHealth + gold / getRepairUnitPrice() : maxHealth;
                        setPriceField((maxPossibleHealth - currentHealth) * getRepairUnitPrice());
                    } else {
                        seekBar.setProgress(progress);
                        seekBar.setSecondaryProgress(currentHealth);
                        setPriceField(currentPrice);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void addSeekbar() {
        int maxHealth = player.maxHealth;
        int currentHealth = (int) player.health;
        int gold = player.gold;

        // Starts at the highest health the gold can buy, capped at maxHealth: at max 100, health
        // 90, gold 50 and unit price 1 it is 100, not 140.
        int maxPossibleHealth = gold / getRepairUnitPrice() + currentHealth > maxHealth ? maxHealth : gold / getRepairUnitPrice() + currentHealth;

        seekBar = new SeekBar(getContext());
        seekBar.setSecondaryProgress(0);
        seekBar.setProgress(0);
        seekBar.setMax(maxHealth);
        // Secondary progress draws current health under the thumb, and the price field set below
        // matches the preselected amount, so an immediate click buys exactly that.
        seekBar.setSecondaryProgress(currentHealth);
        seekBar.setProgress(maxPossibleHealth);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.repair_progress));

        // getThumb is only available from API 16, so older devices keep the default thumb color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            seekBar.getThumb().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.shop_item_value), PorterDuff.Mode.SRC_ATOP));
        }

        setPriceField((maxPossibleHealth - currentHealth) * getRepairUnitPrice());

        valueContainer.addView(seekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private int getRepairUnitPrice() {
        // Integer division adds one gold per full 20 sections: section 45 gives 45 / 20 + 1 = 3
        // gold per point.
        return player.game.sectionCount / 20 + REPAIR_UNIT_PRICE;
    }

    private void setPriceField(int price) {
        itemPrice.setText("x" + price);
    }
}
