package app.clean.ui;

import app.clean.file.bean.FileInfo;

import java.util.List;

/**
 * One picture, or a group of similar pictures (then {@link #childData} holds them).
 * Its field names are the keys of the saved groups JSON.
 */
public class PhotoItem extends FileInfo {

    public int fileId;

    public String mPath;

    public String thumPath;

    public long createDate;

    public long fileSize;

    public List<PhotoItem> childData;

    /** the picture kept in its group */
    public boolean isBest;

    /** chosen for deletion */
    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<PhotoItem> getChildData() {
        return childData;
    }

    public void setChildData(List<PhotoItem> childData) {
        this.childData = childData;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setBeanPath(String path) {
        this.mPath = path;
        setPath(path);
    }
}
