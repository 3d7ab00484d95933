/*
 * Displays Firestore challenge documents in a RecyclerView, one row per snapshot that
 * FirestoreAdapter supplies for a position. onCreateViewHolder inflates the row layout and the
 * holder binds its views on creation; onBindViewHolder then hands the position's snapshot, along
 * with the shared tracker, context, activity and both listeners, to the holder. bind turns the
 * snapshot into a Defi, loads the row's images, fills the texts, passes the document id to the
 * tracker and wires the clicks.
 */
package com.sollania.app.android.defi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sollania.app.android.R;
import com.sollania.app.android.adapter.FirestoreAdapter;
import com.sollania.app.android.helper.UserDataManager;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.Defi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;

public class DefiAdapter extends FirestoreAdapter<DefiAdapter.ViewHolder> {
  private OnDefiClickListener defiClickListener;
  private Context context;
  private UserDataManager realisedTracker;
  private Activity activity;
  private View.OnClickListener clickListener;

  /**
   * The query and the RecyclerView go to FirestoreAdapter; the other arguments are kept and passed
   * unchanged to every bind call.
   */
  public DefiAdapter(Query query, UserDataManager realisedTracker, Context context, OnDefiClickListener listener, RecyclerView recyclerView, Activity activity, View.OnClickListener clickListener) {
    super(query, recyclerView);
    this.defiClickListener = listener;
    this.context = context;
    this.realisedTracker = realisedTracker;
    this.activity = activity;
    this.clickListener = clickListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Passing the parent with attachToRoot false gives the row its layout params, while the
    // RecyclerView attaches the row itself.
    return new ViewHolder(inflater.inflate(R.layout.item_defi, parent, false));
  }

  protected void onError(FirebaseFirestoreException e) {
    throw new AbstractMethodError();
  }

  protected void onDataChanged() {
    throw new AbstractMethodError();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.bind(getSnapshot(position), realisedTracker, context, defiClickListener, activity, clickListener);
  }

  /**
   * The callback gets the raw snapshot rather than the Defi, so the receiver still has the
   * document id.
   */
  public interface OnDefiClickListener {
    void onDefiClick(DocumentSnapshot defi);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    FrameLayout frame;

    CustomTextView titleView;

    CustomTextView titleMinuteView;

    CustomTextView pointView;

    ImageView point;

    ImageView calendar;

    ImageView trait;


    public ViewHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }

    /**
     * Runs again every time a recycled holder shows a new position, so each image, text and
     * listener is set anew here rather than once in the constructor.
     */
    public void bind(final DocumentSnapshot snapshot, UserDataManager realisedTracker, Context context, final OnDefiClickListener defiClickListener, Activity activity, View.OnClickListener clickListener) {
      final Defi defi = snapshot.toObject(Defi.class);
      // A SimpleTarget is used because the drawable has to become the FrameLayout's background,
      // and a frame has no image source to load into.
      Glide.with(context).load(R.drawable.fond_defi).into(new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
          frame.setBackground(resource);
        }
      });
      Glide.with(context).load(R.drawable.calendar_icon).into(calendar);
      Glide.with(context).load(R.drawable.encart_point_box).into(point);
      Glide.with(context).load(R.drawable.trait_separation).into(trait);
      titleView.setText(defi.getContent());
      titleMinuteView.setText(defi.getTitle());
      // Hands the tracker this row's own Firestore id together with the frame and the row view,
      // plus the "defisRealisees" name and the 'D' code.
      realisedTracker.loadBackgroundByDocumentId(snapshot.getId(), frame, context, "defisRealisees", itemView, 'D');

      // String.valueOf makes setText take text; a bare int would pick the overload that treats the
      // number as a string resource id.
      pointView.setText(String.valueOf(defi.getPoints()));
      // The same listener from the constructor goes on every row's calendar icon, so it learns
      // only which view was tapped, not which challenge.
      calendar.setOnClickListener(clickListener);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With no listener, tapping a row does nothing.
          if (defiClickListener != null) {
            defiClickListener.onDefiClick(snapshot);
          }
        }
      });
    }
  }
}
