/*
 * Checks the counting text view. At start it shows the start value with the chosen decimals, and
 * it ends on the text set before start rather than a formatted target. It also reports the range
 * and then the end value to its listener, in that order.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationsTest {

    @Test
    public void countsWithTheChosenDecimalsAndEndsOnTheTextSetBeforeStart() {
        Animations view = new Animations(RuntimeEnvironment.getApplication());
        List<String> told = new ArrayList<>();
        view.setCurrent(2.5f);   // a float: the start value
        view.setCurrent(1);      // an int: one decimal while counting
        view.setTarget(12.5f);
        // A 100 ms duration, so idling 200 ms of looper time below runs the animation past its
        // end.
        view.setDuration(100);
        view.setText("12.5");
        view.setOnEnd(new Animations.AnimListener() {
            @Override
            public void onProgress(float progress) {
                told.add("end " + progress);
            }

            @Override
            public void onRange(float start, float end) {
                told.add("range " + start + "-" + end);
            }
        });

        view.start();
        // String.format uses the default locale, as the view's expected text does here, so the
        // comparison holds whatever the decimal separator is.
        assertEquals(String.format("%.1f", 2.5f), view.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals("12.5", view.getText().toString());
        // onRange fires once with the start and target values, and onProgress fires once with the
        // end value, 12.5.
        assertEquals(List.of("range 2.5-12.5", "end 12.5"), told);
    }
}
