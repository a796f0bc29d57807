/*
 * Checks that ClickUtils ignores a second tap within its interval. It does this both through
 * isDoubleClick, which uses the static lastClickTime, and through a listener attached with wrap.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUtilsTest {

    @Test
    public void aSecondTapWithinTheIntervalIsDropped() {
        // Resets the shared static so that the first call counts as a fresh tap.
        ClickUtils.lastClickTime = 0;
        assertFalse(ClickUtils.isDoubleClick());
        // The first call has just updated lastClickTime, so an immediate second call counts as a
        // double click.
        assertTrue(ClickUtils.isDoubleClick());

        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        ClickUtils.wrap(view).click(v -> clicks.incrementAndGet());
        view.performClick();
        // Two clicks in a row reach the listener only once.
        view.performClick();
        assertEquals(1, clicks.get());
    }
}
