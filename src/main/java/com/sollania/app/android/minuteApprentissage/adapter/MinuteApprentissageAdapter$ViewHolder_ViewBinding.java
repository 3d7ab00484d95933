/*
 * Assigns the six views of one minute row to a ViewHolder's fields by id, and sets them back to
 * null on unbind.
 */
package com.sollania.app.android.minuteApprentissage.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class MinuteApprentissageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MinuteApprentissageAdapter.ViewHolder target;

    /**
     * source is the inflated row view, so every id must exist in item_minute_apprentissage. A
     * missing view or a mismatched type makes the lookup throw.
     */
    public MinuteApprentissageAdapter$ViewHolder_ViewBinding(MinuteApprentissageAdapter.ViewHolder target, View source) {
        this.target = target;
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame_minute_apprentissage, "field 'frame'", FrameLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.minute_apprentissage_item_title, "field 'titleView'", CustomTextView.class);
        target.duree = Utils.findRequiredViewAsType(source, R.id.minute_apprentissage_duree, "field 'duree'", CustomTextView.class);
        target.trait = Utils.findRequiredViewAsType(source, R.id.minute_apprentissage_trait, "field 'trait'", ImageView.class);
        target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite_liste_image, "field 'favorite'", ImageView.class);
        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'calendar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because the stored target is cleared first, calling unbind twice on the same binding
        // throws IllegalStateException.
        MinuteApprentissageAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frame = null;
        target.titleView = null;
        target.duree = null;
        target.trait = null;
        target.favorite = null;
        target.calendar = null;
    }
}
