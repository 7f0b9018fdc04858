/*
 * Walks the app from its launcher intent through each activity it starts, saving a numbered
 * screenshot of every screen. show launches and settles an activity, then calls save, which draws
 * the window's decor view into a PNG. The loop follows at most three hand-offs and steps through
 * the guide's last page when the guide appears.
 */
package com.prilevex.shurong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host (Robolectric) launches the app from its manifest's
 * launcher intent against the API server stand-in, runs the splash countdown, prints each activity
 * reached and saves a PNG of each screen under target/screens/. Not part of the test suite:
 * run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    /**
     * Counts saved screens across the run and prefixes each file name, so the first is 1-<simple
     * name>.png and the names sort in the order the screens were reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = show(launcher);
        // The splash counts down, then opens the guide on a first run (the main page later).
        for (int i = 0; i < 3; i++) {
            Intent next = waitStarted();
            activity = show(next);
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                break;
            }
            if (activity.getClass().getSimpleName().equals("GuideActivity")) {
                // A new user pages through the guide and enters the app from its last page.
                android.support.v4.view.ViewPager pager = activity.findViewById(R.id.vp_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                settle(200);
                save(activity);
                activity.findViewById(R.id.btn_enter).performClick();
            }
        }
        settle(1500);
        save(activity);
    }

    private Activity show(Intent intent) throws Exception {
        // Needs an explicit component: an intent without one throws a NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = launch(type, intent);
        System.out.println("Activity reached: " + type.getName());
        settle(800);
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so save relies on the window having been
        // laid out, which is why show settles before saving.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getPath());
    }
}
