/*
 * Checks that JunkSizeView's animated counter lands on each size it is given, shows it with a
 * 1024-based unit, and then stops running.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A plain Application replaces the manifest's one, so the view is tested without the app's
 * start-up code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JunkSizeViewTest {

    /** Each new size counts on from the shown one and the count stops there. */
    @Test
    public void countsToEachSizeAndStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JunkSizeView view = new JunkSizeView(activity);
        activity.setContentView(view);

        // 5 × 1024 × 1024 = 5,242,880 bytes, which is expected to read "5.0" and "MB".
        view.setSize(40, 5L * 1024 * 1024);
        // The main looper is paused under Robolectric, so advancing its clock five seconds is what
        // lets the count animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("5.0", view.mWaitCleanSize.getText().toString());
        assertEquals("MB", view.mWaitCleanUnit.getText().toString());
        assertFalse(view.mWaitCleanSize.isRunning());

        // The L suffix keeps 2 × 1024³ = 2,147,483,648 in a long; as an int product it would
        // overflow.
        view.setSize(90, 2L * 1024 * 1024 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("2.0", view.mWaitCleanSize.getText().toString());
        assertEquals("GB", view.mWaitCleanUnit.getText().toString());
        assertFalse(view.mWaitCleanSize.isRunning());

        // Counting down to zero ends with a bare "0" and the unit "B", with no decimal place.
        view.countTo(0, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0", view.mWaitCleanSize.getText().toString());
        assertEquals("B", view.mWaitCleanUnit.getText().toString());
        assertFalse(view.mWaitCleanSize.isRunning());
    }
}
