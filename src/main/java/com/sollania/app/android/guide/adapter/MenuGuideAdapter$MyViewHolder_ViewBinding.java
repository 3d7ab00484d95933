package com.sollania.app.android.guide.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;

public class MenuGuideAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Looks up text, frame and inner layout by id. onBindViewHolder dereferences all three, so
     * each id has to be in item_menu_guide.
     */
    public MenuGuideAdapter$MyViewHolder_ViewBinding(MenuGuideAdapter.MyViewHolder holder, View view) {
        holder.textView = b_2.b(view, R.id.menuGuideTextView, "field 'textView'", TextView.class);

        holder.frame = b_2.b(view, R.id.frame_guide, "field 'frame'", FrameLayout.class);

        holder.layout = b_2.b(view, R.id.cardview_guide_layout, "field 'layout'", RelativeLayout.class);

    }
}
