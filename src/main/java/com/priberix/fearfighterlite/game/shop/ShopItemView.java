/*
 * Builds one row of the shop from an Upgradable: setUpgradable fills the icon, texts, price and a
 * row of level cells, and a click asks the upgradable to make the purchase. After a successful
 * purchase the row logs an analytics event, animates the icon, redraws price and cells, and calls
 * the optional PurchaseListener. Binding and injection run in the constructor and need the Context
 * to be a BaseInjectableActivity.
 */
package com.priberix.fearfighterlite.game.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.activity.BaseInjectableActivity;
import com.priberix.fearfighterlite.analytics.Analytics;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * View class which represents an item in the shop.
 */
public class ShopItemView extends FrameLayout {

    @Inject
    Analytics analytics;

    @BindView(R.id.item_title) TextView itemTitle;
    @BindView(R.id.item_description) TextView itemDescription;
    @BindView(R.id.ic_image) ImageView icon;
    @BindView(R.id.coin) ImageView coin;
    @BindView(R.id.item_price) TextView itemPrice;
    @BindView(R.id.value_container) LinearLayout valueContainer;

    protected Animation iconAnim;
    /**
     * Upgradable mapped to this item.
     */
    private Upgradable upgradable;
    private PurchaseListener purchaseListener;

    public ShopItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation must come before ButterKnife binding so the bound views exist; in the layout
     * editor the method stops after inflating.
     */
    protected void init() {
        inflateView();

        if (isInEditMode()) {
            return;
        }

        initInjects();
        iconAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up_down);
    }

    protected void notifyPurchaseListener() {
        if (purchaseListener != null) {
            purchaseListener.onPurchased();
        }
    }

    /**
     * Must be called before any click, since onActionClicked and the price and cell helpers all
     * read this field.
     */
    public void setUpgradable(Upgradable upgradable) {
        this.upgradable = upgradable;

        icon.setImageResource(upgradable.getIconResId());
        itemTitle.setText(upgradable.getTitle());
        itemDescription.setText(upgradable.getDescription());

        updatePrice();
        setValue();
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    @OnClick
    public void onActionClicked() {
        // doAction reports whether the purchase happened; on false nothing is logged, animated or
        // redrawn.
        if (upgradable.doAction()) {
            recordPurchaseAnalytics();
            icon.startAnimation(iconAnim);

            updatePrice();
            // setValue appends cells, so the old ones are cleared first; without this each
            // purchase would add another full row.
            valueContainer.removeAllViews();
            setValue();

            notifyPurchaseListener();
        }
    }

    /**
     * Runs after doAction, so upgrade_value is the player's value after the purchase, e.g. 210
     * agility after buying from 200.
     */
    private void recordPurchaseAnalytics() {
        analytics.logEvent("upgrade_purchased", new HashMap<String, String>() {{
            put("origin", itemTitle.getText().toString());
            put("level", String.valueOf(upgradable.player.game.sectionCount));
            put("upgrade_value", String.valueOf(upgradable.getPlayerValue()));
        }});
    }

    /**
     * At or above the max level the price and coin are hidden and the text is left as it was;
     * otherwise the price shows as x followed by the amount.
     */
    private void updatePrice() {
        int priceVisibility = upgradable.getCurrentLevel() >= upgradable.getMaxLevel() ? GONE : VISIBLE;
        itemPrice.setVisibility(priceVisibility);
        coin.setVisibility(priceVisibility);

        if (priceVisibility == VISIBLE) {
            itemPrice.setText("x" + upgradable.getPrice());
        }
    }

    /**
     * Adds one equal-weight cell per level and fills the first getCurrentLevel of them: with max
     * level 5 and current level 2, cells 0 and 1 are filled and 3 stay transparent.
     */
    private void setValue() {
        for (int i = 0; i < upgradable.getMaxLevel(); i++) {
            View value = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, getValueHeight());
            layoutParams.weight = 1;

            value.setLayoutParams(layoutParams);
            value.setBackgroundResource(upgradable.getCurrentLevel() > i ? R.color.shop_item_value : R.color.transparent);

            valueContainer.addView(value);
            valueContainer.setBackgroundResource(R.drawable.shop_item_value_container_bg);
        }
    }

    private int getValueHeight() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.shop_item_value_height);
    }

    private void initInjects() {
        // Binds the annotated views inside the inflated layout, then casts the Context to
        // BaseInjectableActivity to inject analytics.
        ButterKnife.bind(this);
        ((BaseInjectableActivity) getContext()).inject(this);
    }

    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_item, this);
    }

    /**
     * Single callback fired after a completed purchase; it is optional, since
     * notifyPurchaseListener skips a null listener.
     */
    public interface PurchaseListener {
        void onPurchased();
    }
}
