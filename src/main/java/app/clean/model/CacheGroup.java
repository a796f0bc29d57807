package app.clean.model;

import android.util.SparseArray;

/**
 * Scanned files of one category, in buckets: inner buckets by day, outer buckets by size level.
 */
public class CacheGroup {

    public long totalSize;

    public long selectedSize;

    public boolean scanned;

    public SparseArray<CacheBucket> innerBuckets;

    public SparseArray<CacheBucket> outerBuckets;

    public CacheGroup() {
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(long selectedSize) {
        this.selectedSize = selectedSize;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public SparseArray<CacheBucket> getInnerBuckets() {
        return innerBuckets;
    }

    public void setInnerBuckets(SparseArray<CacheBucket> innerBuckets) {
        this.innerBuckets = innerBuckets;
    }

    public SparseArray<CacheBucket> getOuterBuckets() {
        return outerBuckets;
    }

    public void setOuterBuckets(SparseArray<CacheBucket> outerBuckets) {
        this.outerBuckets = outerBuckets;
    }

    /** The buckets the group was built with: by day if it has them, else by size. */
    public SparseArray<CacheBucket> getBuckets() {
        return innerBuckets != null ? innerBuckets : outerBuckets;
    }
}
