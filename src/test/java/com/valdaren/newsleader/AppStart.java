/*
 * Launches the app's launcher activity under Robolectric, then waits for that activity to start
 * another one. Each screen reached is written as a PNG, together with any dialogs it shows. The
 * walk then moves on to the started activity, for at most 12 steps. start, settle and nextStarted
 * are inherited from AppTestBase; this class resolves activity classes and draws views into
 * numbered files.
 */
package com.valdaren.newsleader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: runs the app under Robolectric from the launcher activity that the manifest names,
 * against the stub backend, follows each activity that the app starts as the phone would, and writes
 * a PNG of each screen reached to target/screens/. It presses nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    private final File dir = new File("target/screens");
    /**
     * A running count used as the two-digit file prefix, so the files sort in the order the
     * screens were reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = start(launcherClass(launch), launch);
        // Follows at most 12 screens; a null activity from start ends the loop.
        for (int i = 0; i < 12 && current != null; i++) {
            Intent next = null;
            long end = System.currentTimeMillis() + 6000;
            // Polls in 100 ms settle steps until a started intent appears or 6 seconds pass.
            while (next == null && System.currentTimeMillis() < end) {
                settle(100);
                next = nextStarted(current);
            }
            // The screenshot is taken after the wait, so it shows whatever state the screen
            // reached in that time.
            screenshot(current);
            // When no next activity starts within the window, the walk ends on this screen.
            if (next == null) break;
            current = start(launcherClass(next), next);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> launcherClass(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            // An intent without a component is resolved through the package manager to pick its
            // activity.
            cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        }
        return (Class<? extends Activity>) Class.forName(cn.getClassName());
    }

    private void screenshot(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        write(activity.getWindow().getDecorView(), name);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Copying into a LinkedHashSet draws a dialog listed twice only once, in the order the
        // dialogs were first shown.
        for (Dialog d : new java.util.LinkedHashSet<>(dialogs)) {
            // All dialogs of one screen share the same name suffix; the shot counter keeps their
            // files distinct.
            if (d.isShowing() && d.getWindow() != null) write(d.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void write(View view, String name) throws Exception {
        // A view that was never laid out is given 720 px of width and at most 1280 px of height
        // before it is drawn; a laid-out view keeps its size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // Example: the third image, taken of IntroActivity, is named 03-IntroActivity.png.
        File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + f.getPath());
    }
}
