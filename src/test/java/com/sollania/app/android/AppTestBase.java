package com.sollania.app.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What the job tests share: an empty back end per test, a signed-in user, the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    @Before
    public void resetBackEnd() {
        System.clearProperty("firestore.data");
        System.setProperty("storage.dir", new File("stubs/data/storage").getAbsolutePath());
        FirebaseFirestore.resetForTests();
        FirebaseAuth.resetForTests();
        BillingClient.clearPurchasesForTests();
        // ButterKnife's click debounce is static: a test that ends before the looper re-enables it
        // would leave every bound click of the next tests ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Robolectric's MediaPlayer plays nothing; it only needs to know each sound's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Picasso.get() takes its context from Picasso's provider, which Robolectric does not install.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper, and gives background work (Glide, tasks) time to post back. */
    protected static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Makes an account through the Auth stand-in, which signs it in; returns its uid. */
    protected static String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    protected static DocumentReference doc(String path) {
        String[] parts = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) ref = ref.collection(parts[i]).document(parts[i + 1]);
        return ref;
    }

    /** Writes a document from key/value pairs. */
    protected static void put(String path, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put((String) keyValues[i], keyValues[i + 1]);
        doc(path).set(data);
        idle();
    }

    protected static DocumentSnapshot read(String path) {
        return result(doc(path).get());
    }

    protected static QuerySnapshot readAll(String collectionPath) {
        String[] parts = collectionPath.split("/");
        if (parts.length == 1) return result(FirebaseFirestore.getInstance().collection(parts[0]).get());
        String docPath = collectionPath.substring(0, collectionPath.lastIndexOf('/'));
        return result(doc(docPath).collection(parts[parts.length - 1]).get());
    }

    protected static <T> T result(Task<T> task) {
        idle();
        assertTrue(task.isComplete());
        return task.getResult();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClassName("com.sollania.app.android", type.getName())).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The centre pixel of a bitmap: the placeholder images tell each other apart by colour. */
    protected static int colour(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    protected static int colour(Drawable drawable) {
        return colour(((BitmapDrawable) drawable).getBitmap());
    }

    protected static int colour(int drawableId) {
        return colour(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId));
    }

    /** The intent of the next activity that the screen started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
