/*
 * Binds a MenuGuideAdapter.MyViewHolder's textView, frame and layout to menuGuideTextView,
 * frame_guide and cardview_guide_layout under the item view, and is reached through the
 * ButterKnife.bind call in the holder's constructor. A missing or mistyped view makes that
 * constructor fail. unbind nulls the three fields and throws if called a second time.
 */
package com.sollania.app.android.guide.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;

public class MenuGuideAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MenuGuideAdapter.MyViewHolder target;

    public MenuGuideAdapter$MyViewHolder_ViewBinding(MenuGuideAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        holder.textView = Utils.findRequiredViewAsType(view, R.id.menuGuideTextView, "field 'textView'", TextView.class);

        holder.frame = Utils.findRequiredViewAsType(view, R.id.frame_guide, "field 'frame'", FrameLayout.class);

        holder.layout = Utils.findRequiredViewAsType(view, R.id.cardview_guide_layout, "field 'layout'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MenuGuideAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.frame = null;
        target.layout = null;
    }
}
