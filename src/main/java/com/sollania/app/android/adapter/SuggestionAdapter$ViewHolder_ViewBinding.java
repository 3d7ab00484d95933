package com.sollania.app.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

/**
 * Pairs frame, titleView, activiteView and imageView with ids in item_suggestion. The ids and
 * field names here must stay in step with that layout and the holder.
 */
public class SuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SuggestionAdapter$ViewHolder_ViewBinding(SuggestionAdapter.ViewHolder target, View source) {
    target.frame = Utils.b(source, R.id.frame_suggestion, "field 'frame'", FrameLayout.class);
    target.titleView = Utils.b(source, R.id.suggestion_item_title, "field 'titleView'", CustomTextView.class);
    target.activiteView = Utils.b(source, R.id.suggestion_item_activite, "field 'activiteView'", CustomTextView.class);
    target.imageView = Utils.b(source, R.id.image_suggestion, "field 'imageView'", ImageView.class);
  }
}
