/*
 * Connects the activity's view fields to the layout views by id. Utils.findRequiredViewAsType
 * looks each id up under source and casts the view to the given class; the field name string is
 * used in its error when a view is missing. unbind does nothing, so these fields are cleared only
 * by the activity's own onDestroy.
 */
package com.sollania.app.android.minuteApprentissage;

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

public class MinuteApprenstissageLectureActivity_ViewBinding implements Unbinder {

    /**
     * Every field assigned here must be non-private in the activity, as this class writes them
     * directly from the same package.
     */
    public MinuteApprenstissageLectureActivity_ViewBinding(MinuteApprenstissageLectureActivity target, View source) {
        target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.favorite_image, "field 'mFavoriteImageView'", ImageView.class);
        target.mButtonView = Utils.findRequiredViewAsType(source, R.id.playPauseMin, "field 'mButtonView'", Button.class);
        target.mSeekBarView = Utils.findRequiredViewAsType(source, R.id.seekBarMin, "field 'mSeekBarView'", SeekBar.class);
        target.mMediaViewPage = Utils.findRequiredViewAsType(source, R.id.minViewPage, "field 'mMediaViewPage'", ViewPager.class);
        target.mDots1 = Utils.findRequiredViewAsType(source, R.id.dots1, "field 'mDots1'", TextView.class);
        target.mDots2 = Utils.findRequiredViewAsType(source, R.id.dots2, "field 'mDots2'", TextView.class);
        target.mTempsEnCours= Utils.findRequiredViewAsType(source, R.id.temps_en_cours, "field 'mTempsEnCours'", CustomTextView.class);
        target.mTempsTotal = Utils.findRequiredViewAsType(source, R.id.temps_total, "field 'mTempsTotal'", CustomTextView.class);
        target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
