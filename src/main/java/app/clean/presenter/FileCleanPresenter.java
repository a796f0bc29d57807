/*
 * Builds a per-group picture of the scanned cache files from CacheScanner and deletes the files
 * the user has selected. onAttach rebuilds tempGroup from scratch, grouping items by group name
 * into buckets whose keys come from fileNames. It then calls loadCacheGroups, which copies either
 * every bucket or the single bucket at selectedIndex into cacheGroup, the group the view shows.
 * delete walks cacheGroup and, for a single-bucket view, tempGroup too, removing selected children
 * from disk and from the size totals.
 */
package app.clean.presenter;

import android.util.SparseArray;

import app.mvp.BasePresenter;
import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;
import com.cleaner.app.model.file.CacheItem;
import app.util2.FileScanner;
import app.util2.DateUtils;
import com.cleaner.app.manager.CacheScanner;
import h.t.a.ad.contract.RewardAdContract;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileCleanPresenter extends BasePresenter<RewardAdContract> {
    /**
     * The group presented and deleted from; rebuilt from tempGroup by loadCacheGroups.
     */
    public CacheGroup cacheGroup;
    /**
     * Distinct group names in first-seen order; a name at position p owns bucket key p + 1.
     */
    public List<String> fileNames;
    /**
     * 0 means all buckets are shown; any other value is the bucket key of the only bucket shown.
     */
    public int selectedIndex;
    /**
     * Full scan result, built once per onAttach; every child starts selected.
     */
    public CacheGroup tempGroup;

    public FileCleanPresenter(LifecycleProvider<ActivityEvent> baseViewContext) {
        super(baseViewContext);
        this.cacheGroup = new CacheGroup();
        this.tempGroup = new CacheGroup();
        this.fileNames = new ArrayList();
        this.selectedIndex = 0;
    }

    /**
     * Counts from the end: with names [a, b, c], i = 1 gives "c", i = 3 gives "a", and i = 4 gives
     * "".
     */
    public String getFileNameFromEnd(int i) {
        if (this.fileNames.size() < i) {
            return "";
        }
        return this.fileNames.get(this.fileNames.size() - i);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * cacheGroup is cleaned first. With a single bucket selected, the same key in tempGroup is
     * then cleaned so the full scan also loses the deleted files.
     */
    public void delete() {
        removeSelectedFiles(this.cacheGroup);
        if (this.selectedIndex != 0) {
            removeSelectedFile(this.tempGroup, this.selectedIndex);
        }
    }

    /**
     * Deletes each selected child's file and subtracts its size from both the bucket and group
     * totals. The bucket's selected size is reset, and the key is dropped once no children are
     * left; the group's selected size is left as it is.
     */
    private void removeSelectedFile(CacheGroup group, int key) {
        CacheBucket cacheBucket = group.getBuckets().get(key);
        Iterator<CacheChild> it = cacheBucket.getChildren().iterator();
        while (it.hasNext()) {
            CacheChild next = it.next();
            if (next.isSelect()) {
                FileScanner.deleteFile(next.getPath());
                cacheBucket.setTotalSize(cacheBucket.getTotalSize() - next.getFileSize());
                group.setTotalSize(group.getTotalSize() - next.getFileSize());
                it.remove();
            }
        }
        cacheBucket.setSelectedSize(0);
        // An emptied bucket is removed by key, so the other keys and their names in fileNames
        // still match.
        if (cacheBucket.getChildren().size() == 0) {
            group.getBuckets().remove(key);
        }
    }

    /**
     * Same clean-up as removeSelectedFile, but over every bucket of the group, ending with the
     * group's selected size set to 0.
     */
    private void removeSelectedFiles(CacheGroup group) {
        for (int i = 0; group.getBuckets() != null && i < group.getBuckets().size(); i++) {
            CacheBucket cacheBucket = group.getBuckets().valueAt(i);
            Iterator<CacheChild> it = cacheBucket.getChildren().iterator();
            while (it.hasNext()) {
                CacheChild next = it.next();
                if (next.isSelect()) {
                    FileScanner.deleteFile(next.getPath());
                    cacheBucket.setTotalSize(cacheBucket.getTotalSize() - next.getFileSize());
                    group.setTotalSize(group.getTotalSize() - next.getFileSize());
                    it.remove();
                }
            }
            cacheBucket.setSelectedSize(0);
            if (cacheBucket.getChildren().size() == 0) {
                // Removing at i shifts the next bucket into slot i, so i is stepped back;
                // otherwise, of buckets at indices 1 and 2, the one at 2 would be skipped after
                // removing 1.
                group.getBuckets().removeAt(i);
                i--;
            }
        }
        group.setSelectedSize(0);
    }

    /**
     * Puts a fresh SparseArray into cacheGroup on each call, so removing keys from cacheGroup
     * never removes them from tempGroup's array. The bucket objects themselves are the same
     * instances in both.
     */
    public void loadCacheGroups() {
        // Single-bucket mode: cacheGroup's totals become that bucket's totals and its array holds
        // only that key.
        if (this.selectedIndex != 0) {
            CacheBucket valueAt = this.tempGroup.getBuckets().get(this.selectedIndex);
            SparseArray<CacheBucket> sparseArray = new SparseArray<>();
            sparseArray.put(this.selectedIndex, valueAt);
            this.cacheGroup.setSelectedSize(valueAt.getSelectedSize());
            this.cacheGroup.setTotalSize(valueAt.getTotalSize());
            this.cacheGroup.setInnerBuckets(sparseArray);
            return;
        }
        this.cacheGroup.setTotalSize(this.tempGroup.getTotalSize());
        this.cacheGroup.setSelectedSize(this.tempGroup.getSelectedSize());
        SparseArray<CacheBucket> sparseArray2 = new SparseArray<>();
        SparseArray<CacheBucket> buckets = this.tempGroup.getBuckets();
        // Keys are copied unchanged so bucket keys keep pointing at the same fileNames positions.
        for (int i = 0; buckets != null && i < buckets.size(); i++) {
            sparseArray2.put(buckets.keyAt(i), buckets.valueAt(i));
        }
        this.cacheGroup.setInnerBuckets(sparseArray2);
    }

    public CacheGroup getTempGroup() {
        return this.tempGroup;
    }

    public List<String> getFileNames() {
        return this.fileNames;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public CacheGroup getCacheGroup() {
        return this.cacheGroup;
    }

    /**
     * Takes a 1-based position, matching bucket keys: i = 1 gives fileNames.get(0).
     */
    public String getFileName(int i) {
        if (this.fileNames.size() < i) {
            return "";
        }
        return this.fileNames.get(i - 1);
    }

    /**
     * Adds one scanned item to the bucket for its group name, creating the name entry, the bucket
     * and its child list as needed, and returns the running total plus the item's size. For
     * example, items (A, 10), (B, 5), (A, 3) give fileNames [A, B], bucket 1 with total 13 and two
     * children, bucket 2 with total 5, and a total of 18.
     */
    private long accumulateItem(long total, CacheItem cacheItem, SparseArray<CacheBucket> sparseArray) {
        int i;
        String groupName = cacheItem.getGroupName();
        if (this.fileNames.contains(groupName)) {
            i = this.fileNames.indexOf(groupName);
        } else {
            this.fileNames.add(groupName);
            i = this.fileNames.size() - 1;
        }
        // Bucket keys are 1-based positions in fileNames
        int key = i + 1;
        CacheBucket cacheBucket = sparseArray.get(key);
        if (cacheBucket == null) {
            cacheBucket = new CacheBucket();
            // New names always get the largest key so far, which suits append.
            sparseArray.append(key, cacheBucket);
        }
        List<CacheChild> children = cacheBucket.getChildren();
        if (children == null) {
            children = new ArrayList<>();
            cacheBucket.setChildren(children);
        }
        long size = cacheItem.getSize();
        cacheBucket.setTotalSize(cacheBucket.getTotalSize() + size);
        // Selected size tracks the total because every child is added already selected.
        cacheBucket.setSelectedSize(cacheBucket.getTotalSize());
        CacheChild cacheChild = new CacheChild();
        cacheChild.setFileSize(size);
        cacheChild.setPath(cacheItem.getPath());
        // Each child keeps only the start of the day of its item's time.
        cacheChild.setDay(DateUtils.startOfDay(cacheItem.getTime()));
        cacheChild.setSelect(true);
        children.add(cacheChild);
        return total + size;
    }

    /**
     * Resets all state before rebuilding, so repeated attaches do not stack names or buckets. With
     * no items, tempGroup stays new and empty, and the null check in loadCacheGroups' loop covers
     * a missing bucket array.
     */
    @Override
    public void onAttach() {
        this.selectedIndex = 0;
        this.fileNames.clear();
        this.cacheGroup = new CacheGroup();
        this.tempGroup = new CacheGroup();
        List<CacheItem> items = CacheScanner.getInstance().getItems();
        if (items != null && items.size() != 0) {
            SparseArray<CacheBucket> sparseArray = new SparseArray<>();
            long total = 0;
            for (int i = 0; i < items.size(); i++) {
                total = accumulateItem(total, items.get(i), sparseArray);
            }
            this.tempGroup.setTotalSize(total);
            this.tempGroup.setSelectedSize(total);
            this.tempGroup.setInnerBuckets(sparseArray);
        }
        loadCacheGroups();
    }
}
