/*
 * Drives MainActivity under Robolectric and checks where it routes on launch: to the walkthrough
 * while the "firstStart" preference is unset, to sign-in once it is false, and to the launch
 * screen when a user is signed in. It also feeds sign-in results back to the same activity through
 * its shadow, then checks the analytics log and the stored user document. Preferences and sign-in
 * state are set inside each test before MainActivity is started, because the route is chosen from
 * them at start.
 */
package com.sollania.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sollania.app.android.auhtentification.AuthentificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Start routing. */
public class MainActivityTest extends AppTestBase {

    /**
     * Scans the log lines under the FirebaseAnalytics tag for a select_content event whose text
     * carries item_id=itemId; a line with the id but another event name does not count.
     */
    private static boolean logged(String itemId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            if (item.msg.startsWith("select_content") && item.msg.contains("item_id=" + itemId)) return true;
        return false;
    }

    @Test
    public void routesAFreshStartToTheWalkthroughThenToSignIn() {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(WalkthroughActivity.class.getName(), next(main).getComponent().getClassName());

        // Committing firstStart=false before the second start is what moves the route from the
        // walkthrough to sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("firstStart", false).commit();
        main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(AuthentificationActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void routesASignedInStartToTheLaunchScreenAndLogsConnexion() {
        signIn("lea@example.com");
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(LaunchscreenActivity.class.getName(), next(main).getComponent().getClassName());
        // The launch-screen route also finishes MainActivity.
        assertTrue(main.isFinishing());
        assertTrue(logged("Connexion"));
    }

    @Test
    public void aReturnFromSignInLogsLoginAndCreatesTheUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("firstStart", false).commit();
        // Built through a controller rather than start() so this same instance can later receive
        // the results of the sign-in it launched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        MainActivity main = controller.get();
        Intent signIn = next(main);
        // A cancelled sign-in sends MainActivity back to the walkthrough rather than to sign-in
        // again.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(WalkthroughActivity.class.getName(), next(main).getComponent().getClassName());
        // Signing in before delivering RESULT_OK makes a current user present when the result is
        // handled; the returned uid names the user document checked below.
        String uid = signIn("lea@example.com");
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
        idle();
        assertTrue(logged("Login"));
        assertEquals(LaunchscreenActivity.class.getName(), next(main).getComponent().getClassName());
        // The OK result must have created users/<uid> with a dateInscription field.
        assertTrue(read("users/" + uid).contains("dateInscription"));
    }
}
