package app.main.core.ui.list;

import android.graphics.drawable.Drawable;

import app.clean.file.bean.FileInfo;

/**
 * A row of the junk file list (apk, temp, log or ad file): icon, kind and whether its apk is installed.
 */
public class FileListItem extends FileInfo {

    public Drawable icon;

    /** 0 apk, 1 temp, 2 log, 3 ad file */
    public int iconType;

    public boolean installed;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getType() {
        return iconType;
    }

    public void setFileName(String fileName) {
        setName(fileName);
    }

    public String getFilePath() {
        return getPath();
    }

    public void setFilePath(String filePath) {
        setPath(filePath);
    }

    public long getFileSize() {
        return getSize();
    }

    public void setFileSize(long fileSize) {
        setSize(fileSize);
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
