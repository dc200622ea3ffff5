/*
 * Runs the home screen as a program: main starts the shared BackendServer through Screens, then
 * runs showHome through JUnitCore so the Robolectric runner builds the activity. showHome waits on
 * the main looper until the screen has its data, prints the texts shown on screen and in any open
 * dialog, then draws the decor view into a bitmap saved as a PNG.
 */
package com.zallevik.android.frystock;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zallevik.android.frystock.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * The start command (see README): starts the back-end stand-in on a free port, starts HomeActivity
 * under Robolectric against it, prints the texts the screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses, so the Robolectric runner created there already sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Screens keeps the server in a static, so the test's own Screens calls reuse this
        // instance and the URL properties it set.
        BackendServer server = Screens.backend();
        System.out.println("back end: " + server.url());
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Exit status 0 only if the test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showHome() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list's count includes any header and footer rows, so more than two rows is required
        // rather than more than zero.
        Screens.idleUntil(() -> ((ViewFlipper) activity.findViewById(R.id.flipper)).getChildCount() > 0
                && ((ListView) activity.findViewById(R.id.lv_list)).getCount() > 2);
        View root = activity.getWindow().getDecorView();
        System.out.println("---- screen ----");
        printTexts(root);
        // Null when no dialog has been created; a dialog has its own window, so its texts are not
        // under the activity's decor view.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("---- dialog ----");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size; the class's NATIVE graphics mode is
        // what lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order; isShown also checks the ancestors, so a hidden subtree is
     * skipped whole, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
