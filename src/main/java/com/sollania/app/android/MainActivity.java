/*
 * Routes each launch to the walkthrough, the sign-in screen or the launch screen. onCreate checks
 * the current Firebase user first: a signed-in user gets a "select_content" analytics event and
 * goes straight to LaunchscreenActivity. Otherwise the "firstStart" preference and the WALKTHROUGH
 * extra pick the next screen through startNextScreen. The request code that startNextScreen uses
 * tells onActivityResult whether sign-in was the screen that returned. A successful sign-in logs a
 * second event and records the daily login before the launch screen opens.
 */
package com.sollania.app.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sollania.app.android.auhtentification.AuthentificationActivity;
import com.sollania.app.android.helper.UserDataManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MainActivity extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created in onCreate before any branch runs; both onCreate and onActivityResult call into it.
     */
    private UserDataManager sessionTracker = null;

    /**
     * false opens the walkthrough with request code 0; true opens sign-in with 123, the only code
     * onActivityResult treats as a sign-in.
     */
    private void startNextScreen(boolean walkthroughVu) {

        Intent intent;
        int requestCode;

        if (!walkthroughVu) {

            intent = new Intent(this, WalkthroughActivity.class);
            requestCode = 0;
        } else {

            intent = new Intent(this, AuthentificationActivity.class);
            requestCode = 123;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Intent intent;
        // Any result from the sign-in request counts as a login while a user is signed in,
        // whatever resultCode is. Everything else reopens the walkthrough, including 0 from the
        // walkthrough and from the launch screen.
        if (requestCode == 123 && FirebaseAuth.getInstance().getCurrentUser() != null) {

            Bundle bundle = new Bundle();
            // "Login" marks the after-sign-in path, while onCreate logs "Connexion" for a user who
            // was already signed in, so the two events can be told apart.
            bundle.putString("item_id", "Login");
            bundle.putString("item_name", "Provider");
            bundle.putString("content_type", FirebaseAuth.getInstance().getCurrentUser().getProviderId());
            this.mFirebaseAnalytics.logEvent("select_content", bundle);

            sessionTracker.recordDailyLogin();
            intent = new Intent(this, LaunchscreenActivity.class);

        } else {

            intent = new Intent(MainActivity.this, WalkthroughActivity.class);
        }

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();


        sessionTracker = new UserDataManager();

        // Defaults to true when the preference was never written, so a fresh install counts as a
        // first start.
        boolean premiereFois = this.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstStart", true);
        // Defaults to false when the extra is absent.
        boolean provenance = getIntent().getBooleanExtra("com.sollania.WALKTHROUGH", false);

        // Example: no user, firstStart true and no extra → startNextScreen(false) → walkthrough.
        // No user and firstStart false → sign-in, whatever the extra says.
        if (user != null) {

            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Connexion");
            bundle.putString("item_name", "Provider");
            bundle.putString("content_type", FirebaseAuth.getInstance().getCurrentUser().getProviderId());
            this.mFirebaseAnalytics.logEvent("select_content", bundle);

            sessionTracker.incrementNotationCounter();
            Intent intent = new Intent(this, LaunchscreenActivity.class);
            startActivityForResult(intent, 0);
            // finish runs right after the launch, so this activity does not stay behind the launch
            // screen.
            this.finish();

        } else if (premiereFois)
            startNextScreen(provenance);

        else
            startNextScreen(true);

    }
}
