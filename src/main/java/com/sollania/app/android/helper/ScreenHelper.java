package com.sollania.app.android.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.SuggestionAdapter;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.histoireAMediter.HistoireAMediterLectureActivity;
import com.sollania.app.android.minuteApprentissage.MinuteApprenstissageLectureActivity;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.model.Suggestion;
import com.sollania.app.android.model.animation.Animation;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;


import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Helper class to help with screen creation & animation
 */
public class ScreenHelper {

    /**
     * Convert dp to pixels with the given context
     */
    public static int dpToPx(float dp, Context context){
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 3 dp at
        // density 1.5 gives 4.5 + 0.5, which becomes 5, not 4.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Shows the loading animation until the list items fit on screen
     */
    public static void showLoadingUntilFilled(final Activity activity, final RecyclerView recyclerView, final ImageView image, final View contentView, final CircleMenuView circleMenuView) {
        // The loading background must be an animation-list drawable, or the cast on the next line
        // fails.
        image.setBackgroundResource(R.drawable.chargement);
        final AnimationDrawable animation = (AnimationDrawable) image.getBackground();
        image.setVisibility(View.VISIBLE);
        animation.start();
        // Create layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                int lastVisibleItemPosition = findLastVisibleItemPosition();
                // Get item count
                int visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
                // Only the animation stop depends on this comparison. contentView is hidden and
                // circleMenuView shown on every pass.
                if (recyclerView.getAdapter().getItemCount() <= visibleItemCount) {
                    image.setVisibility(View.GONE);
                    animation.stop();
                }
                contentView.setVisibility(View.GONE);
                circleMenuView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Adds the surface view to the window as a full-screen overlay
     */
    public static void addOverlayView(DisplayMetrics metrics, WindowManager windowManager, SurfaceView surfaceView) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE keeps key input with the activity window. NOT_TOUCH_MODAL lets touches
        // outside this window reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The overlay covers the full screen size taken from the passed metrics, not from the
        // window manager.
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        windowManager.addView(surfaceView, params);
    }

    /**
     * Shows notation dialog
     */
    public static void showNotationDialog(DisplayMetrics metrics, WindowManager windowManager, final LaunchscreenActivity activity, final SurfaceView surfaceView, final View maskView, final boolean animateMascotte) {
        // Create non view
        final ImageButton nonView = new ImageButton(activity);
        // Create oui view
        final ImageButton ouiView = new ImageButton(activity);
        // Create text view
        final CustomTextView textBoxView = new CustomTextView(activity);
        // Set text
        textBoxView.setText(R.string.text_box_notation);
        // Set text color
        textBoxView.setTextColor(activity.getResources().getColor(R.color.couleur_secondaire));
        // Set alignment
        textBoxView.setTextAlignment(CustomTextView.TEXT_ALIGNMENT_CENTER);
        // Set background color
        textBoxView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        // Create layout params for textBox
        WindowManager.LayoutParams textBoxParams = new WindowManager.LayoutParams();
        // Set flags
        textBoxParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Set width
        textBoxParams.width = dpToPx(234f, activity);
        // Set height
        textBoxParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Set gravity
        textBoxParams.gravity = Gravity.TOP;
        // Get deviation from y
        int deviationY = metrics.heightPixels > 3000 ? (int)(metrics.heightPixels / 2.08) :
                metrics.heightPixels > 2000 ? (int)(metrics.heightPixels / 2.35) : (int)(metrics.heightPixels / 2.7);
        // Set x
        textBoxParams.x = 0;
        // Set y with deviation
        textBoxParams.y = deviationY;
        // Add textBox after creating
        windowManager.addView(textBoxView, textBoxParams);
        // Set non
        RequestBuilder<Drawable> nonRequest = Glide.with(activity).load(R.drawable.non_dialog);
        nonRequest.apply(RequestOptions.circleCropTransform());
        nonRequest.into(nonView);
        // Set non view color
        nonView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        // Create listener
        DialogClickListener listener = new DialogClickListener(activity, nonView, windowManager, surfaceView, ouiView, textBoxView, maskView, animateMascotte, metrics);
        // Add click listener
        nonView.setOnClickListener(listener);
        // Create non layout
        WindowManager.LayoutParams nonParams = new WindowManager.LayoutParams();
        // Set flags
        nonParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Set width
        nonParams.width = dpToPx(50f, activity);
        // Set height
        nonParams.height = dpToPx(50f, activity);
        // Set gravity
        nonParams.gravity = Gravity.TOP;
        // Set x
        int nonX = dpToPx(80f, activity);
        // Set y
        int nonY = (int)(metrics.heightPixels / 1.5);
        // Set x
        nonParams.x = nonX;
        // Set y
        nonParams.y = nonY;
        // Add non button
        windowManager.addView(nonView, nonParams);
        // Set oui to oui view
        RequestBuilder<Drawable> ouiRequest = Glide.with(activity).load(R.drawable.oui_dialog);
        ouiRequest.apply(RequestOptions.circleCropTransform());
        ouiRequest.into(ouiView);
        // Set oui view color
        ouiView.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
        // Set listener on click
        ouiView.setOnClickListener(new View.OnClickListener() {
            // Tapping oui changes the button image, opens the store page, removes the three
            // dialog views and the surfaceView, and hides maskView. No mascot is started here;
            // the screen puts its own back when it resumes.
            @Override
            public void onClick(View v) {
                // Click listener for oui background
                Glide.with(activity)
                        .load(R.drawable.oui_dialog_select)
                        .into(new SimpleTarget<Drawable>() {
                            // The selected image arrives asynchronously through this callback, so
                            // it is applied as a background when ready.
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                                ouiView.setBackground(drawable);
                            }
                        });
                // Redirect to play store
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens this package's listing in the store app. If no app
                // handles it, startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse("market://details?id="+ "com.sollania.app.android"));
                activity.startActivity(intent);
                // Remove views
                windowManager.removeView(nonView);
                // Each view must still be in the window here, because removeView throws for a view
                // that is not attached.
                windowManager.removeView(ouiView);
                windowManager.removeView(textBoxView);
                windowManager.removeView(surfaceView);
                maskView.setVisibility(View.GONE);
            }
        });
        // Create oui layout
        WindowManager.LayoutParams ouiParams = new WindowManager.LayoutParams();
        // Set flags
        ouiParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Set width
        ouiParams.width = dpToPx(50f, activity);
        // Set height
        ouiParams.height = dpToPx(50f, activity);
        // Set gravity
        ouiParams.gravity = Gravity.TOP;
        // Set x
        int ouiX = -dpToPx(80f, activity);
        // Set x
        ouiParams.x = ouiX;
        // Set y
        ouiParams.y = nonY;
        // Add oui button
        windowManager.addView(ouiView, ouiParams);
    }

    /**
     * Starts the mascotte animation
     */
    public static void startMascotteAnimation(final LaunchscreenActivity activity, final SurfaceView surfaceView, final View maskView, final Animation animation, final WindowManager windowManager, final DisplayMetrics metrics, final boolean animateMascotte) {
        // Set action listener for touch event
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            // The listener is set before the surface is added as an overlay, so it is in place
            // from the first touch.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Create a happy animation
                animation.setOuvertureAnimate();
                // Return false to indicate that the event hasn't been handled
                return false;
            }
        });
        // The mask must be visible before it fades to 0.7 alpha. It stays dimmed until a non click
        // fades it back out or an oui click hides it.
        maskView.setVisibility(View.VISIBLE);
        // The overlay and notation dialog are added only when the 500 ms fade ends, so they appear
        // over an already dimmed screen.
        maskView.animate().alpha(0.7f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Add surface view
                addOverlayView(metrics, windowManager, surfaceView);
                // Show notation dialog
                showNotationDialog(metrics, windowManager, activity, surfaceView, maskView, animateMascotte);
            }
        });
    }

    /**
     * Load daily phrase and suggestions related
     */
    public static void loadDailyPhrase(final CustomTextView phraseView, final CustomTextView authorView, final RecyclerView recyclerView, final Context context) {
        // No library initialisation is needed before the query
        // Fetch phrase daily based on current date
        Calendar calendar = Calendar.getInstance();
        // The date is read in the device's default time zone. Month and day are zero-padded, so
        // month 3 and day 5 give "-03-05" after the year.
        calendar.setTime(new Date());
        // Calendar months start at 0
        int month = calendar.get(Calendar.MONTH) + 1;
        // Normalize month
        String monthString = month > 9 ? String.valueOf(month) : "0" + month;
        // Normalize day
        String dayString = calendar.get(Calendar.DAY_OF_MONTH) > 9 ? String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) : "0" + calendar.get(Calendar.DAY_OF_MONTH);
        // Declare prefix
        String currentDatePrefix = calendar.get(Calendar.YEAR) + "-" + monthString + "-" + dayString;
        // Only the first matching document is used below. Any other documents for the same day are
        // ignored.
        FirebaseFirestore.getInstance().collection("prasesDuJour")
                .whereEqualTo("date", currentDatePrefix).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (!task.isSuccessful()) return;
                        QuerySnapshot resultDate = task.getResult();
                        // Daily phrase found
                        if (!resultDate.getDocuments().isEmpty()) {
                            // Set phrase determined
                            phraseView.setText(resultDate.getDocuments().get(0).getString("phrase"));
                            // Add author
                            authorView.setText(resultDate.getDocuments().get(0).getString("author").toUpperCase());
                            // Fetch suggestion related to the unique phrase
                            FirebaseFirestore.getInstance().collection("prasesDuJour")
                                    .document(resultDate.getDocuments().get(0).getId()).collection("suggestion")
                                    .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                // Suggestions are read under the first phrase document, so they
                                // load only after that phrase has been found.
                                @Override
                                public void onComplete(Task<QuerySnapshot> task) {
                                    if (!task.isSuccessful()) return;
                                    // Create click listener
                                    SuggestionAdapter.SuggestionClickListener suggestionClickListener = new SuggestionAdapter.SuggestionClickListener() {
                                        @Override
                                        public void onSuggestionClick(Suggestion suggestion, Context context) {
                                            // Only these two activity names open a screen, and any
                                            // other value does nothing. The week extra is always
                                            // the string "0".
                                            Intent redirectIntent;
                                            switch (suggestion.getActivite()) {
                                                case "histoiresAMediter":
                                                    redirectIntent = new Intent(context, HistoireAMediterLectureActivity.class);
                                                    redirectIntent.putExtra("com.myzencoach.HIS_APP", suggestion.getIdentifiant());
                                                    redirectIntent.putExtra("com.myzencoach.WEEK", String.valueOf(0));
                                                    // The context is the application's, which starts an activity only with this flag
                                                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(redirectIntent);
                                                    break;
                                                case "minuteApprentissage":
                                                    redirectIntent = new Intent(context, MinuteApprenstissageLectureActivity.class);
                                                    redirectIntent.putExtra("com.myzencoach.MIN_APP", suggestion.getIdentifiant());
                                                    redirectIntent.putExtra("com.myzencoach.WEEK", String.valueOf(0));
                                                    // The context is the application's, which starts an activity only with this flag
                                                    redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(redirectIntent);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    };
                                    // Should be redirected to the corresponding activity (HISTOIRE ou MINUTE)
                                    SuggestionAdapter adapter = new SuggestionAdapter(new UserDataManager(), suggestionClickListener, context, task.getResult().getDocuments());
                                    // The adapter is set even for an empty result. The list is
                                    // then made INVISIBLE rather than GONE, so it keeps its layout
                                    // space.
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setItemAnimator(new TranslateItemAnimator());
                                    // Hide rv if empty
                                    if (task.getResult().getDocuments() == null || task.getResult().getDocuments().isEmpty())
                                        recyclerView.setVisibility(View.INVISIBLE);
                                }
                            });
                        } else {
                            // With no phrase for today, the view gets a single space, authorView
                            // keeps its previous text, and the list is built from the empty result
                            // with no click listener.
                            phraseView.setText(" ");
                            SuggestionAdapter adapter = new SuggestionAdapter(new UserDataManager(), null, context, task.getResult().getDocuments());
                            recyclerView.setAdapter(adapter);
                            recyclerView.setItemAnimator(new TranslateItemAnimator());
                        }
                    }
                });
    }

    /**
     * Loads phrase after completing activity
     */
    public static void loadPhraseAfterActivity(final CustomTextView phraseView, String type) {
        // Fetch phrase after activity
        FirebaseFirestore.getInstance().collection("phrasesApresActivites").whereEqualTo("activite", type).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful() || task.getResult().getDocuments().isEmpty()) return;
                List<DocumentSnapshot> phrases = task.getResult().getDocuments();
                // Construct random number between [0, size - 1]
                Random random = new Random();
                int min = 0, max = phrases.size() - 1;
                // The index runs from 0 to size - 1 inclusive. With 5 results, nextInt(5) gives 0
                // to 4, so every phrase can be chosen, and a single result gives 0.
                int randomIndex = random.nextInt((max - min) + 1) + min;
                // Get the corresponding phrase
                String phrase = phrases.get(randomIndex).getString("phrase");
                // Set the phrase
                phraseView.setText(phrase);
            }
        });
    }

}
