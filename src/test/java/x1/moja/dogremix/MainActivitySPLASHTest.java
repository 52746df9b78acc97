/*
 * Checks the splash screen's timing on the paused Robolectric clock: it shows one content view,
 * starts the main screen at exactly 900 ms and finishes, and a back press finishes it with nothing
 * started later.
 */
package x1.moja.dogremix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySPLASHTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void launcherShowsSplashThenOpensMainScreenAfter900ms() {
        // The clock is read before launch, so any time that setup advances counts toward the 900
        // ms.
        long start = SystemClock.uptimeMillis();
        MainActivitySPLASH splash = App.launch().get();
        assertEquals(1, splash.<ViewGroup>findViewById(android.R.id.content).getChildCount());

        // Idles to 899 ms after launch; for example, if setup took 0 ms, this is idle(899), and
        // one more millisecond then reaches 900.
        App.idle(start + 899 - SystemClock.uptimeMillis());
        assertNull(app.getNextStartedActivity());
        App.idle(1);
        Intent next = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnSplashCancelsOpenAndFinishes() {
        MainActivitySPLASH splash = App.launch().get();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        // 2000 ms is well past 900, so a null here means the pending open was dropped, not just
        // delayed.
        App.idle(2000);
        assertNull(app.getNextStartedActivity());
    }
}
