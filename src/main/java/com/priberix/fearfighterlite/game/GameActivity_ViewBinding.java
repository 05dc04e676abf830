/*
 * Looks up the four views in the given root view and assigns them to the activity's fields. unbind
 * clears those fields and the target reference, and a second unbind fails.
 */
package com.priberix.fearfighterlite.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.priberix.fearfighterlite.R;

public class GameActivity_ViewBinding<T extends GameActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GameActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or is not of the requested type. The quoted
        // field name appears in that error message.
        target.sectionCountTitle = Utils.findRequiredViewAsType(source, R.id.section_counter, "field 'sectionCountTitle'", TextView.class);
        target.countDownImage = Utils.findRequiredViewAsType(source, R.id.image_countDown, "field 'countDownImage'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
        target.gameContainer = Utils.findRequiredViewAsType(source, R.id.game_container, "field 'gameContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sectionCountTitle = null;
        target.countDownImage = null;
        target.adView = null;
        target.gameContainer = null;

        this.target = null;
    }
}
