/*
 * Checks two AdUtils behaviours. The first is that showAdWithCallback reports onError, and nothing
 * else, when the SDK has no ad. The second is that shouldShowAd rate-limits through the static
 * lastShowTime, which each call that returns true updates.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUtilsTest {

    @Test
    public void whenTheSdkHasNoAdTheCallerIsToldErrorAndNothingIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // An empty id with no ad available; the callback records each call by name, in order.
        AdUtils.showAdWithCallback(activity, "", false, new AdUtils.AdCallback() {
            @Override
            public void onShow() {
                calls.add("show");
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public boolean shouldDestroy() {
                return false;
            }
        });
        // Runs any callbacks posted to the main looper before the recorded calls are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), calls);
    }

    @Test
    public void anAdIsDueOnlyWhenTheIntervalPassedSinceTheLastAsk() {
        // Resets the static time so that the result does not depend on earlier tests.
        AdUtils.lastShowTime = 0L;
        // With lastShowTime at 0, more than 60 seconds have passed, so the first ask is due.
        assertTrue(AdUtils.shouldShowAd(60_000L));
        // The first ask has just updated lastShowTime, so asking again at once falls inside the
        // 60-second interval.
        assertFalse(AdUtils.shouldShowAd(60_000L));
        // An interval of 0 has always passed, so this ask is due again.
        assertTrue(AdUtils.shouldShowAd(0L));
    }
}
