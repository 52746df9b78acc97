/*
 * Opens the main screen as the tests do, runs tasks already due, then prints the activity's class
 * name and every line logged under the Ads tag.
 */
package x1.moja.dogremix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The README's start command (not part of the test run): opens the app from its launcher and says what shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws IllegalAccessException {
        MainActivity main = App.openMainScreen().get();
        App.idle(0);
        System.out.println("Main screen opened: " + main.getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            System.out.println("Ads: " + item.msg);
        }
    }
}
