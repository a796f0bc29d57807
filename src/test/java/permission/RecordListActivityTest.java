/*
 * Checks that the records screen, opened without notification access, asks for the access guide
 * screen with its own request code.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.clean.ui.PermissionGuideActivity;

/**
 * The records screen. The records themselves (listener -> RecordStore -> list) can't be shown:
 * the DAO's SQL is hidden, so every RedPackets insert/query fails at run time.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Test
    public void withoutNotificationAccessItOpensTheAccessGuideForResult() throws Exception {
        RecordListActivity activity = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        ShadowActivity.IntentForResult guide = null;
        // Polls up to 30 rounds, 100 ms apart (about 3 seconds in all); the real sleep lets work
        // on other threads post to the main looper, and idling the looper then runs what was
        // posted.
        for (int i = 0; i < 30 && guide == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult request;
            // Drains every recorded start-for-result request; launches of other screens are
            // skipped, and a request with a null component is skipped before its class name is
            // read.
            while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (request.intent.getComponent() != null
                        && PermissionGuideActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
                    guide = request;
                }
            }
        }
        assertNotNull(guide);
        assertEquals(RecordListActivity.REQUEST_ACCESS, guide.requestCode);
    }
}
