/*
 * Gathers files under external storage into size-counted groups keyed by numeric category codes,
 * and deletes the files the user has selected. A static initializer maps each code from 13 to 20
 * to an array of path filters in pathsByType, and to a small group value in groupByCode.
 * scanCategories walks the requested codes on a pool thread. It builds or reuses a CacheGroup per
 * code in the shared cachedGroups cache, and posts size, progress and finish callbacks to the main
 * looper. deleteSelected then removes the selected children from a group's buckets and lowers the
 * stored sizes to match.
 */
package app.storage;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.StringDecoder;
import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;
import app.util2.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileScanner {
    public static final int TYPE_AUDIO = 101;
    public static final int TYPE_VIDEO = 103;
    public static final int TYPE_IMAGE = 104;
    public static final int TYPE_APK = 106;
    public static final int TYPE_DOCUMENT = 107;
    public static final int TYPE_OTHER = 108;
    public static final int TYPE_CACHE = 111;
    public static final int TYPE_ARCHIVE = 112;

    /**
     * Filter arrays keyed by category code, 13 through 20. scanCategories hands the array for a
     * code to the size grouping call, and a code with no entry yields null there.
     */
    public static final SparseArray<String[]> pathsByType = new SparseArray<>();
    /**
     * Maps each category code from 13 to 20 to a value from 0 to 2, with codes sharing values; for
     * example 14, 15 and 17 all map to 1.
     */
    public static final SparseIntArray groupByCode = new SparseIntArray();

    /**
     * Results kept per category code between scans, so a second scan of the same code reuses the
     * stored group instead of reading storage again. It is read and written from the pool thread
     * in scanCategories.
     */
    public static SparseArray<CacheGroup> cachedGroups;

    static {
        groupByCode.append(13, 0);
        groupByCode.append(14, 1);
        groupByCode.append(15, 1);
        groupByCode.append(16, 2);
        groupByCode.append(17, 1);
        groupByCode.append(18, 2);
        groupByCode.append(19, 0);
        groupByCode.append(20, 0);
        // Runs at class load, so the directory listings behind code 19 reflect storage at that
        // moment. cachedGroups starts empty right after.
        initScanPaths();
        cachedGroups = new SparseArray<>();
    }

    /**
     * Fills pathsByType with fixed filter arrays for codes 13, 14, 15, 16, 17, 18 and 20, then
     * builds code 19 from directory listings. Calling it again replaces each entry, since
     * SparseArray.append falls back to put for a key not above the largest one stored.
     */
    public static void initScanPaths() {
        String[] cacheFileFilter = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        pathsByType.append(13, cacheFileFilter);


        String[] docFileFilter = {StringDecoder.decode("")};

        pathsByType.append(16, docFileFilter);

        String[] imgFileFilter = {StringDecoder.decode(""),
                StringDecoder.decode("")};

        pathsByType.append(14, imgFileFilter);

        String[] audioFileFilter = {StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        pathsByType.append(15, audioFileFilter);

        String[] videoFileFilter = {StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        pathsByType.append(17, videoFileFilter);

        String[] archiveFileFilters = {StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        pathsByType.append(18, archiveFileFilters);

        String[] otherFileFilters = {StringDecoder.decode(""),
                StringDecoder.decode("")};

        pathsByType.append(20, otherFileFilters);


        // One path per entry of the scanned directories, built from the templates below
        List<String> paths = new ArrayList<>();
        // Each of the two templates gets its placeholder replaced by every name returned for one
        // directory, so two names in the first directory and one in the second give three paths.
        String apkPath = StringDecoder.decode("");
        File f = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(""));
        // A missing directory, a plain file or a null listing adds nothing, leaving code 19 with
        // fewer or zero paths rather than failing.
        if (f.exists() && f.isDirectory()) {
            File[] listFiles = f.listFiles();
            if (listFiles != null) {
                for (String s : app.util2.FileScanner.filterValidNames(listFiles)) {
                    paths.add(apkPath.replace(StringDecoder.decode(""), s));
                }
            }
        }

        String packPath = StringDecoder.decode("");
        f = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(""));
        if (f.exists() && f.isDirectory()) {
            File[] listFiles = f.listFiles();
            if (listFiles != null) {
                for (String s : app.util2.FileScanner.filterValidNames(listFiles)) {
                    paths.add(packPath.replace(StringDecoder.decode(""), s));
                }
            }
        }

        // Stored even when the list is empty, so pathsByType.get(19) is not null after this runs.
        pathsByType.append(19, paths.toArray(new String[paths.size()]));
    }

    /**
     * Returns at once: the work runs on a pool thread, and the listener, which may be null, hears
     * of it on the main looper. For each code it posts onSizeCounted and then onProgress, and
     * after the last code it posts onFinish. For codes {13, 19} the order is size 13, progress 13
     * with 0, size 19, progress 19 with 1, then finish.
     */
    public static void scanCategories(final int[] categories, final app.util2.FileScanner.ProgressListener listener) {
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for (int j = 0; j < categories.length; j++) {
                    final int type = categories[j];
                    // A group already in the cache skips the storage walk and goes to the else
                    // branch.
                    CacheGroup g = cachedGroups.get(type, null);
                    if (g == null) {
                        g = new CacheGroup();
                        SparseArray<CacheBucket> folderBuckets = new SparseArray<>();
                        SparseArray<CacheBucket> suffixBuckets = new SparseArray<>();
                        // The returned count becomes the group's total and selected size, and the
                        // two arrays passed in are stored as its inner and outer buckets, so a
                        // fresh group starts fully selected.
                        final long count = app.util2.FileScanner.groupFilesBySize(android.os.Environment.getExternalStorageDirectory().getAbsolutePath(),
                                pathsByType.get(type), folderBuckets, suffixBuckets, listener);
                        if (listener != null) {
                            // The count is held in a final local so the posted task reports the
                            // value from this iteration.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSizeCounted(type, count);
                                }
                            });
                        }
                        g.setTotalSize(count);
                        g.setSelectedSize(count);
                        g.setInnerBuckets(folderBuckets);
                        g.setOuterBuckets(suffixBuckets);
                        cachedGroups.append(type, g);
                    } else {

                        // Reselects every child of each inner bucket and sets each bucket's
                        // selected size back to its total, matching the fully selected state of a
                        // fresh scan.
                        for (int i = 0; i < g.getInnerBuckets().size(); i++) {
                            CacheBucket b = g.getInnerBuckets().valueAt(i);
                            for (CacheChild child : b.getChildren()) {
                                child.setSelect(true);
                            }
                            b.setSelectedSize(b.getTotalSize());
                        }

                        g.setSelectedSize(g.getTotalSize());

                        if (listener != null) {
                            final long size = g.getTotalSize();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSizeCounted(type, size);
                                }
                            });
                        }
                    }
                    // Set on both branches, after the group is in the cache.
                    g.setScanned(true);
                    if (listener != null) {
                        // Zero-based position in the categories array, not the category code.
                        final int curr = j;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(type, curr);
                            }
                        });
                    }
                }
                if (listener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Deletes from disk every selected child of the group, first through its inner buckets, then
     * through its outer buckets, and updates the kept sizes. Any exception ends the work where it
     * occurred and is printed, not rethrown.
     */
    public static void deleteSelected(CacheGroup group) {
        try {
            for (int i = 0; i < group.getInnerBuckets().size(); i++) {
                CacheBucket folderBucket = group.getInnerBuckets().valueAt(i);
                Iterator<CacheChild> it = folderBucket.getChildren().iterator();

                while (it.hasNext()) {
                    CacheChild child = it.next();
                    if (child.isSelect()) {
                        app.util2.FileScanner.deleteFile(child.getPath());
                        // The bucket total drops by the size of each deleted child.
                        folderBucket.setTotalSize(folderBucket.getTotalSize() - child.getFileSize());
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the children.
                        it.remove();
                    }
                }

                // No selected children remain in this bucket, so its selected size is zero.
                folderBucket.setSelectedSize(0L);
                if (folderBucket.getChildren().size() == 0) {
                    // Stepping i back makes the loop visit the entry that moves into index i. With
                    // buckets at 0, 1 and 2, emptying 1 sends i to 0 and then 1, which now holds
                    // the former 2.
                    group.getInnerBuckets().removeAt(i);
                    i--;
                }
            }

            for (int i = 0; i < group.getOuterBuckets().size(); i++) {
                CacheBucket suffixBucket = group.getOuterBuckets().valueAt(i);
                Iterator<CacheChild> it = suffixBucket.getChildren().iterator();

                while (it.hasNext()) {
                    CacheChild child = it.next();
                    if (child.isSelect()) {
                        app.util2.FileScanner.deleteFile(child.getPath());
                        suffixBucket.setTotalSize(suffixBucket.getTotalSize() - child.getFileSize());
                        // The group total is lowered in this pass, once per deleted child.
                        group.setTotalSize(group.getTotalSize() - child.getFileSize());
                        it.remove();
                    }
                }

                suffixBucket.setSelectedSize(0L);
                if (suffixBucket.getChildren().size() == 0) {
                    group.getOuterBuckets().removeAt(i);
                    i--;
                }
            }

            // Every selected child has been removed, so nothing in the group stays selected.
            group.setSelectedSize(0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
