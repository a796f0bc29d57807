/*
 * Checks WechatFileListActivity for one category. Delivered files are listed with all of them
 * selected. Unchecking one clears select-all, and confirming deletes only the checked files from
 * disk and list. Select-all toggles every file and the shared selected-size total.
 */
package app.clean.ui;

import static app.clean.ui.MediaFixtures.await;
import static app.clean.ui.MediaFixtures.deliver;
import static app.clean.ui.MediaFixtures.file;
import static app.clean.ui.MediaFixtures.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.clean.file.bean.FileInfo;
import app.clean.model.CacheChild;

@RunWith(RobolectricTestRunner.class)
public class WechatFileListActivityTest {

    private WechatFileListActivity activity;

    /**
     * The engine is reset before the activity is built, so the listener it registers for its
     * category waits for the test's delivery.
     */
    @Before
    public void setUp() {
        MediaFixtures.resetEngine();
        // The three extra keys are hidden (""): category, clean type and title are one value, here a title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WechatFileListActivity.class)
                .putExtra(WechatFileListActivity.KEY_GROUP, R.string.wx_image_clean);
        // mFileType is set from this intent during setup, and the tests deliver to that same type.
        activity = Robolectric.buildActivity(WechatFileListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDeliveredFilesAndDeletesTheCheckedOnesOnConfirm() throws Exception {
        // keep is 10 bytes and gone is 5000 bytes, so the sizes add to 5010 when both are
        // selected.
        FileInfo keep = file("keep.jpg", 10, 1000L);
        final FileInfo gone = file("gone.jpg", 5000, 1000L);
        deliver(activity.mFileType, keep, gone);

        assertEquals(View.VISIBLE, activity.mListLayout.getVisibility());
        assertEquals(2, activity.mAdapter.getItemCount());
        // Delivery selects every file, so select-all starts checked.
        assertTrue(activity.mSelectAll.isChecked());

        // Unchecking keep.jpg in its laid-out row clears select-all and leaves only gone.jpg to
        // delete.
        for (View row : rows(activity.mCleanListView)) {
            if (((TextView) row.findViewById(R.id.tv_wx_file_name)).getText().toString().equals("keep.jpg")) {
                row.findViewById(R.id.cb_wx_file).performClick();
            }
        }
        assertFalse(activity.mSelectAll.isChecked());

        activity.mCleanButton.performClick();
        // Deletion runs only after btn_agree is clicked in the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // The file is deleted in the background, so await runs the looper until gone.jpg has left
        // the disk, for at most five seconds.
        await(() -> !new File(gone.getPath()).exists());

        assertFalse(new File(gone.getPath()).exists());
        assertTrue(new File(keep.getPath()).exists());
        assertEquals(1, activity.mAdapter.getItemCount());
        assertEquals(keep.getPath(), activity.mAdapter.children.get(0).getPath());
    }

    @Test
    public void selectAllTogglesEveryFile() throws Exception {
        deliver(activity.mFileType, file("a.jpg", 10, 1000L), file("b.jpg", 5000, 1000L));

        // One click clears every file, and the static sCleanData then counts a selected size of 0.
        activity.mSelectAll.performClick();
        for (CacheChild child : activity.mAdapter.children) {
            assertFalse(child.isSelect());
        }
        assertEquals(0L, WechatFileListActivity.sCleanData.getSelectedSize());

        // A second click selects both again, giving 10 + 5000 = 5010 bytes.
        activity.mSelectAll.performClick();
        for (CacheChild child : activity.mAdapter.children) {
            assertTrue(child.isSelect());
        }
        assertEquals(5010L, WechatFileListActivity.sCleanData.getSelectedSize());
    }
}
