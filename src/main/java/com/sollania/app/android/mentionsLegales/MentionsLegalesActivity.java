/*
 * Shows the legal-notices screen with two cards, terms of use and privacy policy, and opens the
 * chosen text in MentionsLegalesLectureActivity. onCreate binds the views, builds a query over the
 * whole mentionsLegales collection, loads the banner and wires the card clicks. Each click fetches
 * the collection once, picks the document whose identifiant matches, and passes its content and
 * title as intent extras before finishing this activity. Back navigation goes to MenuActivity
 * rather than to the previous screen.
 */
package com.sollania.app.android.mentionsLegales;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.tasks.Task;

import com.sollania.app.android.MenuActivity;
import com.sollania.app.android.R;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.mentionsLegales.model.MentionLegale;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;

public class MentionsLegalesActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind through MentionsLegalesActivity_ViewBinding; null before that and
     * after unbinding.
     */
    CircleMenuView mCircleMenu;

    ImageView mBanniere;

    /**
     * Built in onCreate and read by the click handlers, so those handlers only work after
     * onCreate.
     */
    private Query mentionsQuery;

    //CARDVIEW CLICKS

    public void openTerms() {
        // A one-shot get per click: the documents are fetched again on each tap, and the result
        // arrives asynchronously in the completion listener.
        mentionsQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // A failed fetch returns silently, leaving the user on this screen.
                if (!task.isSuccessful()) return;
                for (DocumentSnapshot document : task.getResult().getDocuments()) {
                    MentionLegale mention = document.toObject(MentionLegale.class);
                    // Every document whose identifiant equals conditions_generales starts a
                    // reader; the comparison is case-sensitive.
                    if (mention.getIdentifiant().equals("conditions_generales")) {
                        Intent intent = new Intent(MentionsLegalesActivity.this, MentionsLegalesLectureActivity.class);
                        // These extra keys must match the ones MentionsLegalesLectureActivity
                        // reads; it reads the text key.
                        intent.putExtra("com.myzencoach.TEXTE_MENTION", mention.getContent());
                        intent.putExtra("com.myzencoach.TITLE_MENTION", mention.getTitle());
                        startActivity(intent);
                        // This screen is finished; the reader's back and home actions start a
                        // fresh instance of it.
                        finish();
                    }
                }
            }
        });
    }

    public void openPrivacyPolicy() {
        mentionsQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (!task.isSuccessful()) return;
                for (DocumentSnapshot document : task.getResult().getDocuments()) {
                    MentionLegale mention = document.toObject(MentionLegale.class);
                    // Same flow as openTerms, but matching politique_de_confidentialite.
                    if (mention.getIdentifiant().equals("politique_de_confidentialite")) {
                        Intent intent = new Intent(MentionsLegalesActivity.this, MentionsLegalesLectureActivity.class);
                        intent.putExtra("com.myzencoach.TEXTE_MENTION", mention.getContent());
                        intent.putExtra("com.myzencoach.TITLE_MENTION", mention.getTitle());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    public void setupCircleMenu() {
        CircleMenuSetup.setupFavorisMenu(mCircleMenu, this, getSupportFragmentManager());
    }

    //LIFECYCLE

    @Override
    public void onBackPressed() {
        // Back always starts MenuActivity, whatever screen opened this one.
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentions_legales);
        ButterKnife.bind(this);

        mentionsQuery = FirebaseFirestore.getInstance().collection("mentionsLegales");

        // A SimpleTarget sets the banner drawable as the view's background; the application
        // context means the load is not tied to this activity's lifecycle.
        Glide.with(getApplicationContext()).load(R.drawable.banniere).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        findViewById(R.id.cardview_cgu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openTerms();
            }
        });

        findViewById(R.id.cardview_politique).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });

        // Setting elevation to zero removes the shadow from both cards.
        findViewById(R.id.cardview_politique).setElevation(0);
        findViewById(R.id.cardview_cgu).setElevation(0);

        setupCircleMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
