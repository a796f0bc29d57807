/*
 * Tests the notification bar's flashlight controls: the PendingIntent a button gets, and how
 * StatusReceiver handles torch and shortcut requests. Tests that touch the torch clear
 * FlashManager.instance first, so torch state from another test does not carry over.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.FlashManager;
import app.StringDecoder;
import app.clean.ui.StatusReceiver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationBarTest {

    @Test
    public void buttonIntentsGoToTheReceiverImmutable() {
        Application app = RuntimeEnvironment.getApplication();
        // For REQ_FLASH the intent must be immutable and must target StatusReceiver by component.
        PendingIntent pi = FlashController.createActionIntent(app, FlashController.REQ_FLASH, 0);
        assertNotNull(pi);
        assertTrue(pi.isImmutable());
        Intent sent = shadowOf(pi).getSavedIntent();
        assertEquals(StatusReceiver.class.getName(), sent.getComponent().getClassName());
    }

    @Test
    public void torchBroadcastTurnsTheTorchOnThenOffAndSettingsOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Declares a camera flash so the torch can be turned on at all.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // the camera permission, under the name the code checks
        shadowOf(app).grantPermissions(StringDecoder.decode(""));
        FlashManager.instance = null;
        // Built the way a notification button sends it: StatusReceiver as the component,
        // ACTION_NAME, and REQ_FLASH under EXTRA_KEY.
        Intent torch = new Intent(app, StatusReceiver.class).setAction(StatusReceiver.ACTION_NAME)
                .putExtra(StatusReceiver.EXTRA_KEY, FlashController.REQ_FLASH);

        // The same broadcast toggles the torch: the first turns it on, the second off.
        new StatusReceiver().onReceive(app, torch);
        assertTrue(FlashManager.getInstance(app).getController().isTorchOn());
        new StatusReceiver().onReceive(app, torch);
        assertFalse(FlashManager.getInstance(app).getController().isTorchOn());

        // A copy of the torch intent with the key switched to REQ_SHORTCUT must start an activity.
        // Starting one from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, which is
        // checked below.
        new StatusReceiver().onReceive(app, new Intent(torch).putExtra(StatusReceiver.EXTRA_KEY, FlashController.REQ_SHORTCUT));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void stopManagerTurnsTheTorchOff() {
        FlashManager.instance = null;
        FlashController controller = FlashManager.getInstance(RuntimeEnvironment.getApplication()).getController();
        controller.turnOn();
        assertTrue(controller.isTorchOn());

        // A fresh receiver still reaches the same controller through the FlashManager singleton,
        // so stopManager turns this torch off.
        new StatusReceiver().stopManager();
        assertFalse(controller.isTorchOn());
    }
}
