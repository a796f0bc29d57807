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

@RunWith(RobolectricTestRunner.class)
public class FileCleanPresenterTest {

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
        presenter.getFileNames().add("x");
        presenter.getFileNames().add("y");

        presenter.loadCacheGroups();
        assertEquals(15, presenter.getCacheGroup().getTotalSize());
        assertEquals(10, presenter.getCacheGroup().getSelectedSize());

        presenter.setSelectedIndex(2);
        presenter.loadCacheGroups();
        assertEquals(5, presenter.getCacheGroup().getTotalSize());
        assertEquals(0, presenter.getCacheGroup().getSelectedSize());

        presenter.setSelectedIndex(1);
        presenter.loadCacheGroups();
        presenter.delete();
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a").exists());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b").exists());
        assertEquals(1, presenter.getTempGroup().getBuckets().size());
        assertEquals(5, presenter.getTempGroup().getBuckets().get(2).getTotalSize());
        assertEquals("y", presenter.getFileName(2));
    }
}
