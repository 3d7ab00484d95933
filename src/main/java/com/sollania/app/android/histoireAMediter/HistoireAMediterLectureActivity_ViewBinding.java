/*
 * Fills the view fields of HistoireAMediterLectureActivity for ButterKnife. The constructor looks
 * up ten views by id inside the source view. Each one is checked against its expected class and
 * assigned straight to a field of the target. Because of this, those fields must stay non-private.
 * A required view that is missing or of the wrong type makes the lookup fail at bind time, before
 * onCreate can use it. unbind does nothing, so the fields are cleared only where the activity sets
 * them to null itself.
 */
package com.sollania.app.android.histoireAMediter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class HistoireAMediterLectureActivity_ViewBinding implements Unbinder {
    public HistoireAMediterLectureActivity_ViewBinding(HistoireAMediterLectureActivity target, View source) {

        target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImageView'", ImageView.class);
        target.mButtonView = Utils.findRequiredViewAsType(source, R.id.playPauseHis, "field 'mButtonView'", Button.class);
        target.mSeekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarHis, "field 'mSeekBarView'", SeekBar.class);
        target.mMediaViewPage = Utils.findRequiredViewAsType(source, R.id.hisViewPage, "field 'mMediaViewPage'", ViewPager.class);
        target.mDots1 = Utils.findRequiredViewAsType(source, R.id.dots1, "field 'mDots1'", TextView.class);
        target.mDots2 = Utils.findRequiredViewAsType(source, R.id.dots2, "field 'mDots2'", TextView.class);
        target.mTempsEnCours = Utils.findRequiredViewAsType(source, R.id.temps_en_cours, "field 'mTempsEnCours'", CustomTextView.class);
        target.mTempsTotal = Utils.findRequiredViewAsType(source, R.id.temps_total, "field 'mTempsTotal'", CustomTextView.class);
        target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
