package com.sollania.app.android.bonneAction.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import c.b.a.c_2;
import c.b.a.s.i.f_2;
import c.b.a.s.j.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.FirestoreAdapter;
import com.sollania.app.android.bonneAction.model.BonneAction;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.d_2;
import com.google.firebase.firestore.j;

/**
 * Shows one item_bonne_action row per snapshot of the query. All per-row work happens in
 * ViewHolder.bind, using the values captured by the constructor.
 */
public class BonneActionAdapter extends FirestoreAdapter<BonneActionAdapter.ViewHolder> {

    public interface ActionClickListener {

        void onActionClick(d_2 action);

    }

    private ActionClickListener actionListener;

    private UserDataManager tracker;

    private Context context;

    private Activity activity;

    private DisplayMetrics metrics;

    private View.OnClickListener clickListener;

    public BonneActionAdapter(Query query, UserDataManager tracker, Context context, ActionClickListener actionListener,
                              RecyclerView view, Activity activity, View.OnClickListener clickListener) {
        super(query, view);
        this.actionListener = actionListener;
        this.context = context;
        this.tracker = tracker;
        this.activity = activity;
        this.clickListener = clickListener;

        // Screen metrics are read once, here. Every bind sizes its frame from this snapshot, and
        // nothing shown refreshes it later.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public void b(ViewHolder holder, int position) {
        holder.bind(getSnapshot(position), tracker, context, actionListener, activity, metrics, clickListener);
    }

    @Override
    public ViewHolder b(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself. Passing parent
        // still gives the row layout params of the right type.
        return new ViewHolder(inflater.inflate(R.layout.item_bonne_action, parent, false));
    }

    protected void onItemChanged(j change) {
        throw new AbstractMethodError();
    }

    protected void onDataChanged() {
        throw new AbstractMethodError();
    }

    static class ViewHolder extends RecyclerView.d0 {

        FrameLayout frame;

        CustomTextView titleView;

        CustomTextView pointView;

        ImageView point;

        ImageView calendar;

        ImageView trait;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.a(this, itemView);
        }

        public void bind(final d_2 snapshot,
                         UserDataManager tracker,
                         Context context,
                         ActionClickListener actionListener,
                         Activity activity,
                         DisplayMetrics metrics,
                         View.OnClickListener clickListener) {

            BonneAction action = snapshot.a(BonneAction.class);

            // Set images
            c_2.e(context)
                    .a(R.drawable.calendar_icon)
                    .a(calendar);
            c_2.e(context)
                    .a(R.drawable.encart_point_box)
                    .a(point);

            // Resize frame
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)frame.getLayoutParams();
            // The frame height follows the screen width, not the row content. For example, 1080 px
            // wide gives (int)(1080 * 0.4) = 432 px.
            params.height = (int)(metrics.widthPixels * 0.4);
            frame.setLayoutParams(params);
            // Set frame
            c_2.e(context)
                    .a(2131230915)
                    .a(new f_2<Drawable>() {
                        @Override
                        public void a(Drawable drawable, b_2<? super Drawable> glideAnimation) {
                            frame.setBackground(drawable);
                        }
                    });
            // Set trait
            c_2.e(context)
                    .a(2131231076)
                    .a(trait);
            // Set title
            titleView.setText(action.getContent());
            // Bind the user's data for this action
            tracker.bindUserData(snapshot.b(), frame, context, "bonnesActionsRealisees", a, 'B');
            // Set points
            pointView.setText(String.valueOf(action.getPoints()));
            // Set adapter listener
            calendar.setOnClickListener(clickListener);
            // Notify the action listener on item click
            a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action listener is optional. When it is null, a row click does nothing.
                    if (actionListener != null) {
                        actionListener.onActionClick(snapshot);
                    }
                }
            });
        }

    }

}
