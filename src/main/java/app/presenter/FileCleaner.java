/*
 * Builds per-category lists of storage paths, scans them off the main thread into CacheGroup
 * results cached by category id, and lets callers take or delete the selected files. initPaths
 * fills pathsByType when the class loads, mixing fixed decoded paths with templates filled in from
 * directory entries found under two external-storage folders. scanCategories reads those paths,
 * stores each resulting CacheGroup in cachedResults and reports to a listener on the main thread.
 * takeSelectedInner, takeSelectedOuter and deleteSelected remove selected children while keeping
 * bucket and group sizes in step. groupBySize and groupByDate build new groups from a plain file
 * list, with every child preselected by toFileItem.
 */
package app.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;
import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;
import app.util2.DateUtils;
import app.util2.FileScanner;
import app.util2.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All members are static, so the path table and the scan cache are shared by every caller in the
 * process.
 */
public class FileCleaner {

    // Scan category ids
    public static final int CATEGORY_1 = 1;
    /**
     * These ids are the keys of pathsByType, typeFlags and cachedResults, and callers pass them to
     * scanCategories; id 11 is used as a bare literal with no constant.
     */
    public static final int CATEGORY_3 = 3;
    public static final int CATEGORY_4 = 4;
    public static final int CATEGORY_5 = 5;
    public static final int CATEGORY_6 = 6;
    public static final int CATEGORY_7 = 7;
    public static final int CATEGORY_8 = 8;
    public static final int CATEGORY_9 = 9;
    public static final int CATEGORY_10 = 10;
    // Scan paths, relative to external storage, per category id
    public static final SparseArray<String[]> pathsByType = new SparseArray<>();
    // Flag value per category id
    public static final SparseIntArray typeFlags = new SparseIntArray();
    // Scan results per category id, reused on later scans
    public static SparseArray<CacheGroup> cachedResults;

    static {
        // Each category id maps to a flag value of 0, 1 or 2; nothing in this class reads
        // typeFlags.
        typeFlags.append(CATEGORY_3, 0);
        typeFlags.append(CATEGORY_4, 1);
        typeFlags.append(CATEGORY_5, 1);
        typeFlags.append(CATEGORY_6, 1);
        typeFlags.append(CATEGORY_7, 2);
        typeFlags.append(CATEGORY_8, 1);
        typeFlags.append(CATEGORY_9, 0);
        typeFlags.append(CATEGORY_10, 1);
        typeFlags.append(11, 0);
        // initPaths runs while the class is being initialised, so the path table is filled before
        // any scan can read it; cachedResults starts empty and only scanCategories fills it.
        initPaths();
        cachedResults = new SparseArray<>();
    }

    /**
     * Rebuilds pathsByType from scratch by listing the external-storage folders again, so a later
     * call picks up entries that appeared after class load. Categories 3 to 9 collect paths in
     * lists that are turned into arrays at the end; categories 10 and 11 get fixed arrays.
     */
    public static void initPaths() {
        // Clearing first stops a second call from keeping arrays built from an earlier directory
        // listing.
        pathsByType.clear();

        List<String> category3Paths = new ArrayList<>();
        // These fixed entries always come first in the category 3 array, ahead of any per-entry
        // paths added below.
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));
        category3Paths.add(StringDecoder.decode(""));


        List<String> category4Paths = new ArrayList<>();
        category4Paths.add(StringDecoder.decode(""));
        category4Paths.add(StringDecoder.decode(""));


        List<String> category5Paths = new ArrayList<>();

        List<String> category7Path = new ArrayList<>();
        category7Path.add(StringDecoder.decode(""));


        List<String> category6Paths = new ArrayList<>();
        List<String> category9Path = new ArrayList<>();
        List<String> category8Path = new ArrayList<>();


        // The decoded suffix is appended to the absolute external-storage root, so this names a
        // folder whose entries feed the templates below.
        String rootPath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
        File root2File = new File(rootPath2);
        if (root2File.exists() && root2File.isDirectory()) {
            // File.list returns null when the folder cannot be read, and then no per-entry paths
            // are added from it.
            String[] rootPax2 = root2File.list();
            if (rootPax2 != null) {
                for (String somePackage : rootPax2) {
                    // Only entries whose names are exactly 32 characters long are used; any other
                    // entry adds nothing to any category.
                    if (somePackage.length() == 32) {

                        // Each template has its placeholder replaced by the entry name, so one
                        // matching entry adds six category 3 paths here and one path each to
                        // categories 4 to 9.
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));

                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));


                        category4Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category5Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category7Path.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category6Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category9Path.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category8Path.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));

                    }
                }
            }
        }

        // The second folder is handled like the first, but each matching entry adds four category
        // 3 paths and two category 5 paths.
        String rootPath3 = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
        File root3File = new File(rootPath3);
        if (root3File.exists() && root3File.isDirectory()) {
            String[] rootPax3 = root3File.list();
            if (rootPax3 != null) {
                for (String somePackage : rootPax3) {
                    if (somePackage.length() == 32) {
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category3Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));


                        category4Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category5Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category5Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));

                        category7Path.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));

                        category6Paths.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));

                        category9Path.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));
                        category8Path.add(StringDecoder.decode("").replace(StringDecoder.decode(""), somePackage));

                    }
                }
            }
        }


        // The keys are appended out of order (7 before 6, 10 before 9); SparseArray.append falls
        // back to an ordinary put when a key is not larger than all existing keys, so lookups
        // still work.
        pathsByType.append(CATEGORY_3, category3Paths.toArray(new String[category3Paths.size()]));
        pathsByType.append(CATEGORY_4, category4Paths.toArray(new String[category4Paths.size()]));
        pathsByType.append(CATEGORY_5, category5Paths.toArray(new String[category5Paths.size()]));
        pathsByType.append(CATEGORY_7, category7Path.toArray(new String[category7Path.size()]));
        pathsByType.append(CATEGORY_6, category6Paths.toArray(new String[category6Paths.size()]));
        // Category 10 scans one fixed path that does not depend on the directory listing.
        String category10Path = StringDecoder.decode("");
        pathsByType.append(CATEGORY_10, new String[]{category10Path});


        pathsByType.append(CATEGORY_9, category9Path.toArray(new String[category9Path.size()]));
        pathsByType.append(CATEGORY_8, category8Path.toArray(new String[category8Path.size()]));

        // Category 11 always gets these seven fixed paths, stored under the literal key 11.
        String[] category11Paths = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        pathsByType.append(11, category11Paths);
    }

    /**
     * Pulls every selected child out of the group's inner buckets and returns them, leaving only
     * unselected children behind. Sizes are reduced as children go: a bucket totalling 300 with a
     * selected child of 100 and an unselected child of 200 ends with total 200 and selected size
     * 0, and the group total drops by 100.
     */
    public static List<FileInfo> takeSelectedInner(CacheGroup cacheCategory) {
        List<FileInfo> deletedList = new ArrayList<>();
        try {
            SparseArray<CacheBucket> innerBuckets = cacheCategory.getInnerBuckets();
            if (innerBuckets != null) {
                for (int i = 0; i < innerBuckets.size(); i++) {
                    CacheBucket someBucket = innerBuckets.valueAt(i);
                    if (someBucket != null) {
                        List<CacheChild> childList = someBucket.getChildren();
                        // childList and getChildren() are the same list, so removing from one
                        // shortens the loop bound read on the next pass.
                        for (int j = 0; j < childList.size(); j++) {
                            CacheChild someChild = someBucket.getChildren().get(j);
                            if (someChild.isSelect()) {
                                someBucket.setTotalSize(someBucket.getTotalSize() - someChild.getFileSize());
                                cacheCategory.setTotalSize(cacheCategory.getTotalSize() - someChild.getFileSize());
                                deletedList.add(someChild);
                                // List.remove shifts later children down one place, so j is moved
                                // back to look again at the index the next child now holds.
                                childList.remove(someChild);
                                j--;
                            }
                        }
                        // Every selected child has just been removed, so nothing left in the
                        // bucket is selected.
                        someBucket.setSelectedSize(0);
                        if (someBucket.getChildren().size() == 0) {
                            // Removing an emptied bucket shifts later buckets down, so i is
                            // stepped back to avoid skipping one.
                            innerBuckets.removeAt(i);
                            i--;
                        }
                    }
                }
            }
            // The group's selected size is cleared even when the group had no inner buckets.
            cacheCategory.setSelectedSize(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deletedList;
    }

    /**
     * Same steps as takeSelectedInner, applied to the outer buckets; the two methods do not touch
     * each other's buckets.
     */
    public static List<FileInfo> takeSelectedOuter(CacheGroup cacheCategory) {
        List<FileInfo> deletedList = new ArrayList<>();
        try {
            SparseArray<CacheBucket> outerBuckets = cacheCategory.getOuterBuckets();
            if (outerBuckets != null) {
                for (int i = 0; i < outerBuckets.size(); i++) {
                    CacheBucket someBucket = outerBuckets.valueAt(i);
                    if (someBucket != null) {
                        List<CacheChild> childList = someBucket.getChildren();
                        for (int j = 0; j < childList.size(); j++) {
                            CacheChild someChild = someBucket.getChildren().get(j);
                            if (someChild.isSelect()) {
                                someBucket.setTotalSize(someBucket.getTotalSize() - someChild.getFileSize());
                                cacheCategory.setTotalSize(cacheCategory.getTotalSize() - someChild.getFileSize());
                                deletedList.add(someChild);
                                childList.remove(someChild);
                                j--;
                            }
                        }
                        someBucket.setSelectedSize(0);
                        if (someBucket.getChildren().size() == 0) {
                            outerBuckets.removeAt(i);
                            i--;
                        }
                    }
                }
            }
            cacheCategory.setSelectedSize(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deletedList;
    }

    /**
     * Groups a flat file list into outer buckets keyed by the level FileScanner.getLevel gives for
     * each file's size, with every file selected and counted once in both the bucket and group
     * totals.
     */
    public static CacheGroup groupBySize(List<FileInfo> someList) {
        CacheGroup cacheCategory = new CacheGroup();
        SparseArray<CacheBucket> rootBuckets = new SparseArray<>();
        long countBytes = 0;
        for (FileInfo someFile : someList) {
            // Files whose sizes map to the same level share one bucket, which is created the first
            // time that level appears.
            int flag = FileScanner.getLevel(someFile.getSize());
            CacheBucket someBucket = rootBuckets.get(flag);
            if (someBucket == null) {
                someBucket = new CacheBucket();
                rootBuckets.append(flag, someBucket);
            }
            List<CacheChild> childList = someBucket.getChildren();
            if (childList == null) {
                childList = new ArrayList<>();
                someBucket.setChildren(childList);
            }
            countBytes += someFile.getSize();
            // Every child added here is selected, so the bucket total is set equal to the running
            // selected size: files of 10 and 20 bytes at one level give 10 and then 30 for both.
            someBucket.setSelectedSize(someBucket.getSelectedSize() + someFile.getSize());
            someBucket.setTotalSize(someBucket.getSelectedSize());
            childList.add(toFileItem(someFile));
        }
        cacheCategory.setTotalSize(countBytes);
        cacheCategory.setSelectedSize(countBytes);
        // Only outer buckets are set, so takeSelectedOuter is the method that works on groups
        // built here.
        cacheCategory.setOuterBuckets(rootBuckets);
        return cacheCategory;
    }

    /**
     * Queues one task that handles the given category ids in array order, taking each from
     * cachedResults or scanning it on first use. All listener calls are posted to the main looper
     * in this order: onSizeCounted then onProgress with the array index for each id, then one
     * onFinish at the end.
     */
    public static void scanCategories(final int[] types, final FileScanner.ProgressListener listener) {
        ThreadPools.getSingleExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < types.length; i++) {
                    final int type = types[i];
                    // A cached group is reused instead of rescanned, so files added or removed on
                    // disk since the first scan are not reflected.
                    CacheGroup cacheCategory = cachedResults.get(type, null);
                    if (cacheCategory == null) {
                        cacheCategory = new CacheGroup();
                        SparseArray<CacheBucket> leftBuckets = new SparseArray<>();
                        SparseArray<CacheBucket> rightBuckets = new SparseArray<>();
                        // The scan walks the category's paths under the external-storage root,
                        // fills the two bucket arrays and returns the total byte count that
                        // becomes both the group's total and selected size.
                        final long countBytes = FileScanner.groupFilesBySize(Environment.getExternalStorageDirectory().getAbsolutePath(),
                                pathsByType.get(type), leftBuckets, rightBuckets, listener);

                        if (listener != null) {
                            // Callbacks run on the main thread through a Handler on the main
                            // looper, while the scanning and cache updates stay on the executor
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSizeCounted(type, countBytes);
                                }
                            });
                        }


                        cacheCategory.setTotalSize(countBytes);
                        cacheCategory.setSelectedSize(countBytes);
                        cacheCategory.setInnerBuckets(leftBuckets);
                        cacheCategory.setOuterBuckets(rightBuckets);
                        // Storing the group here makes any later scan of the same id take the
                        // reuse branch below.
                        cachedResults.append(type, cacheCategory);
                    } else {
                        // Reuse the earlier result with every file selected again
                        for (int j = 0; j < cacheCategory.getInnerBuckets().size(); j++) {
                            CacheBucket someBucket = cacheCategory.getInnerBuckets().valueAt(j);
                            List<CacheChild> childList = someBucket.getChildren();
                            for (CacheChild someChild : childList) {
                                someChild.setSelect(true);
                            }
                            // Once all its children are selected again, the bucket's selected size
                            // equals its total.
                            someBucket.setSelectedSize(someBucket.getTotalSize());
                        }
                        // the outer buckets hold the same children, reselected above
                        for (int j = 0; j < cacheCategory.getOuterBuckets().size(); j++) {
                            CacheBucket someBucket = cacheCategory.getOuterBuckets().valueAt(j);
                            // Only the sizes are reset here; the children of these buckets are not
                            // touched in this loop.
                            someBucket.setSelectedSize(someBucket.getTotalSize());
                        }
                        cacheCategory.setSelectedSize(cacheCategory.getTotalSize());
                        if (listener != null) {
                            final long countBytes = cacheCategory.getTotalSize();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSizeCounted(type, countBytes);
                                }
                            });
                        }
                    }
                    // Both branches mark the group as scanned before its progress callback is
                    // posted.
                    cacheCategory.setScanned(true);
                    if (listener != null) {
                        // The loop variable is copied into a final local so the posted Runnable
                        // can capture it.
                        final int index = i;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(type, index);
                            }
                        });
                    }
                }
                // onFinish is posted after every per-type callback, and the main looper runs
                // posted tasks in the order they were posted, so it arrives last.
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
     * Deletes the files of all selected children in both bucket sets, drops those children and any
     * emptied bucket, and clears the selected sizes. Exceptions are caught and printed, so a
     * failure can leave part of the selection deleted and the sizes partly updated.
     */
    public static void deleteSelected(CacheGroup cacheCategory) {
        try {
            for (int j = 0; j < cacheCategory.getInnerBuckets().size(); j++) {
                CacheBucket someBucket = cacheCategory.getInnerBuckets().valueAt(j);
                Iterator<CacheChild> iterator = someBucket.getChildren().iterator();
                while (iterator.hasNext()) {
                    CacheChild someChild = iterator.next();
                    if (someChild.isSelect()) {
                        // The file is deleted before the child is dropped, and the child is
                        // dropped whatever deleteFile does.
                        FileScanner.deleteFile(someChild.getPath());
                        // In this inner pass only the bucket total is reduced; the group total is
                        // reduced only for children removed in the outer pass below.
                        someBucket.setTotalSize(someBucket.getTotalSize() - someChild.getFileSize());
                        iterator.remove();
                    }
                }
                someBucket.setSelectedSize(0);
                if (someBucket.getChildren().size() == 0) {
                    cacheCategory.getInnerBuckets().removeAt(j);
                    j--;
                }
            }

            for (int j = 0; j < cacheCategory.getOuterBuckets().size(); j++) {
                CacheBucket someBucket = cacheCategory.getOuterBuckets().valueAt(j);
                Iterator<CacheChild> iterator = someBucket.getChildren().iterator();
                while (iterator.hasNext()) {
                    CacheChild someChild = iterator.next();
                    if (someChild.isSelect()) {
                        FileScanner.deleteFile(someChild.getPath());
                        someBucket.setTotalSize(someBucket.getTotalSize() - someChild.getFileSize());
                        // A selected child of 50 bytes removed here lowers both its bucket total
                        // and the group total by 50.
                        cacheCategory.setTotalSize(cacheCategory.getTotalSize() - someChild.getFileSize());
                        iterator.remove();
                    }
                }
                someBucket.setSelectedSize(0);
                if (someBucket.getChildren().size() == 0) {
                    cacheCategory.getOuterBuckets().removeAt(j);
                    j--;
                }
            }
            // No selected child is left in either bucket set, so the group's selected size becomes
            // 0.
            cacheCategory.setSelectedSize(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Groups a flat file list into inner buckets by the start of the day each file was last
     * modified, with every file selected, in the same way groupBySize groups by size.
     */
    public static CacheGroup groupByDate(List<FileInfo> someList) {
        CacheGroup cacheCategory = new CacheGroup();
        SparseArray<CacheBucket> rootBuckets = new SparseArray<>();
        long countBytes = 0;
        for (FileInfo someFile : someList) {
            long startDate = DateUtils.startOfDay(someFile.getLastModified());
            // The day start is divided by 100000 so it fits an int SparseArray key: a start value
            // of 1,700,000,000,000 becomes key 17,000,000.
            int flag = (int) (startDate / 100000L);
            CacheBucket someBucket = rootBuckets.get(flag);
            if (someBucket == null) {
                someBucket = new CacheBucket();
                rootBuckets.append(flag, someBucket);
            }
            List<CacheChild> childList = someBucket.getChildren();
            if (childList == null) {
                childList = new ArrayList<>();
                someBucket.setChildren(childList);
            }
            countBytes += someFile.getSize();
            someBucket.setSelectedSize(someBucket.getSelectedSize() + someFile.getSize());
            someBucket.setTotalSize(someBucket.getSelectedSize());

            childList.add(toFileItem(someFile));
        }
        cacheCategory.setTotalSize(countBytes);
        cacheCategory.setSelectedSize(countBytes);
        // Only inner buckets are set, so takeSelectedInner is the method that works on groups
        // built here.
        cacheCategory.setInnerBuckets(rootBuckets);
        return cacheCategory;
    }

    /**
     * Makes a selectable child from a file record, copying its size, name, path and modified time
     * and storing the start of that day. Every child starts selected, which is what lets the
     * grouping methods set each bucket's total equal to its selected size.
     */
    public static CacheChild toFileItem(FileInfo someFile) {
        long dayEpoch = DateUtils.startOfDay(someFile.getLastModified());
        CacheChild someChild = new CacheChild();
        someChild.cloneFromFileInfo(someFile);
        someChild.setFileSize(someFile.getSize());
        someChild.setName(someFile.getName());
        someChild.setPath(someFile.getPath());
        someChild.setLastModified(someFile.getLastModified());
        someChild.setDay(dayEpoch);
        someChild.setSelect(true);
        return someChild;
    }
}
