/*
 * Pins the natural ordering of AppInfo and of TreeNode, and which bucket map CacheGroup.getBuckets
 * returns. Each test builds its items in a scrambled order and compares the result with the exact
 * expected sequence.
 */
package app.clean.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.SparseArray;

import com.quanminclean.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelOrderTest {

    @Test
    public void userAppsSortBeforeSystemAppsThenByPackageName() {
        // The second constructor argument is the system flag the ordering reads first. sysA
        // therefore sorts last even though its package name sorts first.
        AppInfo sysA = new AppInfo(null, true, null, "a.sys", "", 0, 0);
        AppInfo userB = new AppInfo(null, false, null, "b.user", "", 0, 0);
        AppInfo userA = new AppInfo(null, false, null, "a.user", "", 0, 0);
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(sysA, userB, userA));
        Collections.sort(apps);
        assertEquals(Arrays.asList(userA, userB, sysA), apps);
    }

    @Test
    public void systemCacheNodeSortsLastOthersBySize() {
        // The special node is recognised by a name equal to the system_cache string resource, so
        // the name is read from resources. Sorted by size alone, its size of 1 would put it first.
        String systemCache = RuntimeEnvironment.getApplication().getString(R.string.system_cache);
        TreeNode system = new TreeNode().setName(systemCache).setSize(1);
        TreeNode big = new TreeNode().setName("big").setSize(300);
        TreeNode small = new TreeNode().setName("small").setSize(20);
        List<TreeNode> nodes = new ArrayList<>(Arrays.asList(big, system, small));
        Collections.sort(nodes);
        assertEquals(Arrays.asList(small, big, system), nodes);
    }

    @Test
    public void groupBucketsAreTheDayBucketsWhenSetElseTheSizeBuckets() {
        CacheGroup group = new CacheGroup();
        SparseArray<CacheBucket> bySize = new SparseArray<>();
        // getBuckets returns the outer map until an inner map is set; after that the inner map
        // wins. assertSame checks identity, not equal content.
        group.setOuterBuckets(bySize);
        assertSame(bySize, group.getBuckets());
        SparseArray<CacheBucket> byDay = new SparseArray<>();
        group.setInnerBuckets(byDay);
        assertSame(byDay, group.getBuckets());
    }
}
