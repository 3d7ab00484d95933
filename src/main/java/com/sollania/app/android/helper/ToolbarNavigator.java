/*
 * Builds a five-button bottom navigation bar for the activity held in the reference, and fills a
 * badge with a count read from Firestore. setupToolbar gets a letter for the page being shown
 * ('M', 'H', 'B', 'R' or 'D'). The matching button is drawn highlighted with no listener, and
 * every other button gets an idle image and a click listener. A tap highlights that button, starts
 * the matching activity with the same extra, finishes the current activity and clears the shared
 * weak reference. The badge count arrives asynchronously and is dropped if that reference was
 * cleared or the activity destroyed by then.
 */
package com.sollania.app.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.R;
import com.sollania.app.android.bonneAction.BonneActionActivity;
import com.sollania.app.android.defi.DefiActivity;
import com.sollania.app.android.histoireAMediter.HistoireAMediterActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprentissageActivity;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.relaxation.RelaxationActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.nex3z.notificationbadge.NotificationBadge;

import java.lang.ref.WeakReference;
import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Holds only static helpers and no fields; all per-page state lives in the passed activity and in
 * the one weak reference shared by every callback.
 */
public class ToolbarNavigator {

    /**
     * Converts density-independent pixels to whole pixels with the display's density, then rounds.
     * At density 1.5, 28 dp gives 42 px, and -3 dp gives -4.5, which Math.round turns into -4
     * because halves round toward positive infinity.
     */
    private static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The reference must hold a live activity on entry, because every get() result here is used
     * without a null check. Each listener shares this same reference and clears it when it fires;
     * the listeners and the badge callback do nothing once it is cleared.
     */
    public static void setupToolbar(final char pageActuelle, final WeakReference<Activity> activityRef){
        WindowManager wm = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Builds square params, 28 dp on each side, converted through the application context's
        // display metrics.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(activityRef.get().getApplicationContext(), 28), dpToPx(activityRef.get().getApplicationContext(), 28));
        // Margins are left, top, right, bottom: 15 dp on both sides and -3 dp on top. At density
        // 2.0 that is 30, -6, 30 and 0 pixels.
        layoutParams.setMargins(dpToPx(activityRef.get().getApplicationContext(), 15),dpToPx(activityRef.get().getApplicationContext(), -3),dpToPx(activityRef.get().getApplicationContext(), 15),0);


        //Remplacer le nombre dans le badge par le nombre de défis dans databse
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("nouveauxDefis").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            // The read completes asynchronously, so this callback can run after setupToolbar has
            // returned, even after a tab tap has finished the activity. Building the query
            // dereferences getCurrentUser(), so a signed-in user is required when setupToolbar is
            // called.
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // A failed read, or a page already left (reference cleared or activity destroyed),
                // shows no count.
                if (!task.isSuccessful()) return;
                if (activityRef.get() == null || activityRef.get().isDestroyed()) return;
                QuerySnapshot nouveauxDefis = task.getResult();
                // The badge is looked up again on each completion, and the view with this id must
                // be a NotificationBadge, or the generic findViewById result fails the assignment.
                NotificationBadge mBadge = activityRef.get().findViewById(R.id.badge);
                // The badge shows the element count of nouveauxDefis.getDocuments(). An empty result shows 0.
                mBadge.setNumber(nouveauxDefis.getDocuments().size());
            }
        });

        // Each of the five blocks follows one rule. If pageActuelle is not its letter, the button
        // gets the idle image and a listener. Otherwise it gets the highlighted look and no
        // listener, so tapping the current page's button does nothing. With 'H', the M, B, R and D
        // buttons get listeners. A letter outside the five gives all five listeners.
        if(pageActuelle!='M'){
            //Modifier l'icone de minute apprentissage
            RequestBuilder<Drawable> requestMinApprent = Glide.with(activityRef.get().getApplicationContext()).load(2131230812);
            // fitCenter scales the loaded image to fit inside the button while keeping its aspect
            // ratio.
            requestMinApprent.apply(RequestOptions.fitCenterTransform());
            // The view with this id must be an ImageButton, or the cast throws before the listener
            // below is attached.
            requestMinApprent.into((ImageButton) activityRef.get().findViewById(R.id.min_apprent_toolbar));
            //Ajouter l'écouteur d'évènements sur minute apprentissage
            activityRef.get().findViewById(R.id.min_apprent_toolbar).setOnClickListener(new View.OnClickListener() {
                // Each listener captures the same activityRef, so whichever button is tapped first
                // clears it for the other listeners and for the pending badge callback.
                @Override
                public void onClick(View v) {
                    // A second tap after the first one cleared the reference does nothing.
                    if (activityRef.get() == null) return;
                    //Ps: Changer les icones selon la page actuelle
                    //Modifier l'icone de minute apprentissage
                    RequestBuilder<Drawable> requestMinApprent = Glide.with(activityRef.get().getApplicationContext()).load(2131230813);
                    requestMinApprent.apply(RequestOptions.fitCenterTransform());
                    requestMinApprent.into((ImageButton) activityRef.get().findViewById(R.id.min_apprent_toolbar));

                    ((CustomTextView) activityRef.get().findViewById(R.id.min_apprent_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
                    // The background view is shown and the label turns blue, the same two changes
                    // the else branch applies to the current page's button.
                    activityRef.get().findViewById(R.id.min_apprent_fond).setVisibility(View.VISIBLE);

                    //Ouvrir minute apprentissage
                    Intent intMinuteApprentissage = new Intent(activityRef.get().getApplicationContext(), MinuteApprentissageActivity.class);
                    // Every button sends the same extra key with the value "CAL", so the target
                    // activities get identical input whichever button was tapped.
                    intMinuteApprentissage.putExtra("com.myzencoach.WEEK", "CAL");
                    // startActivity runs before finish so the activity being left is still valid
                    // when the intent is sent.
                    activityRef.get().startActivity(intMinuteApprentissage);
                    activityRef.get().finish();
                    // Clearing the reference comes last because the steps above still read it.
                    // After this, every later tap and the badge callback return early.
                    activityRef.clear();
                }
            });
        }else{
            //Modifier l'icone de minute apprentissage
            RequestBuilder<Drawable> requestMinApprent = Glide.with(activityRef.get().getApplicationContext()).load(2131230813);
            requestMinApprent.apply(RequestOptions.fitCenterTransform());
            requestMinApprent.into((ImageButton) activityRef.get().findViewById(R.id.min_apprent_toolbar));

            ((CustomTextView) activityRef.get().findViewById(R.id.min_apprent_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
            // The background view is made visible only here or on tap; this code never hides it
            // again.
            activityRef.get().findViewById(R.id.min_apprent_fond).setVisibility(View.VISIBLE);
        }

        // The history-to-meditate button follows the same pattern with its own ids, the letter 'H'
        // and HistoireAMediterActivity as its target.
        if(pageActuelle!='H'){
            //Modifier l'icone d'histoire à méditer
            RequestBuilder<Drawable> requestHistMediter = Glide.with(activityRef.get().getApplicationContext()).load(2131230970);
            requestHistMediter.apply(RequestOptions.fitCenterTransform());
            requestHistMediter.into((ImageButton) activityRef.get().findViewById(R.id.hist_mediter_toolbar));
            //Ajouter l'écouteur d'évènements sur histoire à méditer
            activityRef.get().findViewById(R.id.hist_mediter_toolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that arrives after another button cleared the reference stops here,
                    // before any view lookup.
                    if (activityRef.get() == null) return;
                    //Ps: Changer les icones selon la page actuelle
                    //Modifier l'icone d'histoire à méditer
                    RequestBuilder<Drawable> requestHistMediter = Glide.with(activityRef.get().getApplicationContext()).load(2131230971);
                    requestHistMediter.apply(RequestOptions.fitCenterTransform());
                    requestHistMediter.into((ImageButton) activityRef.get().findViewById(R.id.hist_mediter_toolbar));

                    ((CustomTextView) activityRef.get().findViewById(R.id.hist_mediter_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
                    activityRef.get().findViewById(R.id.hist_mediter_fond).setVisibility(View.VISIBLE);

                    //Ouvrir histoire à méditer
                    Intent intHistoireAMediter = new Intent(activityRef.get().getApplicationContext(), HistoireAMediterActivity.class);
                    // Same key and value as the other buttons, so HistoireAMediterActivity gets
                    // the same input as the other target activities.
                    intHistoireAMediter.putExtra("com.myzencoach.WEEK", "CAL");
                    activityRef.get().startActivity(intHistoireAMediter);
                    activityRef.get().finish();
                    // Cleared after finish, so the other listeners and the badge callback see null
                    // from here on.
                    activityRef.clear();
                }
            });
        }else{
            //Modifier l'icone d'histoire à méditer
            RequestBuilder<Drawable> requestHistMediter = Glide.with(activityRef.get().getApplicationContext()).load(2131230971);
            requestHistMediter.apply(RequestOptions.fitCenterTransform());
            requestHistMediter.into((ImageButton) activityRef.get().findViewById(R.id.hist_mediter_toolbar));

            ((CustomTextView) activityRef.get().findViewById(R.id.hist_mediter_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
            // Blue label and visible background mark this as the page being shown.
            activityRef.get().findViewById(R.id.hist_mediter_fond).setVisibility(View.VISIBLE);
        }

        // The good-actions button uses the letter 'B', its own three view ids and
        // BonneActionActivity as its target.
        if(pageActuelle!='B'){
            //Modifier l'icone de bonnes actions
            RequestBuilder<Drawable> requestBonnesActions = Glide.with(activityRef.get().getApplicationContext()).load(2131230816);
            requestBonnesActions.apply(RequestOptions.fitCenterTransform());
            requestBonnesActions.into((ImageButton) activityRef.get().findViewById(R.id.bonnes_actions_toolbar));
            //Ajouter l'écouteur d'évènements sur bonnes actions
            activityRef.get().findViewById(R.id.bonnes_actions_toolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns if any earlier tap has already cleared the shared reference.
                    if (activityRef.get() == null) return;
                    //Ps: Changer les icones selon la page actuelle
                    //Modifier l'icone de bonnes actions
                    RequestBuilder<Drawable> requestBonnesActions = Glide.with(activityRef.get().getApplicationContext()).load(2131230817);
                    requestBonnesActions.apply(RequestOptions.fitCenterTransform());
                    requestBonnesActions.into((ImageButton) activityRef.get().findViewById(R.id.bonnes_actions_toolbar));

                    ((CustomTextView) activityRef.get().findViewById(R.id.bonnes_actions_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
                    activityRef.get().findViewById(R.id.bonnes_actions_fond).setVisibility(View.VISIBLE);

                    //Ouvrir bonnes actions
                    Intent intBonnesActions = new Intent(activityRef.get().getApplicationContext(), BonneActionActivity.class);
                    intBonnesActions.putExtra("com.myzencoach.WEEK", "CAL");
                    activityRef.get().startActivity(intBonnesActions);
                    activityRef.get().finish();
                    // Clearing after finish keeps the get() calls above valid for this tap.
                    activityRef.clear();
                }
            });
        }else{
            //Modifier l'icone de bonnes actions
            RequestBuilder<Drawable> requestBonnesActions = Glide.with(activityRef.get().getApplicationContext()).load(2131230817);
            requestBonnesActions.apply(RequestOptions.fitCenterTransform());
            requestBonnesActions.into((ImageButton) activityRef.get().findViewById(R.id.bonnes_actions_toolbar));

            ((CustomTextView) activityRef.get().findViewById(R.id.bonnes_actions_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
            activityRef.get().findViewById(R.id.bonnes_actions_fond).setVisibility(View.VISIBLE);
        }

        // The relaxation button uses the letter 'R' and opens RelaxationActivity. Its ids and
        // literals are the only other differences from the blocks above.
        if(pageActuelle!='R'){
            //Modifier l'icone de relaxation
            RequestBuilder<Drawable> requestRelaxations = Glide.with(activityRef.get().getApplicationContext()).load(2131230988);
            requestRelaxations.apply(RequestOptions.fitCenterTransform());
            requestRelaxations.into((ImageButton) activityRef.get().findViewById(R.id.relaxation_toolbar));
            //Ajouter l'écouteur d'évènements sur relaxation
            activityRef.get().findViewById(R.id.relaxation_toolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Protects the chain of get() calls below from a reference cleared by an
                    // earlier tap.
                    if (activityRef.get() == null) return;
                    //Ps: Changer les icones selon la page actuelle
                    //Modifier l'icone de relaxation
                    RequestBuilder<Drawable> requestRelaxations = Glide.with(activityRef.get().getApplicationContext()).load(2131230989);
                    requestRelaxations.apply(RequestOptions.fitCenterTransform());
                    requestRelaxations.into((ImageButton) activityRef.get().findViewById(R.id.relaxation_toolbar));

                    ((CustomTextView) activityRef.get().findViewById(R.id.relaxation_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
                    activityRef.get().findViewById(R.id.relaxation_fond).setVisibility(View.VISIBLE);

                    //Ouvrir relaxation
                    Intent intRelax = new Intent(activityRef.get().getApplicationContext(), RelaxationActivity.class);
                    intRelax.putExtra("com.myzencoach.WEEK", "CAL");
                    activityRef.get().startActivity(intRelax);
                    activityRef.get().finish();
                    // After this, the remaining listeners and the pending badge callback all
                    // return without effect.
                    activityRef.clear();
                }
            });
        }else{
            //Modifier l'icone de relaxation
            RequestBuilder<Drawable> requestRelaxations = Glide.with(activityRef.get().getApplicationContext()).load(2131230989);
            requestRelaxations.apply(RequestOptions.fitCenterTransform());
            requestRelaxations.into((ImageButton) activityRef.get().findViewById(R.id.relaxation_toolbar));

            ((CustomTextView) activityRef.get().findViewById(R.id.relaxation_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
            activityRef.get().findViewById(R.id.relaxation_fond).setVisibility(View.VISIBLE);
        }

        // The challenge button uses the letter 'D' and opens DefiActivity. This button sits apart
        // from the badge, which is filled separately from the nouveauxDefis count.
        if(pageActuelle!='D'){
            //Modifier l'icone de défi
            RequestBuilder<Drawable> requestDefi = Glide.with(activityRef.get().getApplicationContext()).load(2131230904);
            requestDefi.apply(RequestOptions.fitCenterTransform());
            requestDefi.into((ImageButton) activityRef.get().findViewById(R.id.defi_toolbar));
            //Ajouter l'écouteur d'évènements sur défi
            activityRef.get().findViewById(R.id.defi_toolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns if another tap already cleared the shared reference.
                    if (activityRef.get() == null) return;
                    //Ps: Changer les icones selon la page actuelle
                    //Modifier l'icone de défi
                    RequestBuilder<Drawable> requestDefi = Glide.with(activityRef.get().getApplicationContext()).load(2131230905);
                    requestDefi.apply(RequestOptions.fitCenterTransform());
                    requestDefi.into((ImageButton) activityRef.get().findViewById(R.id.defi_toolbar));

                    ((CustomTextView) activityRef.get().findViewById(R.id.defi_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
                    activityRef.get().findViewById(R.id.defi_fond).setVisibility(View.VISIBLE);

                    //Ouvrir défi
                    Intent intDefi = new Intent(activityRef.get().getApplicationContext(), DefiActivity.class);
                    intDefi.putExtra("com.myzencoach.WEEK", "CAL");
                    activityRef.get().startActivity(intDefi);
                    activityRef.get().finish();
                    // Last step of the tap, so the finish call above still reads a live reference.
                    activityRef.clear();
                }
            });
        }else{
            //Modifier l'icone de défi
            RequestBuilder<Drawable> requestDefi = Glide.with(activityRef.get().getApplicationContext()).load(2131230905);
            requestDefi.apply(RequestOptions.fitCenterTransform());
            requestDefi.into((ImageButton) activityRef.get().findViewById(R.id.defi_toolbar));

            ((CustomTextView) activityRef.get().findViewById(R.id.defi_text)).setTextColor(activityRef.get().getApplicationContext().getResources().getColor(R.color.couleur_principale_bleu));
            // The last highlight step. Because the five blocks are independent, exactly one button
            // is highlighted only when pageActuelle is one of the five letters.
            activityRef.get().findViewById(R.id.defi_fond).setVisibility(View.VISIBLE);
        }
    }
}
