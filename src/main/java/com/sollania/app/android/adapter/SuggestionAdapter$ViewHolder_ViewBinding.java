/*
 * Binds the frame, the two CustomTextView labels and the image of a suggestion holder by id. Each
 * view is required, so a missing id or wrong type throws while the holder is created. unbind
 * clears them and throws on any later call.
 */
package com.sollania.app.android.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.model.CustomTextView;

public class SuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionAdapter.ViewHolder target;

  public SuggestionAdapter$ViewHolder_ViewBinding(SuggestionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_suggestion, "field 'frame'", FrameLayout.class);
    // The looked-up view must be a CustomTextView, not just a TextView, or the lookup throws.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.suggestion_item_title, "field 'titleView'", CustomTextView.class);
    target.activiteView = Utils.findRequiredViewAsType(source, R.id.suggestion_item_activite, "field 'activiteView'", CustomTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_suggestion, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.titleView = null;
    target.activiteView = null;
    target.imageView = null;
  }
}
