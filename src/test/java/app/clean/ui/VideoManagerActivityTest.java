/*
 * Checks that VideoManagerActivity groups delivered videos by day with the newest day first. The
 * delete button is enabled only while a video is checked. Confirming removes the checked video
 * from disk and from the grouped list.
 */
package app.clean.ui;

import static app.clean.ui.MediaFixtures.await;
import static app.clean.ui.MediaFixtures.deliver;
import static app.clean.ui.MediaFixtures.file;
import static app.clean.ui.MediaFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.clean.file.bean.FileInfo;
import app.feature.video.VideoPresenter;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerActivityTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private VideoManagerActivity activity;

    @Before
    public void setUp() {
        MediaFixtures.resetEngine();
        activity = Robolectric.buildActivity(VideoManagerActivity.class).setup().get();
    }

    @Test
    public void groupsTheEngineVideosByDayAndDeletesTheCheckedFromDiskAndList() throws Exception {
        // The two dates are ten days apart (day 10 and day 20, each plus one second), so any time
        // zone puts them on different days and yields two groups.
        FileInfo older = file("older.mp4", 100, 10 * DAY + 1000L);
        final FileInfo newer = file("newer.mp4", 200, 20 * DAY + 1000L);
        deliver(VideoPresenter.VIDEO_TYPE, older, newer);

        assertEquals(2, activity.adapter.getGroupCount());
        // Group 0 holds newer.mp4, because the newest day comes first.
        assertEquals(newer.getPath(), activity.adapter.getChild(0, 0).getPath());
        // Unlike VideoCleanActivity, nothing starts checked here, so delete begins disabled.
        assertFalse(activity.mDelete.isEnabled());

        for (View row : rows(activity.mRecycView)) {
            TextView name = row.findViewById(R.id.tv_video_name);
            // The null check skips day-header rows, which have no name view.
            if (name != null && name.getText().toString().equals("newer.mp4")) {
                row.findViewById(R.id.iv_video_check).performClick();
            }
        }
        assertTrue(activity.mDelete.isEnabled());

        activity.mDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Deletion runs off the main thread, so await polls for up to five seconds until one item
        // is left.
        await(() -> activity.adapter.getItems().size() == 1);

        assertFalse(new File(newer.getPath()).exists());
        assertTrue(new File(older.getPath()).exists());
        assertEquals(older.getPath(), activity.adapter.getChild(0, 0).getPath());
        // With its only checked video deleted, the button goes back to disabled.
        assertFalse(activity.mDelete.isEnabled());
    }
}
