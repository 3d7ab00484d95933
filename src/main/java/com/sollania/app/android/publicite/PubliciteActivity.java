/*
 * Shows a full-screen promotional image with one round OK button that closes the screen. onCreate
 * binds the views, puts the background drawable into the background view's background through
 * Glide, and loads a circle-cropped image into the button. The back key is swallowed, so the
 * button is how the screen is left.
 */
package com.sollania.app.android.publicite;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sollania.app.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PubliciteActivity extends AppCompatActivity {

    ImageButton mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicite);
        // Fills mOkButton through PubliciteActivity_ViewBinding. It has to run before the button
        // is used below, or mOkButton is still null.
        ButterKnife.bind(this);

        final ImageView background = findViewById(R.id.background_pub);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext())
                .load(R.drawable.background_pub);
        requestBuilder.apply(RequestOptions.fitCenterTransform());
        // A custom target sets the drawable as the view's background rather than its image
        // content. The load uses the application context, so it is not cancelled along with this
        // activity.
        requestBuilder.into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                background.setBackground(resource);
            }
        });

        RequestBuilder<Drawable> requestBuilderOk = Glide.with(this).load(R.drawable.oui_dialog);
        requestBuilderOk.apply(RequestOptions.circleCropTransform());
        requestBuilderOk.into(mOkButton);

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //intercepter la navigation native du systeme
    }
}
