/*
 * Checks how SplashAdActivity hands on to MainActivity. Without an ad it goes straight on and
 * finishes. When an ad's time runs out, repeated time-over messages sent to its handler still
 * start the home screen only once.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.lockscreen.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    /** Without an ad to show, the splash goes on to the home screen and finishes. */
    @Test
    public void withoutAdHandsOnToMain() {
        // The hand-off runs from a posted step, so the paused looper is advanced a second before
        // the started intent is read.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** When a shown ad's time is over (the ad closes), the splash goes on to the home screen once. */
    @Test
    public void adClosingHandsOnToMainOnce() {
        // Only create() runs, so the later lifecycle steps do not start their own hand-off.
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class).create();
        SplashAdActivity splash = controller.get();
        // Dropping everything already queued on the handler, and the intents started during
        // create, leaves only the test's two messages to drive the hand-off.
        splash.handler.removeCallbacksAndMessages(null);
        shadowOf(splash).clearNextStartedActivities();

        splash.handler.sendEmptyMessage(SplashActivity.MessageHandler.MSG_AD_TIME_OVER);
        // A second time-over message arrives after the first; the screen must ignore it.
        splash.handler.sendEmptyMessage(SplashActivity.MessageHandler.MSG_AD_TIME_OVER);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A null next intent proves the second message started nothing.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
