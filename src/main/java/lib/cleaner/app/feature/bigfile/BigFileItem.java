/*
 * FileInfo subclass that adds a selection flag for the big-file list. from fills a new, unselected
 * item through cloneFromFileInfo, and getFileSize returns the inherited size.
 */
package lib.cleaner.app.feature.bigfile;

import app.clean.file.bean.FileInfo;

/**
 * One large file in the list, with its selection.
 */
public class BigFileItem extends FileInfo {

    public boolean selected;

    public static BigFileItem from(FileInfo info) {
        BigFileItem item = new BigFileItem();
        item.cloneFromFileInfo(info);
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getFileSize() {
        return getSize();
    }
}
