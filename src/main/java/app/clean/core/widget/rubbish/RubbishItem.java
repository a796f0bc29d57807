package app.clean.core.widget.rubbish;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.clean.model.AppInfo;
import app.main.core.ui.list.FileListItem;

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

    /** A junk file row (install package, temp, log or ad file). */
    public static RubbishItem of(Context context, FileListItem file) {
        RubbishItem item = new RubbishItem();
        item.name = file.getName();
        item.icon = file.icon;
        item.size = file.getFileSize();
        return item;
    }
}
