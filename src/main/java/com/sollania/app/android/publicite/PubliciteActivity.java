package com.sollania.app.android.publicite;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import c.b.a.j;
import c.b.a.s.i.f_2;
import c.b.a.s.j.b_2;

import com.sollania.app.android.R;

/**
 * Full-screen advert page. The only way to leave it is the OK button, which calls finish().
 */
public class PubliciteActivity extends AppCompatActivity {

    ImageButton mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicite);
        // ButterKnife.bind must follow setContentView because the binding looks up views in the
        // inflated layout; mOkButton stays null before it.
        ButterKnife.bind(this);

        final ImageView background = findViewById(R.id.background_pub);
        j<Drawable> requestBuilder = c.b.a.c_2.e(getApplicationContext())
                .a(R.drawable.background_pub);
        requestBuilder.a(c.b.a.s.e_2.Q());
        // The callback receives the Drawable and sets it as the view background, not as an image
        // source.
        requestBuilder.a(new f_2<Drawable>(){
            @Override
            public void a(Drawable resource, b_2<? super Drawable> transition) {
                background.setBackground(resource);
            }
        });

        j<Drawable> requestBuilderOk = c.b.a.c_2.a(this).a(R.drawable.oui_dialog);
        requestBuilderOk.a(c.b.a.s.e_2.P());
        requestBuilderOk.a(mOkButton);

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty on purpose so that the back key never dismisses the advert.
     */
    @Override
    public void onBackPressed() {
        //intercepter la navigation native du systeme
    }
}
