/*
 * Wraps a TreeNode as a child row of cache data, tagged with an int type and a selected flag.
 * getItemKind returns 1 here, where SectionItem returns 0, so code holding CacheEntry values can
 * tell the two kinds apart.
 */
package app.clean.model;

import app.clean.model.cache.CacheEntry;

public class CacheItemWrapper implements CacheEntry {
    /**
     * Type values run from 0 to 3, but the constructor and setType accept any int without
     * checking.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;
    public TreeNode node;
    public boolean selected;

    public int type;

    public CacheItemWrapper(TreeNode node, int type) {
        this.node = node;
        this.type = type;
    }

    public CacheItemWrapper setNode(TreeNode node) {
        this.node = node;
        return this;
    }

    @Override
    public int getItemKind() {
        return 1;
    }

    public TreeNode getNode() {
        return node;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getType() {
        return type;
    }

    public CacheItemWrapper setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }
}
