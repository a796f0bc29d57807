package app.clean.core.widget.rubbish;

import android.graphics.drawable.Drawable;

import app.clean.model.AppInfo;

/**
 * One row of a home junk group: an app's cache or one junk file, with its name, icon and size.
 */
public class RubbishItem {

    public String name;
    public Drawable icon;
    public long size;

    /** An app's cache row. */
    public static RubbishItem of(AppInfo record) {
        RubbishItem item = new RubbishItem();
        item.name = record.getLabel();
        item.icon = record.getIcon();
        item.size = record.getSize();
        return item;
    }
}
