/*
 * Dagger binding that fills ShopItemView's analytics field: attach must run first to obtain the
 * Analytics binding from the linker, getDependencies reports it for members injection, and
 * injectMembers copies its value into the view.
 */
package com.priberix.fearfighterlite.game.shop;

import com.priberix.fearfighterlite.analytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing ShopItemView's members.
 */
public final class ShopItemView$$InjectAdapter extends Binding<ShopItemView>
    implements MembersInjector<ShopItemView> {
    private Binding<Analytics> analytics;

    public ShopItemView$$InjectAdapter() {
        // A null provide key with a members key means this binding only injects fields into an
        // existing ShopItemView and never constructs one; false marks it as not a singleton.
        super(null, "members/com.priberix.fearfighterlite.game.shop.ShopItemView", false,
            ShopItemView.class);
    }

    @Override
    public void attach(Linker linker) {
        analytics = (Binding<Analytics>) linker.requestBinding("com.priberix.fearfighterlite.analytics.Analytics",
            ShopItemView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(analytics);
    }

    @Override
    public void injectMembers(ShopItemView object) {
        object.analytics = analytics.get();
    }
}
