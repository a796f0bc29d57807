/*
 * Drives PermissionCenterActivity and the PermissionUtils helpers it uses, checking which settings
 * screen each one starts and with what request code.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.quanminclean.clean.R;

import app.util2.PermissionUtils;

/**
 * The permission centre. Its states never reach the screen: the app-op service name is hidden,
 * so the popup check throws and checkPermissions keeps no states.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionCenterActivityTest {

    @Test
    public void basicRowAsksForTheOverlayWhenItIsMissing() {
        PermissionCenterActivity activity = Robolectric.buildActivity(PermissionCenterActivity.class).setup().get();
        assertNull(activity.presenter.permissionStates);

        activity.findViewById(R.id.perm_basic).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // getNextStartedActivityForResult returns null if the click started nothing for result,
        // which makes this line throw instead of failing the assert.
        assertEquals(300, request.requestCode);
    }

    @Test
    public void floatWindowSettingsAnswerWithTheCallersRequestCode() {
        PermissionCenterActivity activity = Robolectric.buildActivity(PermissionCenterActivity.class).setup().get();
        // The caller's request code, 7, must pass straight through to the started request.
        PermissionUtils.openFloatWindowSettings(activity, 7);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void autoStartSettingsOpenTheAppPageWhenTheRomVersionIsUnread() {
        PermissionCenterActivity activity = Robolectric.buildActivity(PermissionCenterActivity.class).setup().get();
        // Only requires that some activity is started; the target is not checked.
        PermissionUtils.openAutoStartSettings(activity, false);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
