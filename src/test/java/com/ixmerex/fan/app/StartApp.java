package com.ixmerex.fan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as Android would do it, under Robolectric (this machine's Android host); not a test.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the content server's replacement with the sample content on a loopback port, points the app's server
 * setting at it, starts the manifest's launcher activity (MainApplication comes from the manifest) and follows each
 * activity the app starts until it settles. On the first-run tour it pages to the end and taps its end text, as a
 * user would. Each screen reached is printed (activity, title, visible texts) and saved as target/screens/N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        System.out.println("content server: " + TestApp.server().getBaseUrl());
        TestApp.pointAtServer();
        Intent next = TestApp.context().getPackageManager().getLaunchIntentForPackage(TestApp.context().getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int n = 1; next != null && n <= 10; n++) {
            Activity activity = TestApp.start(next);
            print(n, activity, screens);
            next = nextActivity();
            if (next == null && tour(activity)) {
                print(++n, activity, screens);
                activity.findViewById(R.id.viewpager_end_text).performClick();
                TestApp.settle();
                next = nextActivity();
            }
        }
    }

    /** The next activity of this app the app started; what it asks of the system (a permission) is printed. */
    private static Intent nextActivity() {
        Intent intent = TestApp.nextStarted();
        while (intent != null && intent.getComponent() == null) {
            System.out.println("  asks the system: " + intent.getAction());
            intent = TestApp.nextStarted();
        }
        return intent;
    }

    /** Pages the first-run tour to its last page, as a user would swipe; false when it is not showing. */
    private static boolean tour(Activity activity) {
        View tour = activity.findViewById(R.id.onboarding_workflow);
        if (tour == null || !tour.isShown()) {
            return false;
        }
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        TestApp.settle();
        return true;
    }

    private static void print(int n, Activity activity, File screens) throws IOException {
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collect(root, texts);
        System.out.println("screen " + n + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.println("  texts: " + texts);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, n + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
