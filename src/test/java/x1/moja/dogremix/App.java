/*
 * Robolectric helpers the tests share. launch starts the splash screen with the launcher's intent.
 * openMainScreen first gives every raw sound a fixed length on ShadowMediaPlayer, then launches,
 * runs the clock past the splash delay and builds the main screen from the intent the splash
 * started. idle advances the paused main looper, so every timed step in the tests runs only when a
 * test calls it.
 */
package x1.moja.dogremix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part: starts the app as a device's launcher does and stands in for its sound decoder. */
final class App {
    /** Every raw sound plays for this long on the stand-in decoder. */
    static final int SOUND_MS = 1000;

    static ActivityController<MainActivitySPLASH> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the intent from the package manager means the splash gets the same action and
        // category a device launcher sends.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivitySPLASH.class, launcher).setup();
    }

    /** Launches the app, lets the splash run out and opens the screen it starts. */
    static ActivityController<MainActivity> openMainScreen() throws IllegalAccessException {
        Context context = RuntimeEnvironment.getApplication();
        for (Field sound : R.raw.class.getFields()) {
            // R.raw fields are static ints, hence getInt(null); each id becomes an
            // android.resource URI whose DataSource is the key the media info is stored under.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound.getInt(null));
            // The media info is 1000 ms long with no preparation delay, and it must be registered
            // before launch so players built during setup already find it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        }
        launch();
        // 900 ms is the splash delay that MainActivitySPLASHTest pins down; after it,
        // getNextStartedActivity holds the intent the splash started.
        idle(900);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    static void idle(long ms) {
        // Runs every main-looper task due within ms of the current clock; idle(0) runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
