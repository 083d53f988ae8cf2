/*
 * Boots the app as a launcher would and reports what its first screen shows. The launcher activity
 * is resolved from the package manager, built and run for two simulated seconds. Then the decor
 * view is measured and laid out again, its visible texts are printed depth first, and it is drawn
 * into a PNG file. Native graphics mode makes drawing produce real pixels, and the w411dp-h731dp
 * qualifiers give the screen a fixed size.
 */
package com.miviria.breathmeditguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host: opens the manifest's launcher activity as a
 * launcher would, prints the texts that the screen shows and writes target/main-screen.png.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start {

    @Test
    public void start() throws Exception {
        // Host set-up: the host's media player is told that every source is playable, and frames
        // are drawn only as the host's clock moves on, for the breathing animation never ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the test follows whatever activity is
        // declared as the launcher; if none is declared the intent is null and the next line
        // throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on, so the activity gets the same intent a launcher would
        // give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Advances the paused clock by two seconds, so start-up work posted to the main looper,
        // and the frames due in that time, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        View root = activity.getWindow().getDecorView();
        // A paused host runs no layout pass of its own: the screen is laid out once more here.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(root);
        // The bitmap has the decor view's pixel size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // The quality of 100 is ignored for the lossless PNG format; the target folder must
            // already exist, because FileOutputStream creates no folders.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    private static void printTexts(View view) {
        // Only shown, non-empty TextViews are printed; buttons and edit fields count too because
        // they extend TextView, and children of a hidden group fail isShown.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
