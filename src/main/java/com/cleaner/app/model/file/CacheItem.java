package com.cleaner.app.model.file;

/**
 * One app-cache file: the folder it is grouped under, its size, path and time.
 */
public class CacheItem {

    private final String groupName;
    private final long size;
    private final String path;
    private final long time;

    public CacheItem(String groupName, long size, String path, long time) {
        this.groupName = groupName;
        this.size = size;
        this.path = path;
        this.time = time;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
