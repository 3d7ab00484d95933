package com.sollania.app.android.minuteApprentissage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

/**
 * ButterKnife.bind in onCreate builds this class. Each view field is filled from the R.id shown
 * next to it and cast to the given class.
 */
public class MinuteApprenstissageLectureActivity_ViewBinding implements Unbinder {

    /**
     * The quoted field names only label each lookup; the target fields themselves are assigned
     * directly.
     */
    public MinuteApprenstissageLectureActivity_ViewBinding(MinuteApprenstissageLectureActivity target, View source) {
        target.mFavoriteImageView = b_2.b(source, R.id.favorite_image, "field 'mFavoriteImageView'", ImageView.class);
        target.mButtonView = b_2.b(source, R.id.playPauseMin, "field 'mButtonView'", Button.class);
        target.mSeekBarView = b_2.b(source, R.id.seekBarMin, "field 'mSeekBarView'", SeekBar.class);
        target.mMediaViewPage = b_2.b(source, R.id.minViewPage, "field 'mMediaViewPage'", ViewPager.class);
        target.mDots1 = b_2.b(source, R.id.dots1, "field 'mDots1'", TextView.class);
        target.mDots2 = b_2.b(source, R.id.dots2, "field 'mDots2'", TextView.class);
        target.mTempsEnCours= b_2.b(source, R.id.temps_en_cours, "field 'mTempsEnCours'", CustomTextView.class);
        target.mTempsTotal = b_2.b(source, R.id.temps_total, "field 'mTempsTotal'", CustomTextView.class);
        target.mCircleMenu = b_2.b(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = b_2.b(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    /**
     * Clears nothing, so bound fields keep their views after unbind. onDestroy nulls several of
     * them itself.
     */
    @Override
    public void unbind() {
    }
}
