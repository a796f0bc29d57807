/*
 * A singleton that lists, as ResourceEntry paths, the Android/data folder of every secondary
 * storage volume, found from the app's per-volume external cache folders.
 */
package app.data.storage;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.lockscreen.AppHolder;
import h.t.a.path.ResourceEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app-data folders of the storage volumes other than the primary one.
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public List<ResourceEntry> getStorageList() {
        List<ResourceEntry> list = new ArrayList<>();
        Context context = AppHolder.getContext();
        // Without an application context there is nothing to look up, so the list comes back
        // empty.
        if (context == null) {
            return list;
        }
        // An entry can be null for a volume that is not available right now, so each one is
        // checked.
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        // index 0 is the primary volume, which FileScanner.scanAllStorage walks itself
        for (int i = 1; i < dirs.length; i++) {
            // Goes from the cache folder to the package folder and then to its parent:
            // /storage/1234-ABCD/Android/data/<package>/cache yields
            // /storage/1234-ABCD/Android/data.
            File dataDir = dirs[i] == null ? null : dirs[i].getParentFile();
            if (dataDir != null && dataDir.getParentFile() != null) {
                list.add(new ResourceEntry(dataDir.getParentFile().getAbsolutePath()));
            }
        }
        return list;
    }
}
