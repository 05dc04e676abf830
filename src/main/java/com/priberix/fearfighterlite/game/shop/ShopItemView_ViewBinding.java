package com.priberix.fearfighterlite.game.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberix.fearfighterlite.R;

/**
 * Binds the views of the shop_item layout and routes a click on the item itself to
 * onActionClicked; unbind() reverses both. RepairItemView has no binding of its own and uses this
 * one, and the call reaches its override.
 */
public class ShopItemView_ViewBinding<T extends ShopItemView> implements Unbinder {
  protected T target;

  private View viewSource;

  @UiThread
  public ShopItemView_ViewBinding(final T target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'itemDescription'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.ic_image, "field 'icon'", ImageView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", ImageView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.valueContainer = Utils.findRequiredViewAsType(source, R.id.value_container, "field 'valueContainer'", LinearLayout.class);
    // @OnClick without an id binds the source itself, which is the item view.
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemDescription = null;
    target.icon = null;
    target.coin = null;
    target.itemPrice = null;
    target.valueContainer = null;

    viewSource.setOnClickListener(null);
    viewSource = null;

    this.target = null;
  }
}
