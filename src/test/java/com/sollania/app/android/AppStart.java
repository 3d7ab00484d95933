package com.sollania.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, on the sample data in stubs/data: the launcher's intent for
 * MainActivity, then each activity that the app starts in turn. Prints the class and the visible
 * texts of the screen it ends on and writes a PNG of each screen to target/start/.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.account=email:password]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The base class left an empty back end: load the sample data.
        System.setProperty("firestore.data", "stubs/data/firestore.json");
        FirebaseFirestore.resetForTests();

        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            String[] parts = account.split(":", 2);
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(parts[0], parts[1]);
            idle();
        }

        File dir = new File("target/start");
        dir.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.sollania.app.android", MainActivity.class.getName());
        Activity screen = null;
        for (int n = 1; intent != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            shoot(screen, png);
            System.out.println("Screen " + n + ": " + type.getName() + " -> " + png);
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Ends on " + screen.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) System.out.println("  " + text);
    }

    private static void shoot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void visibleTexts(View view, List<String> texts) {
        // Shown and on screen: a pager's neighbouring pages are shown but off screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
