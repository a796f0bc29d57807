package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clean.photo.DuplicatePhotoCleaner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

    /** MediaStore stand-in: no rows, nothing deleted */
    public static class EmptyMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void freshCleaner() {
        DuplicatePhotoCleaner.cleaner = null;
        Robolectric.setupContentProvider(EmptyMediaProvider.class, MediaStore.AUTHORITY);
    }

    static PhotoItem photo(String name, boolean best) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        PhotoItem item = new PhotoItem();
        item.setBeanPath(file.getPath());
        item.setFileSize(file.length());
        item.isBest = best;
        return item;
    }

    static void waitFor(ImageShowActivity activity, int shown) throws InterruptedException {
        for (int i = 0; i < 100 && activity.photos.size() != shown; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deleteRemovesTheChosenPictureAndKeepsTheBest() throws Exception {
        PhotoItem kept = photo("kept.jpg", true);
        PhotoItem copy = photo("copy.jpg", false);
        PhotoItem group = new PhotoItem();
        List<PhotoItem> children = new ArrayList<>();
        children.add(kept);
        children.add(copy);
        group.setChildData(children);
        List<PhotoItem> groups = new ArrayList<>();
        groups.add(group);
        DuplicatePhotoCleaner.getInstance().setPhotoGroups(groups);

        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // the best is kept, the rest chosen
        assertFalse(kept.isSelect());
        assertTrue(copy.isSelect());

        activity.findViewById(R.id.tv_delete).performClick();
        waitFor(activity, 1);

        assertFalse(new File(copy.mPath).exists());
        assertTrue(new File(kept.mPath).exists());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void engineGroupsAreDeletedThroughTheEngineAndALoneKeptPictureLeavesTheList() throws Exception {
        PhotoItem kept = photo("engine_kept.jpg", true);
        PhotoItem copy = photo("engine_copy.jpg", false);
        PhotoItem group = new PhotoItem();
        group.setChildData(new ArrayList<>(Arrays.asList(kept, copy)));
        DuplicatePhotoCleaner.getInstance().setPhotoGroups(new ArrayList<>(Arrays.asList(group)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putExtra(ImageShowActivity.EXTRA_FROM_ENGINE, true);
        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_delete).performClick();

        assertEquals(0, activity.photos.size());
        for (int i = 0; i < 100 && new File(copy.mPath).exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(new File(copy.mPath).exists());
        assertTrue(new File(kept.mPath).exists());
    }

    @Test
    public void selectAllOffChoosesNothing() throws Exception {
        List<PhotoItem> children = new ArrayList<>();
        children.add(photo("one.jpg", true));
        children.add(photo("two.jpg", false));
        PhotoItem group = new PhotoItem();
        group.setChildData(children);
        List<PhotoItem> groups = new ArrayList<>();
        groups.add(group);
        DuplicatePhotoCleaner.getInstance().setPhotoGroups(groups);

        ImageShowActivity activity = Robolectric.buildActivity(ImageShowActivity.class).setup().get();
        activity.findViewById(R.id.select_all).performClick();
        assertFalse(children.get(0).isSelect());
        assertFalse(children.get(1).isSelect());

        activity.findViewById(R.id.tv_delete).performClick();
        waitFor(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(children.get(1).mPath).exists());
    }

    @Test
    public void pictureManagerOpensWithItsGridAndTitle() {
        PicManagerActivity activity = Robolectric.buildActivity(PicManagerActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.picture_result_view_gv);
        assertTrue(grid.getAdapter() instanceof app.clean.photo.PhotoGridAdapter);
        TextView title = activity.findViewById(R.id.header_title);
        assertEquals(activity.getString(R.string.pictures_manager_title), title.getText().toString());

        // a group cell opens its pictures, deleted through the engine
        PhotoItem group = new PhotoItem();
        group.setChildData(new ArrayList<PhotoItem>());
        activity.showGroups(new ArrayList<>(Arrays.asList(group)));
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(ImageShowActivity.EXTRA_FROM_ENGINE, false));
    }

    @Test
    public void similarPicturesCardHostHandsOnToThePictureManager() {
        SpecialClearActivity host = Robolectric.buildActivity(SpecialClearActivity.class).setup().get();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PicManagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
