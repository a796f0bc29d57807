/*
 * Checks that SnapSmoothScroller's time per pixel scales inversely with screen density.
 */
package app.ui.scroll;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnapSmoothScrollerTest {

    @Test
    public void scrollTakesTimePerPixelByScreenDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.densityDpi = 420;
        SnapSmoothScroller scroller = new SnapSmoothScroller(RuntimeEnvironment.getApplication(), 0);
        // At 420 dpi the expected value is 700 / 420, about 1.6667 per pixel; a denser screen
        // gives a smaller value.
        assertEquals(700f / 420, scroller.calculateSpeedPerPixel(metrics), 1e-6f);
    }
}
