/*
 * Tests the large-file screen with files handed in through MediaFixtures. Rows are listed with
 * every file checked, unchecking one clears select-all, and agreeing in the clean dialog deletes
 * only the checked files; an empty delivery shows the no-data view. Each test starts from a reset
 * engine and a newly set-up activity.
 */
package ui.screens;

import static app.clean.ui.MediaFixtures.await;
import static app.clean.ui.MediaFixtures.deliver;
import static app.clean.ui.MediaFixtures.file;
import static app.clean.ui.MediaFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.exception.HandlerException;
import com.quanminclean.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.clean.file.bean.FileInfo;
import app.clean.ui.MediaFixtures;
import lib.cleaner.app.feature.bigfile.BigFilePresenter;

@RunWith(RobolectricTestRunner.class)
public class BigFileActivityTest {

    private BigFileActivity activity;

    @Before
    public void setUp() {
        // Clears the engine before each test, since each test delivers its own files.
        MediaFixtures.resetEngine();
        // The loading animation's asset name is hidden (""); without an asset Lottie throws on the main thread.
        // A minimal composition stands in for it under the key Lottie looks the hidden name up by.
        LottieCompositionFactory.fromJsonStringSync("{\"v\":\"5.5.7\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}", "asset_");
        activity = Robolectric.buildActivity(BigFileActivity.class).setup().get();
    }

    @Test
    public void listsTheEngineLargeFilesAndDeletesTheCheckedOnConfirm() throws Exception {
        // The second argument is the size: after only gone.zip is deleted, deletedSize must be its
        // 200.
        FileInfo keep = file("keep.zip", 100, 1000L);
        final FileInfo gone = file("gone.zip", 200, 1000L);
        deliver(BigFilePresenter.BIG_FILE_TYPE, keep, gone);

        assertEquals(2, activity.adapter.getItemCount());
        // Every delivered file starts checked, so select-all starts on.
        assertTrue(activity.mSelectAll.isChecked());

        // Finds the keep.zip row by its name text and clicks its checkbox to uncheck it; with one
        // of the two unchecked, select-all turns off.
        for (View row : rows(activity.mRecyclerView)) {
            if (((TextView) row.findViewById(R.id.tv_big_file_name)).getText().toString().equals("keep.zip")) {
                row.findViewById(R.id.cb_big_file).performClick();
            }
        }
        assertFalse(activity.mSelectAll.isChecked());

        activity.mCleanButton.performClick();
        // The agree click starts the delete and then throws HandlerException; the test needs that
        // exception and fails if the click returns normally.
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
            fail("the result page's route path is hidden");
        } catch (HandlerException hiddenRoute) {
            // the delete has been handed to the engine before the route is built
        }
        // The delete ends at some later point, so the test waits until gone.zip's file no longer
        // exists.
        await(() -> !new File(gone.getPath()).exists());

        assertFalse(new File(gone.getPath()).exists());
        assertTrue(new File(keep.getPath()).exists());
        // Only the removed file counts: 200, not 300.
        assertEquals(200L, activity.deletedSize);
    }

    @Test
    public void anEmptySourceShowsTheNoDataView() {
        // A delivery with no files at all.
        deliver(BigFilePresenter.BIG_FILE_TYPE);

        assertEquals(View.VISIBLE, activity.mNoDataView.getVisibility());
        assertEquals(View.GONE, activity.mButtonBottom.getVisibility());
    }
}
