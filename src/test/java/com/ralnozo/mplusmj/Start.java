/*
 * Drives one full launch the way a user would and renders the final window off-screen; choose is
 * also reused by AppStartTest. The city and cinema steps run only when the welcome screen led to
 * them, so a run with the first-run flag already cleared goes straight to the final screen.
 */
package com.ralnozo.mplusmj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.ralnozo.mplusmj.ui.activity.HomeSeletCiteActivity;
import com.ralnozo.mplusmj.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplusmj.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the launcher against the backend (mplusmj.server, or one started here), follows the
 * real chain (first run: city, cinema, MainActivity), prints the shown screen's texts and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppTestSupport.setUp();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Lets the welcome screen's delayed work run before reading what it started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        screen = next(screen);
        if (screen instanceof HomeSeletCiteActivity) {
            screen = choose(screen, R.id.lv_city);
        }
        if (screen instanceof SelectCinemaActivity) {
            screen = choose(screen, R.id.lv_cinema);
        }
        // Two more seconds let the final screen's requests and delayed work land before its texts
        // are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + AppTestSupport.texts(root));
        // Measuring and laying out at exactly 480 x 800 gives the window a size to draw at,
        // matching the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target folder must exist or
        // opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Waits for the list to fill from the server and taps its first row. */
    static Activity choose(Activity screen, int listId) throws Exception {
        final ListView list = (ListView) screen.findViewById(listId);
        // Returns once the adapter has a row, or fails after waitUntil's time limit.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // The shadow click calls the list's item click listener for row 0, so next can open
        // whatever that listener started.
        shadowOf(list).performItemClick(0);
        return next(screen);
    }
}
