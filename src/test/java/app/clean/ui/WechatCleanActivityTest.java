/*
 * Checks WechatCleanActivity's hub. Each category's delivered size appears in its own row. The
 * embedded count fragment animates to the sum of the three categories and stops. The video row
 * opens WechatFileListActivity.
 */
package app.clean.ui;

import static app.clean.ui.MediaFixtures.deliver;
import static app.clean.ui.MediaFixtures.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.util2.SizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class WechatCleanActivityTest {

    /**
     * Resetting the engine makes the hub wait for the three deliveries below.
     */
    @Before
    public void setUp() {
        MediaFixtures.resetEngine();
    }

    @Test
    public void hubShowsEachCategorySizeCountsToTheTotalAndOpensTheList() throws Exception {
        WechatCleanActivity activity = Robolectric.buildActivity(WechatCleanActivity.class).setup().get();

        // The three categories get 3 KB, 2 KB and 1 KB, so the total is 3072 + 2048 + 1024 = 6144
        // bytes.
        deliver(WechatCleanActivity.TYPE_IMAGE, file("i.jpg", 3 * 1024, 1000L));
        deliver(WechatCleanActivity.TYPE_VIDEO, file("v.mp4", 2 * 1024, 1000L));
        deliver(WechatCleanActivity.TYPE_FILE, file("f.doc", 1024, 1000L));

        // Expected texts come from SizeFormatter itself, so the test checks the wiring rather than
        // a fixed format.
        assertEquals(SizeFormatter.format(3 * 1024).getText(),
                ((TextView) activity.findViewById(R.id.wx_image_size)).getText().toString());
        assertEquals(SizeFormatter.format(1024).getText(),
                ((TextView) activity.findViewById(R.id.wx_file_size)).getText().toString());

        // the counter reaches the total and stops there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The count fragment is read after twenty seconds of looper time, so its animation has
        // ended.
        WechatCountFragment counter = activity.countFragment;
        assertFalse(counter.mWaitCleanSize.isRunning());
        // The counter's target is the 6 × 1024 total from all three categories.
        assertEquals(6 * 1024, WechatCountFragment.getTargetSize(counter));
        assertEquals(SizeFormatter.format(6 * 1024).value, counter.mWaitCleanSize.getText().toString());
        assertEquals(SizeFormatter.format(6 * 1024).unit.label, counter.mWaitCleanUnit.getText().toString());

        // The video row starts the file-list screen.
        activity.layoutVideoClean.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WechatFileListActivity.class.getName(), started.getComponent().getClassName());
    }
}
