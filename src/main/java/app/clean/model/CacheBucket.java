package app.clean.model;

import java.util.List;

/**
 * One bucket of a CacheGroup: its files, their total size and the size of the selected ones.
 */
public class CacheBucket {

    public List<CacheChild> children;

    public long totalSize;

    public long selectedSize;

    public CacheBucket() {
    }

    public List<CacheChild> getChildren() {
        return children;
    }

    public void setChildren(List<CacheChild> children) {
        this.children = children;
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
}
