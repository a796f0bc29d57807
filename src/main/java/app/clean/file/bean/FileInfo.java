/*
 * Room entity for one scanned file: name, path, size, times and two type codes are stored as
 * columns, while the similarity data lives only in memory. cloneFromFileInfo copies every field
 * from another instance through the setters.
 */
package app.clean.file.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.similarity.ImageMatcher;

/**
 * One scanned file, a row of the table FileInfo (the scan-result cache of FileDao).
 */
@Entity(tableName = "FileInfo")
public class FileInfo {

    /**
     * Room assigns the key on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String name;

    public String path;

    public long size;

    @ColumnInfo(name = "last_modified")
    public long lastModified;

    @ColumnInfo(name = "file_type")
    public int fileType;

    @ColumnInfo(name = "clean_type")
    public int cleanType;

    @ColumnInfo(name = "update_data_time")
    public long updateDataTime;

    @Ignore
    public transient ImageMatcher similarData;

    public FileInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns this, so a path can be set inside a chain of calls.
     */
    public FileInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getCleanType() {
        return cleanType;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public long getUpdateDataTime() {
        return updateDataTime;
    }

    public void setUpdateDataTime(long updateDataTime) {
        this.updateDataTime = updateDataTime;
    }

    public ImageMatcher getSimilarData() {
        return similarData;
    }

    public void setSimilarData(ImageMatcher similarData) {
        this.similarData = similarData;
    }

    /**
     * Overwrites all nine fields including id, so both objects then carry the same key. The
     * matcher is assigned by reference, so both hold the same ImageMatcher.
     */
    public void cloneFromFileInfo(FileInfo other) {
        setId(other.getId());
        setName(other.getName());
        setPath(other.getPath());
        setSize(other.getSize());
        setLastModified(other.getLastModified());
        setFileType(other.getFileType());
        setCleanType(other.getCleanType());
        setUpdateDataTime(other.getUpdateDataTime());
        setSimilarData(other.getSimilarData());
    }
}
