/*
 * Checks VideoCleanActivity against scan-engine deliveries. Delivered videos are listed and
 * selected by default. Unchecking one clears the select-all icon. Confirming the delete removes
 * the rest from disk and from the list, and back then returns RESULT_OK. An empty delivery shows
 * the empty view instead.
 */
package app.clean.ui;

import static app.clean.ui.MediaFixtures.await;
import static app.clean.ui.MediaFixtures.deliver;
import static app.clean.ui.MediaFixtures.file;
import static app.clean.ui.MediaFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class VideoCleanActivityTest {

    private VideoCleanActivity activity;

    /**
     * The engine is reset before the activity is built, so the activity registers its listener on
     * a started, empty engine and waits for a delivery.
     */
    @Before
    public void setUp() {
        MediaFixtures.resetEngine();
        activity = Robolectric.buildActivity(VideoCleanActivity.class).setup().get();
        MediaFixtures.idle();
    }

    @Test
    public void listsTheEngineVideosAndDeletesTheSelectedFromDiskAndList() throws Exception {
        // keep is 100 bytes and gone is 200 bytes, both dated 1000 ms.
        FileInfo keep = file("keep.mp4", 100, 1000L);
        final FileInfo gone = file("gone.mp4", 200, 1000L);
        deliver(VideoPresenter.VIDEO_TYPE, keep, gone);

        assertEquals(2, activity.videoAdapter.getItemCount());
        // Every delivered video starts selected.
        assertTrue(activity.videoAdapter.isAllSelected());
        assertEquals(View.GONE, activity.levEmptyView.getVisibility());

        // rows() lays the list out at 1080 × 4000 so both rows exist as views. Unchecking keep.mp4
        // leaves only gone.mp4 to delete.
        for (View row : rows(activity.rvContent)) {
            if (((TextView) row.findViewById(R.id.tv_video_name)).getText().toString().equals("keep.mp4")) {
                row.findViewById(R.id.iv_video_check).performClick();
            }
        }
        assertFalse(activity.ivSelect.isSelected());

        activity.tvDelete.performClick();
        // The delete asks first; clicking the dialog's confirm button starts it.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The delete finishes off the main thread, so await runs the looper for up to five seconds
        // until one video is left.
        await(() -> activity.videoFiles.size() == 1);

        assertFalse(new File(gone.getPath()).exists());
        assertTrue(new File(keep.getPath()).exists());
        assertEquals(keep.getPath(), activity.videoFiles.get(0).getPath());

        // Back after a delete reports RESULT_OK and finishes.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptySourceShowsTheEmptyView() {
        deliver(VideoPresenter.VIDEO_TYPE);

        assertEquals(View.VISIBLE, activity.levEmptyView.getVisibility());
        assertEquals(View.GONE, activity.rvContent.getVisibility());
    }
}
