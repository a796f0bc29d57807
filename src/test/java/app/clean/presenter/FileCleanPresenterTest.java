/*
 * Exercises the file-clean presenter and the static FileCleaner on real files in the app cache
 * directory. The bucket helper writes a file of the given size and wraps it as a one-child
 * CacheBucket. The first test drives the presenter's group view and its delete. The second groups,
 * deletes and rescans through FileCleaner's cached results and its single executor.
 */
package app.clean.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;
import app.presenter.FileCleaner;
import app.util2.FileScanner;
import app.util2.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class FileCleanPresenterTest {

    /**
     * The bucket's totals match its one child. When selected, selectedSize is the whole size,
     * otherwise 0. For example, ("b", 5, false) gives total 5 and selected 0.
     */
    private static CacheBucket bucket(String name, int size, boolean selected) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        CacheChild child = new CacheChild();
        child.setPath(f.getAbsolutePath());
        child.setFileSize(size);
        child.setSelect(selected);
        List<CacheChild> children = new ArrayList<>();
        children.add(child);
        CacheBucket bucket = new CacheBucket();
        bucket.setChildren(children);
        bucket.setTotalSize(size);
        bucket.setSelectedSize(selected ? size : 0);
        return bucket;
    }

    @Test
    public void shownGroupCarriesTheSizesAndDeletingKeepsTheOtherGroupsNamed() throws Exception {
        FileCleanPresenter presenter = new FileCleanPresenter(null);
        presenter.attach(null, null);
        SparseArray<CacheBucket> buckets = new SparseArray<>();
        buckets.put(1, bucket("a", 10, true));
        buckets.put(2, bucket("b", 5, false));
        presenter.getTempGroup().setInnerBuckets(buckets);
        presenter.getTempGroup().setTotalSize(15);
        presenter.getTempGroup().setSelectedSize(10);
        // One name per bucket. The test expects getFileName(2) to still give "y" after bucket 1 is
        // deleted, so removing one group leaves the other group's name in place.
        presenter.getFileNames().add("x");
        presenter.getFileNames().add("y");

        // With no index selected, the shown group covers the whole temp group: 15 total and 10
        // selected.
        presenter.loadCacheGroups();
        assertEquals(15, presenter.getCacheGroup().getTotalSize());
        assertEquals(10, presenter.getCacheGroup().getSelectedSize());

        // Selecting key 2 narrows the shown group to bucket b alone: total 5 and nothing selected.
        presenter.setSelectedIndex(2);
        presenter.loadCacheGroups();
        assertEquals(5, presenter.getCacheGroup().getTotalSize());
        assertEquals(0, presenter.getCacheGroup().getSelectedSize());

        presenter.setSelectedIndex(1);
        presenter.loadCacheGroups();
        // Only the selected child's file, a, is removed. Bucket 1 drops out of the temp group,
        // leaving one bucket under key 2 with total 5.
        presenter.delete();
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a").exists());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b").exists());
        assertEquals(1, presenter.getTempGroup().getBuckets().size());
        assertEquals(5, presenter.getTempGroup().getBuckets().get(2).getTotalSize());
        assertEquals("y", presenter.getFileName(2));
    }

    @Test
    public void rescanAfterACleanSelectsTheFilesLeftInTheSizeBucketsToo() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        bucket("c", 10, true);
        bucket("d", 5, true);
        SparseArray<CacheBucket> byDay = new SparseArray<>();
        SparseArray<CacheBucket> bySize = new SparseArray<>();
        // Groups the two files both by day and by size. The returned value becomes both the total
        // and the selected size, so the group starts fully selected.
        long total = FileScanner.groupFilesBySize(dir.getAbsolutePath() + "/", new String[]{"c", "d"}, byDay, bySize, null);
        CacheGroup group = new CacheGroup();
        group.setTotalSize(total);
        group.setSelectedSize(total);
        group.setInnerBuckets(byDay);
        group.setOuterBuckets(bySize);
        // The test expects the later scanCategories call for category 3 to find and update this
        // same group object through the map.
        FileCleaner.cachedResults.put(3, group);
        // Only c stays selected in the size bucket, so deleteSelected removes c and leaves d.
        for (CacheChild child : bySize.valueAt(0).getChildren()) {
            child.setSelect(child.getName().equals("c"));
        }
        FileCleaner.deleteSelected(group);

        FileCleaner.scanCategories(new int[]{3}, null);
        // Waiting on an empty task submitted after the rescan lets the work queued ahead of it on
        // that executor finish before the asserts.
        ThreadPools.getSingleExecutor().submit(() -> { }).get();
        FileCleaner.cachedResults.remove(3);
        // After the rescan only d, 5 bytes, is left, and it counts as selected both in the group
        // and in the size bucket.
        assertEquals(5, group.getSelectedSize());
        assertEquals(5, bySize.valueAt(0).getSelectedSize());
    }
}
