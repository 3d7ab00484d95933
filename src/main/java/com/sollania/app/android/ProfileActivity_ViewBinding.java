/*
 * Binds ProfileActivity's view fields for ButterKnife. The constructor finds each of the eleven
 * views by id in the source view, checks its type and stores it in the matching field of the
 * target. unbind nulls the same eleven fields and works only once, because the stored target
 * doubles as the "still bound" flag.
 */
package com.sollania.app.android;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it and uses it as its guard.
     */
    private ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of the wrong class. The
        // quoted text names the field in that error message.
        target.nomUtilisateur = Utils.findRequiredViewAsType(source, R.id.nom_utilisateur, "field 'nomUtilisateur'", CustomTextView.class);
        target.mTexteNiveau = Utils.findRequiredViewAsType(source, R.id.texte_niveau, "field 'mTexteNiveau'", CustomTextView.class);
        target.mNomAbonnement = Utils.findRequiredViewAsType(source, R.id.nom_abonnement, "field 'mNomAbonnement'", CustomTextView.class);
        target.mPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'mPoints'", CustomTextView.class);
        target.mPalier = Utils.findRequiredViewAsType(source, R.id.palier, "field 'mPalier'", CustomTextView.class);
        // mTexteRang is read from R.id.titre_niveau, not from an id sharing its name.
        target.mTexteRang = Utils.findRequiredViewAsType(source, R.id.titre_niveau, "field 'mTexteRang'", CustomTextView.class);
        target.mSeekBarProgression = Utils.findRequiredViewAsType(source, R.id.seekBarProgression, "field 'mSeekBarProgression'", SeekBar.class);
        target.mPhotoProfile = Utils.findRequiredViewAsType(source, R.id.photo_profile, "field 'mPhotoProfile'", ImageView.class);
        target.mProgressDialog = Utils.findRequiredViewAsType(source, R.id.main_progress, "field 'mProgressDialog'", ImageView.class);
        target.mCircleMenu = Utils.findRequiredViewAsType(source, R.id.circle_menu, "field 'mCircleMenu'", CircleMenuView.class);
        target.mBanniere = Utils.findRequiredViewAsType(source, R.id.banniere, "field 'mBanniere'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // A second unbind throws here. The target is cleared before the fields, so a repeat call
        // never nulls them twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven fields are nulled, including mProgressDialog, which ProfileActivity.onDestroy
        // leaves set.
        target.nomUtilisateur = null;
        target.mTexteNiveau = null;
        target.mNomAbonnement = null;
        target.mPoints = null;
        target.mPalier = null;
        target.mTexteRang = null;
        target.mSeekBarProgression = null;
        target.mPhotoProfile = null;
        target.mProgressDialog = null;
        target.mCircleMenu = null;
        target.mBanniere = null;
    }
}
