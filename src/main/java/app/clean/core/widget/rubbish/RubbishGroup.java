package app.clean.core.widget.rubbish;

import android.content.Context;

import java.util.ArrayList;

/**
 * One group of the home junk list (system cache, install packages, temp, log, ad files): its rows,
 * their total size, and whether the group is checked, expanded and shown.
 */
public class RubbishGroup {

    public String title;
    public final ArrayList<RubbishItem> items = new ArrayList<>();
    public long totalSize;
    public boolean checked;
    public boolean expanded;
    public boolean visible;

    public static RubbishGroup create(Context context, String title) {
        RubbishGroup group = new RubbishGroup();
        group.title = title;
        return group;
    }

    public ArrayList<RubbishItem> getItems() {
        return items;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
