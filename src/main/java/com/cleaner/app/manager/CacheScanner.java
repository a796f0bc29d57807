/*
 * Keeps one process-wide list of app-cache files, filled by a full storage scan of category 2 on
 * the first read and reused until clear or clearAll drops it. Each found file becomes a CacheItem
 * grouped under its parent folder's name. getTotalSize sums the kept sizes, and clearAll deletes
 * each kept file before it forgets the list.
 */
package com.cleaner.app.manager;

import app.clean.file.bean.FileInfo;
import app.util2.FileScanner;

import com.cleaner.app.model.file.CacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the app-cache files (scan category 2), keeps them grouped by their folder, and deletes them.
 */
public class CacheScanner {

    private static final CacheScanner INSTANCE = new CacheScanner();

    private List<CacheItem> items;

    public static CacheScanner getInstance() {
        return INSTANCE;
    }

    public synchronized List<CacheItem> getItems() {
        // Null means the list was never scanned or was dropped, so only the first read after that
        // pays for the scan.
        if (items == null) {
            List<FileInfo> files = new ArrayList<>();
            FileScanner.scanAllStorage(files, 2, System.currentTimeMillis(), false, null);
            items = new ArrayList<>();
            for (FileInfo file : files) {
                // The group is the name of the direct parent folder, so /sdcard/a/cache/x.tmp is
                // grouped as "cache". A path with no parent is grouped under "".
                File parent = new File(file.getPath()).getParentFile();
                items.add(new CacheItem(parent == null ? "" : parent.getName(), file.getSize(), file.getPath(),
                        file.getLastModified()));
            }
        }
        return items;
    }

    public long getTotalSize() {
        long total = 0;
        for (CacheItem item : getItems()) {
            total += item.getSize();
        }
        return total;
    }

    /** deletes every kept file */
    public synchronized void clearAll() {
        for (CacheItem item : getItems()) {
            FileScanner.deleteFile(item.getPath());
        }
        items = null;
    }

    /** forgets the kept files: the next read scans again */
    public synchronized void clear() {
        items = null;
    }
}
