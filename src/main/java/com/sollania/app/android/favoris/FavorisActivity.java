/*
 * Lists the signed-in user's saved favourites from Firestore, or shows an empty panel with an OK
 * button when there are none. onCreate binds the views, loads the background and banner, sets up
 * the toolbar and the circular menu listener, then calls loadFavoris. That method reads
 * users/<uid>/favoris once and either fills a FavorisAdapter after sorting by typeActivite or
 * reveals the empty panel. Leaving the screen always means starting another activity and finishing
 * this one. Opening the menu slides it down and fades a mask in to 0.7 alpha; closing it, or
 * picking the unavailable item, reverses both over 700 ms.
 */
package com.sollania.app.android.favoris;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.LaunchscreenActivity;
import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.ProfileActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.adapter.TranslateItemAnimator;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.favoris.adapter.FavorisAdapter;
import com.sollania.app.android.helper.ToolbarNavigator;
import com.sollania.app.android.model.CustomTextView;
import com.sollania.app.android.unavailable.NonAccessibleFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavorisActivity extends AppCompatActivity {

  RecyclerView mFavorisRecycler;

  ImageView mProgressDialog;

  CircleMenuView mCircleMenu;

  ImageView mBanniere;

  ConstraintLayout mFavorisVide;

  private FavorisAdapter adapter;

  /**
   * Reads the collection once, not as a live listener, so later changes appear only when the
   * activity is created again. A signed-in user is required, since getCurrentUser() is
   * dereferenced directly.
   */
  private void loadFavoris(){
    FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
            .collection("favoris")
            .get()
            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
              @Override
              public void onComplete(Task<QuerySnapshot> task) {
                // The reply can arrive after onDestroy has nulled the view fields, so a destroyed
                // activity returns at once. A failed read also returns and leaves the layout's
                // initial visibility untouched.
                if (FavorisActivity.this.isDestroyed() || !task.isSuccessful()) return;
                QuerySnapshot snapshot = task.getResult();

                // The empty state hides the list, shows the panel and app background, and turns
                // the OK button into a circular, transparent-backed image that returns to the
                // launch screen.
                if(snapshot.getDocuments().isEmpty()){
                  mFavorisVide.setVisibility(View.VISIBLE);
                  mFavorisRecycler.setVisibility(View.INVISIBLE);
                  ImageView background = (ImageView)findViewById(R.id.background_appli);
                  background.setVisibility(View.VISIBLE);
                  CustomTextView infoText = (CustomTextView)findViewById(R.id.info_favoris_vide);
                  infoText.setText(R.string.text_aucun_favoirs);
                  RequestBuilder<Drawable> request = Glide.with(getApplicationContext()).load(R.drawable.oui_dialog);
                  request.apply(RequestOptions.circleCropTransform());
                  request.into((ImageButton)findViewById(R.id.ok_button));
                  ((ImageButton)findViewById(R.id.ok_button)).setBackgroundColor(getResources().getColor(R.color.fui_transparent));
                  ((ImageButton)findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      Intent intent = new Intent(FavorisActivity.this, LaunchscreenActivity.class);
                      startActivity(intent);
                      finish();
                    }
                  });
                }
                else{
                  mFavorisVide.setVisibility(View.INVISIBLE);
                  mFavorisRecycler.setVisibility(View.VISIBLE);
                  // Compares the typeActivite strings with String.compareTo, which is
                  // case-sensitive: "Yoga" sorts before "marche" because uppercase letters come
                  // first. Every document needs that field, since a null first value cannot be
                  // compared.
                  Collections.sort(snapshot.getDocuments(), new Comparator<DocumentSnapshot>() {
                    @Override
                    public int compare(DocumentSnapshot first, DocumentSnapshot second) {
                      return first.getString("typeActivite").compareTo(second.getString("typeActivite"));
                    }
                  });
                  // The cast requires getDocuments() to return an ArrayList.
                  adapter = new FavorisAdapter(FavorisActivity.this, (ArrayList<DocumentSnapshot>) snapshot.getDocuments());
                  mFavorisRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                  mFavorisRecycler.setAdapter(adapter);
                  mFavorisRecycler.setItemAnimator(new TranslateItemAnimator());
                }
              }
            });

  }

  /**
   * Back always goes to LaunchscreenActivity and finishes this one, rather than returning to
   * whichever screen opened it.
   */
  @Override
  public void onBackPressed(){
    Intent intent = new Intent(FavorisActivity.this, LaunchscreenActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favoris);
    // Must follow setContentView, because FavorisActivity_ViewBinding looks the fields up in the
    // layout that call inflates.
    ButterKnife.bind(this);
    final ImageView background = (ImageView) findViewById(R.id.background_appli);
    // Loaded into a SimpleTarget so the drawable becomes the view's background instead of its
    // image content.
    Glide.with(getApplicationContext()).load(R.drawable.fond_menu).into(new SimpleTarget<Drawable>() {
      @Override
      public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        background.setBackground(resource);
      }
    });
    // A WeakReference keeps the toolbar helper from holding this activity alive after it is
    // destroyed.
    ToolbarNavigator.setupToolbar('F', new WeakReference<>(this));
    mCircleMenu.setEventListener(new CircleMenuView.EventListener() {
      @Override
      public void onMenuOpenAnimationEnd(CircleMenuView menu) {

      }

      @Override
      public void onButtonClickAnimationEnd(final CircleMenuView menu, int index) {
        Intent intent;
        // Index 0 opens the launch screen, 1 the menu, 3 the profile, each finishing this
        // activity; index 2 only shows a dialog, and any other index does nothing.
        switch (index) {
          case 0:
            intent = new Intent(FavorisActivity.this, LaunchscreenActivity.class);
            startActivity(intent);
            finish();
            break;
          case 1:
            intent = new Intent(FavorisActivity.this, MenuActivity.class);
            startActivity(intent);
            finish();
            break;
          case 2:
            // The chatbot item stays on this screen: it shows a NonAccessibleFragment and closes
            // the menu by hand, because no navigation takes place.
            FragmentManager fm = FavorisActivity.this.getSupportFragmentManager();
            final NonAccessibleFragment fragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);

            fragment.show(fm, "fonctionnalite_non_accessible_edit_name");
            // Undoes onMenuOpenAnimationStart: the menu slides back and the mask fades to 0 over the same 700
            // ms.
            menu.animate().translationY(0).setDuration(700);
            FavorisActivity.this.findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                FavorisActivity.this.findViewById(R.id.second_mask).setVisibility(View.GONE);
                FavorisActivity.this.findViewById(R.id.second_mask).setAlpha(0);
              }
            });
            break;
          case 3:
            intent = new Intent(FavorisActivity.this, ProfileActivity.class);
            startActivity(intent);
            finish();
            break;
        }
      }

      @Override
      public void onMenuCloseAnimationStart(CircleMenuView menu) {
        // Undoes onMenuOpenAnimationStart with the same 700 ms timing, so the menu and mask move
        // together.
        menu.animate().translationY(0).setDuration(700);
        FavorisActivity.this.findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // GONE takes the mask out of layout and touch handling, and the alpha is reset to 0 so
            // the next fade-in starts from clear.
            FavorisActivity.this.findViewById(R.id.second_mask).setVisibility(View.GONE);
            FavorisActivity.this.findViewById(R.id.second_mask).setAlpha(0);
          }
        });
      }

      @Override
      public void onButtonClickAnimationStart(CircleMenuView menu, int index) {

      }

      @Override
      public void onMenuCloseAnimationEnd(CircleMenuView menu) {

      }

      @Override
      public boolean onButtonLongClick(final CircleMenuView menu, int index) {
        Intent intent;
        switch (index) {
          case 0:
            intent = new Intent(FavorisActivity.this, LaunchscreenActivity.class);
            startActivity(intent);
            finish();
            break;
          case 1:
            intent = new Intent(FavorisActivity.this, MenuActivity.class);
            startActivity(intent);
            finish();
            break;
          case 2:
            FragmentManager fm = FavorisActivity.this.getSupportFragmentManager();
            final NonAccessibleFragment fragment = NonAccessibleFragment.newInstance(R.string.text_box_chatbot_non_dispo);

            fragment.show(fm, "fonctionnalite_non_accessible_edit_name");
            menu.animate().translationY(0).setDuration(700);
            FavorisActivity.this.findViewById(R.id.second_mask).animate().alpha(0).setDuration(700).setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                FavorisActivity.this.findViewById(R.id.second_mask).setVisibility(View.GONE);
                FavorisActivity.this.findViewById(R.id.second_mask).setAlpha(0);
              }
            });
            break;
          case 3:
            intent = new Intent(FavorisActivity.this, ProfileActivity.class);
            startActivity(intent);
            finish();
            break;
        }
        return true;
      }

      @Override
      public void onMenuOpenAnimationStart(CircleMenuView menu) {
        // Slides the menu down by its own height: a 200 px tall menu moves 200 px over 700 ms.
        menu.animate().translationY(menu.getHeight()).setDuration(700);
        // Alpha is set to 0 before the mask is made visible, so it fades in rather than flashing
        // at full opacity.
        FavorisActivity.this.findViewById(R.id.second_mask).setAlpha(0);
        FavorisActivity.this.findViewById(R.id.second_mask).setVisibility(View.VISIBLE);
        FavorisActivity.this.findViewById(R.id.second_mask).animate().alpha(0.7F).setDuration(700).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Holds the mask at 0.7 once the fade ends.
            FavorisActivity.this.findViewById(R.id.second_mask).setAlpha(0.7F);
          }
        });
      }

      @Override
      public void onButtonLongClickAnimationStart(CircleMenuView menu, int index) {

      }

      @Override
      public void onButtonLongClickAnimationEnd(CircleMenuView menu, int index) {

      }
    });
    // Glide.with(this) ties the request to this activity's lifecycle, so it is cleared when the
    // activity is destroyed; the other loads use the application context and are not.
    Glide.with(this).load(R.drawable.banniere_profil).into(new SimpleTarget<Drawable>() {
      @Override
      public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        mBanniere.setBackground(resource);
      }
    });
    // Turns on Firestore's debug logging for the whole process, not just this screen.
    FirebaseFirestore.setLoggingEnabled(true);
    loadFavoris();
  }

  @Override
  public void onDestroy(){
    super.onDestroy();
    ((ConstraintLayout)findViewById(R.id.toolbar)).removeAllViews();
    mFavorisRecycler.removeAllViews();
    mFavorisRecycler = null;
    mCircleMenu = null;
    mBanniere = null;
    mFavorisVide = null;
    System.runFinalization();
    Runtime.getRuntime().gc();
    System.gc();
  }
}
