/*
 * Checks that the notification switch on NotificationSettingsActivity starts on, and that turning
 * it off hides the style choices while turning it back on shows them again.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsActivityTest {

    @Test
    public void switchingOffHidesTheStylesAndOnShowsThem() {
        // AppState (the app's start) has made the notification-bar manager before the screen opens
        NotificationSettingsActivity activity =
                Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // The switch is expected to start checked, which holds only after the notification-bar
        // manager has been made at app start.
        assertTrue(activity.mSwitchNotification.isChecked());

        // performClick toggles the switch and runs its listener, which sets the styles layout's
        // visibility.
        activity.mSwitchNotification.performClick();
        assertFalse(activity.mSwitchNotification.isChecked());
        assertEquals(View.GONE, activity.mWhiteLayout.getVisibility());

        activity.mSwitchNotification.performClick();
        assertTrue(activity.mSwitchNotification.isChecked());
        assertEquals(View.VISIBLE, activity.mWhiteLayout.getVisibility());
    }
}
