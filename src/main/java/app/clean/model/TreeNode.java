/*
 * Models a node in a tree of cache entries, with name, path, summary, size, a child list and flags
 * for expanded, selectable and system. Most setters return this for chaining. compareTo sorts
 * nodes by size and forces the node named by the system_cache string resource to the end.
 */
package app.clean.model;

import com.quanminclean.clean.R;

import java.util.ArrayList;

import app.lockscreen.AppHolder;

public class TreeNode implements Comparable<TreeNode> {
    public String name;
    public String path;
    public String summary;
    public long size;
    public ArrayList<TreeNode> children;
    public boolean expanded;
    public boolean selectable;
    public boolean system;

    /**
     * Starts with an empty child list, so getChildren is non-null until setChildren replaces it.
     * Nodes start collapsed, selectable and not system.
     */
    public TreeNode() {
        children = new ArrayList<TreeNode>();
        expanded = false;
        selectable = true;
        system = false;
    }

    public TreeNode setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSummary() {
        return summary;
    }

    public long getSize() {
        return size;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSystem() {
        return system;
    }

    public TreeNode setSize(long size) {
        this.size = size;
        return this;
    }

    public TreeNode setPath(String path) {
        this.path = path;
        return this;
    }

    public TreeNode setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public ArrayList<TreeNode> getChildren() {
        return children;
    }

    public TreeNode setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public TreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }
    public TreeNode setChildren(ArrayList<TreeNode> mChildren) {
        this.children = mChildren;
        return this;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    /**
     * Looks up the system_cache string through AppHolder.getContext() on every comparison, so a
     * context must be available while sorting. A node with that name ranks after any other, and
     * this node's name is checked first. Otherwise the smaller size comes first: sizes 100 and 250
     * give -1, and equal sizes give 0.
     */
    @Override
    public int compareTo(TreeNode node) {
        final String title = AppHolder.getContext().getString(R.string.system_cache);
        if (null != name && name.equals(title)) {
            return 1;
        }
        if (null != node.name && node.name.equals(title)) {
            return -1;
        }

        if (size > node.size) {
            return 1;
        } else if (size < node.size) {
            return -1;
        }
        return 0;
    }
}
