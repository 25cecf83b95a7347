/*
 * Runs the app end to end under Robolectric with native graphics, against a PlatformServer on a
 * free port. run saves the server's address as the app domain and reruns the Application's
 * onCreate, then starts WelcomeActivity. Each round lets the main looper run two seconds, saves a
 * PNG, and builds whichever activity the current screen started next; the chain ends when a screen
 * starts none. save paints the window at display size and overlays any showing dialog.
 */
package com.gallarix.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gallarix.platform.app.PlatformApplication;
import com.gallarix.platform.mvp.ui.activity.WelcomeActivity;
import com.gallarix.stubserver.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Runs the app under Robolectric, its host here: starts the stand-in server, points the app at it, starts the
 * launcher with the real Application and follows the screens it opens, saving a screenshot of each to target/screens.
 * It does only the host's part; nothing is typed or tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws IOException {
        // Port 0 asks for any free port; the address to save is read back through url().
        PlatformServer server = PlatformServer.start(0);
        try {
            PlatformApplication app = (PlatformApplication) RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the domain is stored before onCreate runs below.
            app.getSharedPreferences("default_name", Context.MODE_PRIVATE).edit().putString("app_domain", server.url()).commit();
            // The Application already exists; onCreate is called again now that the domain is
            // saved.
            app.onCreate();
            File dir = new File("target/screens");
            // The result of mkdirs is ignored; it is false when the folder already exists.
            dir.mkdirs();
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // n numbers the files in visiting order, for example 1-WelcomeActivity.png and then 2-
            // followed by the next screen's class name.
            for (int n = 1; screen != null; n++) {
                // Two seconds of looper time let delayed messages due in that span run before the
                // picture is taken and before the next started intent is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                save(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
                // Only the earliest started intent not yet taken is followed, so at most one new
                // screen is visited per round.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // The class named in the intent's component is built with that same intent, so its
                // extras reach the new screen. A null intent ends the loop.
                screen = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } catch (ClassNotFoundException e) {
            // The checked exception is wrapped so that the test fails with it as the cause.
            throw new IllegalStateException(e);
        } finally {
            // The server is stopped even when building or drawing a screen throws.
            server.stop();
        }
    }

    /** Draws the screen, and the dialog it shows if any, as the display shows them. */
    private static void save(Activity screen, File file) throws IOException {
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the display metrics' size, so each image matches the configured screen.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas, width, height);
        // isShowing skips a dialog that was already dismissed but is still the latest one
        // recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is measured at nine tenths of the width, for example 972 px on a 1080 px
            // display, and at most the full height. It is then laid out at its own measured size.
            window.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            // Shifting by half the spare space on each axis centres the dialog; save and restore
            // undo the shift afterwards.
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // The view is measured and laid out at exactly the display size before drawing, so it has
        // a size even though it is not attached to a real screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(canvas);
    }
}
