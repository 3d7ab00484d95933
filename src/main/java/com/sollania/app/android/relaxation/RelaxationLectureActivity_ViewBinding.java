/*
 * Binds the relaxation lecture screen's views to the matching fields of
 * `RelaxationLectureActivity`, following the ButterKnife `Unbinder` pattern.
 */
package com.sollania.app.android.relaxation;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class RelaxationLectureActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup finds the view by id under `source` and casts it to the given class. The quoted
   * field name is used to describe the failure when a required view is absent or of the wrong
   * type, so the layout must contain all seven ids.
   */
  public RelaxationLectureActivity_ViewBinding(RelaxationLectureActivity target, View source) {
    target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImageView'", ImageView.class);
    target.mButtonView = Utils.findRequiredViewAsType(source, R.id.playPauseRel, "field 'mButtonView'", Button.class);
    target.mSeekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarRel, "field 'mSeekBarView'", SeekBar.class);
    target.mTempsEnCours = Utils.findRequiredViewAsType(source, R.id.temps_en_cours, "field 'mTempsEnCours'", CustomTextView.class);
    target.mTempsTotal = Utils.findRequiredViewAsType(source, R.id.temps_total, "field 'mTempsTotal'", CustomTextView.class);
    target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
    target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
  }

  /**
   * Nothing is released here: the target's fields keep their view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
