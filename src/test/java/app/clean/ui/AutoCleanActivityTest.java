/*
 * Clicks the two switches of the auto-clean screen. The lock switch is expected to store its state
 * in AppSettingsHelper. The floating-ball switch is expected to stay unchecked, mark the presenter
 * pending and open the system overlay-permission screen for a result.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.AppSettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanActivityTest {

    @Test
    public void lockSwitchStoresItsStateAndTheBallSwitchAsksForTheOverlay() {
        AutoCleanActivity activity = Robolectric.buildActivity(AutoCleanActivity.class).setup().get();

        activity.lockSwitch.performClick();
        assertTrue(AppSettingsHelper.INSTANCE.isAutoSaveEnabled());

        activity.floatSwitch.performClick();
        assertFalse(activity.floatSwitch.isChecked());
        assertTrue(activity.presenter.isPending());
        // getNextStartedActivityForResult only sees intents started with startActivityForResult,
        // so the overlay request must go through that call.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
    }
}
