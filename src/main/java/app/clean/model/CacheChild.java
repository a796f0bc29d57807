package app.clean.model;

import app.clean.file.bean.FileInfo;

/**
 * One file in a CacheBucket, with its selection and the start of its day.
 */
public class CacheChild extends FileInfo {

    public boolean select;

    public long day;

    public CacheChild() {
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getFileSize() {
        return getSize();
    }

    public void setFileSize(long fileSize) {
        setSize(fileSize);
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }
}
