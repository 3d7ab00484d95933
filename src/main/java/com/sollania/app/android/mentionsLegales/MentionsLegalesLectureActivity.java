/*
 * Displays one legal text passed in the TEXTE_MENTION extra in a scrollable text view, turning
 * both literal backslash-n and /n sequences into line breaks, so a stored "Article 1/nArticle 2"
 * shows as two lines. The launching intent must carry that extra. Back and the home action both
 * start MentionsLegalesActivity anew and finish this screen.
 */
package com.sollania.app.android.mentionsLegales;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;

import com.sollania.app.android.R;
import com.sollania.app.android.helper.CircleMenuSetup;
import com.sollania.app.android.circlemenu.CircleMenuView;
import com.sollania.app.android.model.CustomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

public class MentionsLegalesLectureActivity extends AppCompatActivity {

    /**
     * Bound in onCreate through MentionsLegalesLectureActivity_ViewBinding before the text is set.
     */
    CustomTextView mMentionTextView;

    CircleMenuView mCircleMenu;

    ImageView mBanniere;

    public void setupCircleMenu() {
        CircleMenuSetup.setupFavorisMenu(mCircleMenu, this, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // A new list activity is started because MentionsLegalesActivity finished itself when it
        // opened this one.
        Intent intent = new Intent(this, MentionsLegalesActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentions_legales_lecture);
        ButterKnife.bind(this);

        Glide.with(getApplicationContext()).load(R.drawable.banniere).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mBanniere.setBackground(resource);
            }
        });

        //Replace escaped line breaks to display paragraphs
        mMentionTextView.setText(getIntent().getExtras().getString("com.myzencoach.TEXTE_MENTION").replace("\\n", "\n").replace("/n", "\n"));

        //Make TextView scrollable
        mMentionTextView.setMovementMethod(new ScrollingMovementMethod());

        // Sets up the same favorites circle menu as the list screen.
        setupCircleMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here, and it mirrors onBackPressed.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent intent = new Intent(MentionsLegalesLectureActivity.this, MentionsLegalesActivity.class);
                startActivity(intent);
                finish();
                return true;
            default:
                break;
        }
        // Returning false leaves every other menu item unconsumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
