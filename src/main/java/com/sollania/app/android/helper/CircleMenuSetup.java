/*
 * Three static setups wire a CircleMenuView to the calling screen and share one pattern. Each
 * makes the activity's second_mask view swallow touches and registers an event listener. When the
 * menu opens, the listener slides it down by its own height and fades the mask in to 0.7 alpha;
 * closing reverses both. Button index 0, 1, 3 or 4 starts another activity and finishes the
 * current one, and index 2 shows a NonAccessibleFragment dialog instead; click and long click
 * behave the same. Each setup ends by adding one floating action button. The overlay variant also
 * removes a window overlay on opening and reports state to ApresActiviteActivity. The Button
 * variant drops a Button's elevation, and the plain variant does neither.
 */
package com.sollania.app.android.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import com.sollania.app.android.ApresActiviteActivity;
import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.ProfileActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.favoris.FavorisActivity;
import com.sollania.app.android.unavailable.NonAccessibleFragment;

import java.lang.ref.WeakReference;

/**
 * Keeps no fields, so no state survives between calls. Each setup's listeners close over only that
 * call's arguments.
 */
public class CircleMenuSetup {

    /**
     * The activity comes wrapped in a WeakReference, and every callback calls get() again when it
     * fires. The overlay view must already be attached to windowManager when the menu starts
     * opening.
     */
    public static void setupFavorisMenuWithOverlay(CircleMenuView circleMenuButton, final WeakReference<Activity> activity, final WindowManager windowManager,final View overlay, final FragmentManager fragmentManager) {

        // This strong reference is taken once at setup and used only for Glide and resources
        // below. The listeners keep reading the weak reference instead.
        final android.app.Activity activityAtSetup = activity.get();
        // Calling setOnTouchListener again on a later setup replaces this listener; it does not
        // add a second one.
        activity.get().findViewById(R.id.second_mask).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // the mask consumes every touch so nothing reaches the views below it
                return true;
            }
        });

        // The same listener object handles open, close, click and long click for this menu.
        circleMenuButton.setEventListener(new CircleMenuView.EventListener() {
            @Override
            public void onMenuCloseAnimationEnd(CircleMenuView v) {
                // the menu is closed again: restore the overlay of the after-activity screen
                if (activity.get() instanceof ApresActiviteActivity) {
                    ((ApresActiviteActivity) activity.get()).addOverlay();
                    ((ApresActiviteActivity)activity.get()).setMenuShown(false);
                }
            }

            @Override

            public void onMenuCloseAnimationStart(CircleMenuView v){
                // Moves the menu back to translation 0 over 700 ms, undoing the open step that
                // shifted it down by its height.
                v.animate().translationY(0).setDuration(700);
                 // Fades the mask from its current alpha to 0 over 700 ms, running at the same
                 // time as the menu's slide.
                 activity.get().findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Setting GONE after the fade stops the mask from drawing and from
                        // catching touches. Resetting alpha to 0 makes the next open start from a
                        // known value.
                        activity.get().findViewById(R.id.second_mask).setVisibility(View.GONE);
                        activity.get().findViewById(R.id.second_mask).setAlpha(0.0f);
                    }
                });
            }

            @Override
            public void onButtonClickAnimationStart(CircleMenuView v, int idx) {
            }

            @Override
            public void onButtonClickAnimationEnd(CircleMenuView menu, int idx) {
                Intent intent;

                // Dispatches on the tapped button's index. Any index other than 0 to 4 matches no
                // case and does nothing.
                switch (idx) {

                    case 0:
                        intent = new Intent(activity.get(), LaunchscreenActivity.class);
                        // The new activity starts before finish(). Finishing takes the current
                        // screen off the back stack, so Back does not return to it.
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;

                    case 1:
                        intent = new Intent(activity.get(), MenuActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;
                    case 2:
                        // non accessible
                        DialogFragment dialog = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        // show() only commits a fragment transaction, so the dialog does not exist
                        // yet when this call returns.
                        dialog.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");
                        if (activity.get() instanceof ApresActiviteActivity) {
                            // Runs the pending show transaction now so that getDialog() returns
                            // the created Dialog rather than null. The dismiss listener can only
                            // be attached once the Dialog exists.
                            fragmentManager.executePendingTransactions();
                            // The cast requires ApresActiviteActivity to implement
                            // DialogInterface.OnDismissListener, so that activity is told when
                            // this dialog closes.
                            dialog.getDialog().setOnDismissListener((ApresActiviteActivity) activity.get());
                        }
                        // Nothing is started or finished for index 2. These steps repeat the
                        // close-start animation by hand: the menu slides back to 0 and the mask
                        // fades to 0, then is hidden.
                        menu.animate().translationY(0).setDuration(700);
                        activity.get().findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                activity.get().findViewById(R.id.second_mask).setVisibility(View.GONE);
                                activity.get().findViewById(R.id.second_mask).setAlpha(0.0f);
                            }
                        });

                        break;

                    case 3:
                        intent = new Intent(activity.get(),ProfileActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;
                    case 4:
                        intent = new Intent(activity.get(),FavorisActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;
                }
            }

            @Override
            public boolean onButtonLongClick(CircleMenuView menu, int idx) {
                Intent intent;

                // Same mapping as the click handler: 0, 1, 3 and 4 navigate and finish, and 2
                // shows the dialog.
                switch (idx) {

                    case 0:
                        intent = new Intent(activity.get(), LaunchscreenActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;

                    case 1:
                        intent = new Intent(activity.get(), MenuActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;
                    case 2:
                        // non accessible
                        DialogFragment dialog = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        dialog.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");
                        if (activity.get() instanceof ApresActiviteActivity) {
                            // As in the click path, the show transaction is executed at once so
                            // getDialog() is non-null when the dismiss listener is set.
                            fragmentManager.executePendingTransactions();
                            dialog.getDialog().setOnDismissListener((ApresActiviteActivity) activity.get());
                        }
                        // The menu and mask are returned by hand here too, while the current
                        // activity stays open behind the dialog.
                        menu.animate().translationY(0).setDuration(700);
                        activity.get().findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                activity.get().findViewById(R.id.second_mask).setVisibility(View.GONE);
                                activity.get().findViewById(R.id.second_mask).setAlpha(0.0f);
                            }
                        });

                        break;

                    case 3:
                        intent = new Intent(activity.get(),ProfileActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;
                    case 4:
                        intent = new Intent(activity.get(),FavorisActivity.class);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                        break;
                }
                // Returns true for every index, including values that matched no case, such as 7.
                return true;
            }

            // Opening state is mirrored into ApresActiviteActivity. The overlay flag goes to false
            // when the overlay is removed, and menuShown goes to true while the menu is shown.
            // onMenuCloseAnimationEnd sets menuShown back to false after calling addOverlay.
            @Override
            public void onMenuOpenAnimationStart(CircleMenuView v) {
                // the menu is opening: remove the overlay while the menu is shown
                windowManager.removeView(overlay);
                // By this point the overlay has been removed from the window manager, whatever the
                // activity type. Only an ApresActiviteActivity is told about it; other activities
                // get the removal without any state update.
                if (activity.get() instanceof ApresActiviteActivity) {
                    ((ApresActiviteActivity) activity.get()).setOverlayAdded(false);
                    ((ApresActiviteActivity)activity.get()).setMenuShown(true);
                }

                // Slides the menu down by its own height over 700 ms. For example, a menu 600 px
                // tall ends at translationY 600, and the close handler brings it back to 0.
                v.animate().translationY(v.getHeight()).setDuration(700);
                // Alpha is forced to 0 before the mask becomes visible, so the fade starts from
                // transparent even if an earlier fade stopped part way.
                activity.get().findViewById(R.id.second_mask).setAlpha(0.0f);
                activity.get().findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
                // Fades the mask from 0 to 0.7 over the same 700 ms as the menu slide.
                activity.get().findViewById(R.id.second_mask).animate().alpha(0.7f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the final alpha at exactly 0.7 once the fade finishes.
                        activity.get().findViewById(R.id.second_mask).setAlpha(0.7f);
                    }
                });
            }

            // Long-click animations need no handling; the long-click action itself runs in
            // onButtonLongClick.
            @Override
            public void onButtonLongClickAnimationStart(CircleMenuView v, int idx) {
            }

            @Override
            public void onButtonLongClickAnimationEnd(CircleMenuView v, int idx) {
            }

            // Nothing runs when the open animation ends; all opening work is done at its start.
            @Override
            public void onMenuOpenAnimationEnd(CircleMenuView view) {

            }
        });

        // Builds the single button this setup adds to the menu, using the context current at setup
        // time.
        FloatingActionButton fab1 = new FloatingActionButton(activity.get());
        // Scale 0 on both axes makes the button draw at zero size until something scales it up.
        fab1.setScaleX(0);
        fab1.setScaleY(0);
        // Glide loads the favorite_icon_blanc drawable into the button, bound to the activity
        // captured at setup.
        Glide.with(activityAtSetup).load(R.drawable.favorite_icon_blanc).into(fab1);
        // The button background is tinted with the couleur_orange_clair color resource.
        fab1.setBackgroundTintList(activityAtSetup.getResources().getColorStateList(R.color.couleur_orange_clair));
        fab1.setClickable(true);
        // WRAP_CONTENT in both directions sizes the button to its own content inside a FrameLayout
        // parent.
        FrameLayout.LayoutParams fabIconLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fab1.setLayoutParams(fabIconLayoutParams);

        // The button is added only after the event listener is in place.
        circleMenuButton.addButton(fab1);
    }


    /**
     * Takes the activity as a plain strong reference, so every callback uses the same instance.
     * The Button is touched only once, to flatten it while the menu opens.
     */
    public static void setupFavorisMenuWithButton(final Button circleMenuButton, CircleMenuView circleMenuView, final android.app.Activity activity, final FragmentManager fragmentManager) {

        // Same touch-swallowing mask as the overlay variant; calling this again replaces the
        // earlier listener.
        activity.findViewById(R.id.second_mask).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // the mask consumes every touch so nothing reaches the views below it
                return true;
            }
        });
        circleMenuView.setEventListener(new CircleMenuView.EventListener() {
            // No overlay or activity state is restored when the close animation ends in this
            // variant.
            @Override
            public void onMenuCloseAnimationEnd(CircleMenuView v) {

            }

            @Override
            public void onButtonClickAnimationStart(CircleMenuView v, int idx) {

            }

            @Override
            public void onMenuOpenAnimationEnd(CircleMenuView view) {
            }

            @Override
            public void onMenuCloseAnimationStart(CircleMenuView v){

                // Returns the menu to translation 0 over 700 ms, matching the 700 ms mask fade
                // that follows.
                v.animate().translationY(0).setDuration(700);
                // After the fade the mask is hidden and its alpha reset to 0, ready for the next
                // open.
                activity.findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.findViewById(R.id.second_mask).setVisibility(View.GONE);
                        activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                    }
                });

            }

            @Override
            public void onButtonClickAnimationEnd(CircleMenuView menu, int idx) {
                Intent intent;

                // Index dispatch matches the other setups. An unlisted index does nothing.
                switch (idx) {

                    case 0:
                        intent = new Intent(activity, LaunchscreenActivity.class);
                        // Starts the new screen, then finishes this one so Back does not return
                        // here.
                        activity.startActivity(intent);
                        activity.finish();
                        break;

                    case 1:
                        intent = new Intent(activity, MenuActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 2:
                        // non accessible
                        DialogFragment dialog = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        // Unlike the overlay variant, no dismiss listener is attached here, so
                        // nothing is called back when the dialog closes.
                        dialog.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");

                        // Slides the menu back and fades the mask out while the dialog is shown.
                        // The activity stays open.
                        menu.animate().translationY(0).setDuration(700);
                        activity.findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                activity.findViewById(R.id.second_mask).setVisibility(View.GONE);
                                activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                            }
                        });

                        break;

                    case 3:
                        intent = new Intent(activity,ProfileActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 4:
                        intent = new Intent(activity,FavorisActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                }
            }

            @Override
            public boolean onButtonLongClick(CircleMenuView menu, int idx) {
                Intent intent;

                // Long press repeats the click mapping exactly.
                switch (idx) {

                    case 0:
                        intent = new Intent(activity, LaunchscreenActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;

                    case 1:
                        intent = new Intent(activity, MenuActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 2:
                        // non accessible
                        DialogFragment dialog = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        // Same dialog and tag as the click path, with no dismiss listener
                        // attached.
                        dialog.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");

                        menu.animate().translationY(0).setDuration(700);
                        activity.findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                activity.findViewById(R.id.second_mask).setVisibility(View.GONE);
                                activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                            }
                        });

                        break;

                    case 3:
                        intent = new Intent(activity,ProfileActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 4:
                        intent = new Intent(activity,FavorisActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                }
                // Returns true whatever the index.
                return true;
            }

            @Override
            public void onMenuOpenAnimationStart(CircleMenuView v) {

                // Sets the Button's elevation to 0, so it casts no shadow as the menu opens. None
                // of these listeners raise it again.
                circleMenuButton.setElevation(0);
                // Slides the menu down by its own height over 700 ms. For example, 480 px tall
                // means a translationY of 480.
                v.animate().translationY(v.getHeight()).setDuration(700);
                // The mask starts at alpha 0 before it becomes visible, then fades to 0.7 to dim
                // the screen behind the menu.
                activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                activity.findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.second_mask).animate().alpha(0.7f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the mask at exactly 0.7 when the fade completes.
                        activity.findViewById(R.id.second_mask).setAlpha(0.7f);
                    }
                });
            }



            @Override
            public void onButtonLongClickAnimationStart(CircleMenuView v, int idx) {
            }

            @Override
            public void onButtonLongClickAnimationEnd(CircleMenuView v, int idx) {
            }
        });

        // The button is created from the activity passed in and starts at zero scale.
        FloatingActionButton fab1 = new FloatingActionButton(activity);
        fab1.setScaleX(0);
        fab1.setScaleY(0);
        // Loads the favorite_icon_blanc drawable and applies the couleur_orange_clair tint, as the
        // other setups do.
        Glide.with(activity).load(R.drawable.favorite_icon_blanc).into(fab1);
        fab1.setBackgroundTintList(activity.getResources().getColorStateList(R.color.couleur_orange_clair));
        fab1.setClickable(true);
        FrameLayout.LayoutParams fabIconLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fab1.setLayoutParams(fabIconLayoutParams);

        // The button is added after the event listener has been installed.
        circleMenuView.addButton(fab1);
    }
    /**
     * The basic variant has no overlay and no Button. It only gives the mask and menu their slide
     * and fade behaviour and handles navigation by index.
     */
    public static void setupFavorisMenu(CircleMenuView circleMenuView, final android.app.Activity activity, final FragmentManager fragmentManager) {
        // Mask touch interception is installed again here; it replaces any earlier listener on the
        // same view.
        activity.findViewById(R.id.second_mask).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // the mask consumes every touch so nothing reaches the views below it
                return true;
            }
        });
        circleMenuView.setEventListener(new CircleMenuView.EventListener() {
            // Nothing happens when the close animation ends in this variant.
            @Override
            public void onMenuCloseAnimationEnd(CircleMenuView v) {

            }

            @Override
            public void onMenuCloseAnimationStart(CircleMenuView v){

                // Closing slides the menu back to 0 and fades the mask to 0, then hides it at the
                // end of the 700 ms fade.
                v.animate().translationY(0).setDuration(700);
                activity.findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.findViewById(R.id.second_mask).setVisibility(View.GONE);
                        activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                    }
                });

            }

            @Override
            public void onButtonClickAnimationEnd(CircleMenuView menu, int idx) {
                Intent intent;

                // Indices 0, 1, 3 and 4 open another screen and finish this one, 2 shows the
                // dialog, and anything else does nothing.
                switch (idx) {

                    case 0:
                        intent = new Intent(activity, LaunchscreenActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;

                    case 1:
                        intent = new Intent(activity, MenuActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 2:
                        // non accessible
                        DialogFragment dialog = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        // The dialog is shown without a dismiss listener. The menu is returned by
                        // the two steps below.
                        dialog.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");

                        // The slide back and mask fade are done by hand because this case neither
                        // navigates nor finishes the activity.
                        menu.animate().translationY(0).setDuration(700);
                        activity.findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                activity.findViewById(R.id.second_mask).setVisibility(View.GONE);
                                activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                            }
                        });

                        break;

                    case 3:

                        intent = new Intent(activity,ProfileActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 4:
                        intent = new Intent(activity,FavorisActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                }
            }

            @Override
            public void onButtonClickAnimationStart(CircleMenuView v, int idx) {
            }

            @Override
            public boolean onButtonLongClick(CircleMenuView menu, int idx) {
                Intent intent;

                // The long-press mapping is identical to the click mapping above.
                switch (idx) {

                    case 0:
                        intent = new Intent(activity, LaunchscreenActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;

                    case 1:
                        intent = new Intent(activity, MenuActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 2:
                        // non accessible
                        DialogFragment dialog = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);
                        dialog.show(fragmentManager, "fonctionnalite_non_accessible_edit_name");

                          // The same manual return of the menu and mask as the click path's
                          // index-2 case.
                          menu.animate().translationY(0).setDuration(700);
                        activity.findViewById(R.id.second_mask).animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                                        @Override
                            public void onAnimationEnd(Animator animation) {
                                activity.findViewById(R.id.second_mask).setVisibility(View.GONE);
                                activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                            }
                        });

                        break;

                    case 3:

                        intent = new Intent(activity,ProfileActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 4:
                        intent = new Intent(activity,FavorisActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                }
                // Returns true for any index.
                return true;
            }

            @Override
            public void onMenuOpenAnimationStart(CircleMenuView v) {

                // Opening moves the menu down by its height. For example, 500 px gives a
                // translationY of 500 over 700 ms.
                v.animate().translationY(v.getHeight()).setDuration(700);
                // Alpha is reset to 0 before the mask becomes visible so the fade to 0.7 starts
                // from transparent.
                activity.findViewById(R.id.second_mask).setAlpha(0.0f);
                activity.findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.second_mask).animate().alpha(0.7f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the final alpha at 0.7 after the fade.
                        activity.findViewById(R.id.second_mask).setAlpha(0.7f);
                    }
                });
            }



            @Override
            public void onButtonLongClickAnimationStart(CircleMenuView v, int idx) {
            }

            @Override
            public void onButtonLongClickAnimationEnd(CircleMenuView v, int idx) {
            }

            @Override
            public void onMenuOpenAnimationEnd(CircleMenuView view) {

            }
        });

        // Builds the one button this setup adds: zero scale, the favorite_icon_blanc icon, the
        // couleur_orange_clair tint and wrap-content size.
        FloatingActionButton fab1 = new FloatingActionButton(activity);
        fab1.setScaleX(0);
        fab1.setScaleY(0);
        Glide.with(activity).load(R.drawable.favorite_icon_blanc).into(fab1);
        fab1.setBackgroundTintList(activity.getResources().getColorStateList(R.color.couleur_orange_clair));
        fab1.setClickable(true);
        FrameLayout.LayoutParams fabIconLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fab1.setLayoutParams(fabIconLayoutParams);

        // Appended to the menu after the listener is set.
        circleMenuView.addButton(fab1);
    }
}
