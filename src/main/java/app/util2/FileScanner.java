/*
 * Static helpers that find, size, classify, group, copy and delete files on device storage. The
 * scan methods walk directory trees recursively, wrap each qualifying file in a FileInfo or
 * CacheChild, and add it to a list or SparseArray the caller supplies. Each scan also keeps a
 * running byte total that it passes down the recursion and returns. The media type comes from a
 * file's first three bytes: readFileHeader and bytesToHex build a hex key, getTypeByHeader maps
 * that key to a string, and EXTENSION_TYPES turns the string into a FILE_TYPE constant.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import app.StringDecoder;
import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.file.bean.FileInfo;
import app.data.storage.StorageManager;
import h.t.a.app.CleanCallbacks.EventListener;
import app.filetype.FileMatcher;
import h.t.a.path.ResourceEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 功能：文件扫描。
 */
public class FileScanner {

    /**
     * Media types stored through FileInfo.setFileType: EXTENSION_TYPES yields AUDIO, VIDEO or
     * IMAGE, and IMAGE is also the fallback when no header entry matches.
     */
    public static final int FILE_TYPE_UNKNOWN = -1;
    public static final int FILE_TYPE_AUDIO = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_IMAGE = 3;

    /**
     * Recursion limit for scanFiles: a subdirectory is entered only while depth is below 5, so a
     * walk that starts at depth 0 lists the start directory and five levels below it.
     */
    public static final int MAX_DEPTH = 5;

    /**
     * Divisor that turns a DateUtils.startOfDay value into an int SparseArray key; for example,
     * 86400000 / 100000 gives key 864, and the remainder is dropped.
     */
    public static final long BUCKET_SIZE = 100000;

    /**
     * Size grades that getLevel returns and that key the size SparseArray; they are non-final
     * statics, so getLevel returns whatever values they hold at the time of the call.
     */
    public static int LEVEL_HIGH = 3;
    public static int LEVEL_MEDIUM = 2;
    public static int LEVEL_LOW = 1;

    /**
     * Grades a byte count by the unit SizeFormatter picks: one decoded unit label always gives
     * LEVEL_HIGH, a second label is graded by its number, and every other unit gives LEVEL_LOW.
     */
    public static int getLevel(long fileSize) {
        SizeFormatter.SizeResult formatSize = SizeFormatter.parseSize(fileSize);
        if (formatSize.unit.label.equals(StringDecoder.decode(""))) {
            return LEVEL_HIGH;
        }

        // For this unit, a value of 2.5 is above 1 but not above 3, so it gives MEDIUM; exactly
        // 3.0 also stays MEDIUM and exactly 1.0 gives LOW. Float.parseFloat throws
        // NumberFormatException on a non-numeric value.
        if (formatSize.unit.label.equals(StringDecoder.decode(""))) {
            float f = Float.parseFloat(formatSize.value);
            if (f > 3.0f) {
                return LEVEL_HIGH;
            } else if (f > 1.0f) {
                return LEVEL_MEDIUM;
            } else {
                return LEVEL_LOW;
            }
        }

        return LEVEL_LOW;
    }

    /**
     * Streams the source into the target through a 2 MiB buffer; FileOutputStream creates the
     * target or truncates an existing one, and I/O errors propagate to the caller.
     */
    public static void copyFile(String sourceFile, String targetFile) throws IOException {
        File source = new File(sourceFile);
        File target = new File(targetFile);
        FileInputStream input = new FileInputStream(source);
        FileOutputStream output = new FileOutputStream(target);
        byte[] data = new byte[1024 * 1024 * 2];
        int length;
        while ((length = input.read(data)) != -1) {
            output.write(data, 0, length);
        }
        output.close();
        input.close();
    }


    /**
     * Returns false when nothing exists at the path; otherwise it returns deleteFile's result for
     * a regular file, or recursive deleteDirectory's result for anything else.
     */
    public static boolean deletePath(String path){
        File entry = new File(path);
        if (!entry.exists()) {
            return false;
        }
        if (entry.isFile()) {
            return deleteFile(path);
        }
        return deleteDirectory(path);
    }

    /**
     * Returns the first three bytes as six upper-case hex digits, the key that getTypeByHeader
     * looks up; any exception, such as a missing file, gives null. The read count is not checked,
     * so in a file shorter than three bytes the unfilled slots stay zero and show as 00.
     */
    public static String readFileHeader(String file) {
        byte[] b = new byte[3];
        String ret = null;
        FileInputStream i = null;
        try {
            i = new FileInputStream(file);
            i.read(b, 0, b.length);
            ret = bytesToHex(b);
        } catch (Exception e) {
        } finally {
            if (i != null) {
                try {
                    i.close();
                } catch (IOException e) {
                    // Suppress.
                }
            }
        }
        return ret;
    }

    /**
     * Maps the type strings that getTypeByHeader returns to a FILE_TYPE constant; it is filled
     * once when the class loads, and a key put twice keeps only its last value.
     */
    public static final HashMap<String, Integer> EXTENSION_TYPES = new HashMap<String, Integer>();

    static {
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_AUDIO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_AUDIO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_AUDIO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_AUDIO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_AUDIO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_AUDIO);

        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_IMAGE);

        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
        EXTENSION_TYPES.put(StringDecoder.decode(""), FILE_TYPE_VIDEO);
    }

    /**
     * Builds a 26-entry table from hex headers to type strings on every call and looks up the
     * file's header in it; it returns null when the header can't be read or has no entry, and the
     * callers in this class then use FILE_TYPE_IMAGE.
     */
    public static String getTypeByHeader(String path) {
        HashMap<String, String> headerExtensions = new HashMap<String, String>();
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        headerExtensions.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return headerExtensions.get(readFileHeader(path));
    }

    /**
     * Deletes depth first: each file through deleteFile, each subdirectory recursively, and the
     * directory itself last, because File.delete cannot remove a non-empty directory. It returns
     * false for a path that is not an existing directory, a listing that fails, or any failed
     * deletion; it stops at the first failure, so entries already removed stay gone and the later
     * ones remain.
     */
    public static boolean deleteDirectory(String directory) {
        if (!directory.endsWith(File.separator)) {
            directory = directory + File.separator;
        }
        File dirFile = new File(directory);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O or permission error, and that counts as failure rather
        // than as an empty directory.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes only an existing regular file and prints the path, a decoded label and the outcome
     * to standard output; directories and missing paths return false and print nothing.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            boolean deleteFile = file.delete();
            System.out.println(fileName + StringDecoder.decode("") + deleteFile);
            return deleteFile;
        }
        return false;
    }

    /**
     * The caller passes the size in, so each file's length is read only once. With imageCategory
     * set, the media type comes from the file header.
     */
    public static void addFileInfo(List<FileInfo> list,
                                    FileInfo fi,
                                    File file,
                                    int type,
                                    long fileSize,
                                    long now,
                                    boolean imageCategory){
        if (imageCategory) {
            String head = getTypeByHeader(file.getAbsolutePath());
            fi.setFileType(head == null ? FILE_TYPE_IMAGE : EXTENSION_TYPES.get(head));
        }
        fi.setSize(fileSize);
        fi.setName(file.getName());
        fi.setPath(file.getAbsolutePath());
        fi.setLastModified(file.lastModified());
        fi.setCleanType(type);
        fi.setUpdateDataTime(now);
        list.add(fi);
    }

    /**
     * Collects one category: type 21 keeps files that FileMatcher.isApkFile accepts, 22 keeps temp
     * files and 23 keeps log files, while any other type walks the tree but adds nothing. Only
     * matched files add to the list and to the total, which is passed through cacheSize, so
     * callers normally pass 0.
     */
    public static long scanFiles(File dir,
                                     List<FileInfo> list,
                                     int type,
                                     long now,
                                     boolean image,
                                     int depth,
                                     long cacheSize) {
        // 超过 5 秒则放弃本次扫描
        if (System.currentTimeMillis() - now > 5000) {
            // Every recursive call shares the same now, so this check ends the whole walk and
            // returns the total gathered so far.
            return cacheSize;
        }
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length <= 0) {
                return cacheSize;
            }
            for (File child : files) {
                if (child.isFile()) {
                    long fileSize = child.length();
                    FileInfo fi = new FileInfo();
                    if (FileMatcher.isApkFile(child) && type == 21) {
                        addFileInfo(list, fi, child, type, fileSize, now, image);
                    } else if (FileMatcher.isLogFile(child) && type == 23) {
                        addFileInfo(list, fi, child, type, fileSize, now, image);
                    } else if (FileMatcher.isTempFile(child) && type == 22) {
                        addFileInfo(list, fi, child, type, fileSize, now, image);
                    } else {
                        continue;
                    }
                    cacheSize += fileSize;
                } else if (depth < MAX_DEPTH) {
                    cacheSize = scanFiles(child, list, type, now, image, depth + 1, cacheSize);
                }
            }
        }
        return cacheSize;
    }

    /**
     * Adds up scanPaths results over two sets of roots: the entries of a decoded subdirectory of
     * primary external storage, each scanned under one decoded relative path, and the entries of
     * every storage result path from StorageManager. Each scanPaths call starts from 0, so summing
     * the returned values counts each file once. The shared now makes the five-second limit cover
     * the whole method.
     */
    @SuppressWarnings("deprecation")
    public static long scanAllStorage(final List<FileInfo> list,
                                       final int type,
                                       final long now,
                                       final boolean image,
                                       final SparseArray<List<EventListener>> listenerSparseArray) {
        long cacheSize = 0;
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
        File file = new File(rootPath);
        if (file.exists() && file.isDirectory()) {
            String[] host = file.list();
            if (host != null) {
                for (int i = 0 ; i < host.length; i++) {
                    String hostPath = file.getAbsolutePath() + StringDecoder.decode("") + host[i];
                    String[] subDir = new String[]{StringDecoder.decode("")};
                    cacheSize += scanPaths(hostPath, subDir, list, type, now, image, 0l, listenerSparseArray);
                }
            }
        }

        List<ResourceEntry> resourceList = StorageManager.getInstance().getStorageList();
        if (resourceList != null) {
            for (ResourceEntry resourceEntry : resourceList) {
                File resultFile = new File(resourceEntry.getResultPath());
                if (resultFile.exists() && resultFile.isDirectory()) {
                    String[] host = resultFile.list();
                    if (host != null) {
                        for (int i = 0; i < host.length; i++) {
                            String dirPath = resultFile.getAbsolutePath();
                            // Here the host is the storage directory and the relative path is a
                            // decoded prefix plus the entry name; scanPaths joins the two by plain
                            // concatenation.
                            String[] subDir = new String[] {StringDecoder.decode("") + host[i]};
                            cacheSize += scanPaths(dirPath, subDir, list, type, now, image, 0l, listenerSparseArray);
                        }
                    }
                }
            }
        }
        return cacheSize;
    }

    /**
     * Recursively adds every non-empty file under path to the list, with no type filter, time
     * check or depth limit. A missing path, or a directory that cannot be listed, is skipped
     * without notice.
     */
    public static void collectFiles(List<FileInfo> list, int type, String path, long now, boolean image, boolean topLevel) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            String[] fileList = file.list();
            if (fileList == null) {
                return;
            }
            for (String file2 : fileList) {
                String dirName = path + StringDecoder.decode("") + file2;
                collectFiles(list, type, dirName, now, image, !dirName.contains(StringDecoder.decode("")));
            }
        } else {
            long fileSize = file.length();
            if (fileSize > 0L) {
                FileInfo fi = new FileInfo();
                if (image) {
                    String head = getTypeByHeader(file.getAbsolutePath());
                    fi.setFileType(head == null ? FILE_TYPE_IMAGE : EXTENSION_TYPES.get(head));
                }
                fi.setSize(fileSize);
                fi.setName(file.getName());
                fi.setPath(file.getAbsolutePath());
                fi.setLastModified(file.lastModified());
                fi.setCleanType(type);
                fi.setUpdateDataTime(now);
                list.add(fi);
            }
        }
    }

    /**
     * Appends each entry of paths to host. A directory recurses with its own listing as the new
     * paths and its absolute path plus a decoded suffix as the new host; a file is recorded. A
     * directory whose listing fails passes null and adds nothing. The total is passed through
     * cacheSize and returned.
     */
    public static long scanPaths(String host,
                                  String[] paths,
                                  List<FileInfo> list,
                                  int type,
                                  long now,
                                  boolean image,
                                  long cacheSize,
                                  SparseArray<List<EventListener>> listenerSparseArray) {
        // 超过 5 秒则放弃本次扫描
        if (System.currentTimeMillis() - now > 5000) {
            return cacheSize;
        }
        if (paths == null || paths.length <= 0) {
            return cacheSize;
        }
        for (int i = 0; i < paths.length; i++) {
            File file = new File(host + paths[i]);
            if (!file.exists()) {
                continue;
            }
            if (file.isDirectory()) {
                String[] fileList = file.list();
                cacheSize = scanPaths(file.getAbsolutePath() + StringDecoder.decode(""),
                        fileList, list, type, now, image, cacheSize, listenerSparseArray);
            } else {
                long fileSize = file.length();
                // Only non-empty files become FileInfo entries and notify listeners. The size
                // addition below runs for every file, but a zero-length file adds 0.
                if (fileSize > 0L) {
                    FileInfo fi = new FileInfo();
                    if (image) {
                        String head = getTypeByHeader(file.getAbsolutePath());
                        fi.setFileType(head == null ? FILE_TYPE_IMAGE : EXTENSION_TYPES.get(head));
                    }
                    fi.setSize(fileSize);
                    fi.setName(file.getName());
                    fi.setPath(file.getAbsolutePath());
                    fi.setLastModified(file.lastModified());
                    fi.setCleanType(type);
                    fi.setUpdateDataTime(now);

                    list.add(fi);

                    // Listeners are looked up by clean type, and each non-null one is called
                    // synchronously on the scanning thread for every file recorded.
                    if (listenerSparseArray != null) {
                        List<EventListener> listenerList = listenerSparseArray.get(type);
                        if (listenerList != null) {
                            for (int j = 0; j < listenerList.size(); j++) {
                                EventListener listener = listenerList.get(j);
                                if (listener != null) {
                                    listener.onFileFound(type, fi);
                                }
                            }
                        }
                    }
                }
                cacheSize += fileSize;
            }
        }
        return cacheSize;
    }

    /**
     * Walks relative paths the way scanPaths does and puts each non-empty file into two groupings:
     * a bucket keyed by its modification day and a bucket keyed by getLevel of its size. A
     * bucket's selected size is reset to its total after each addition and every child starts
     * selected, so everything begins fully selected. It returns the summed size, with no time
     * limit.
     */
    public static long groupFilesBySize(String path, String[] hierachy,
                                        SparseArray<CacheBucket> daySparseArray,
                                        SparseArray<CacheBucket> sizeSparseArray,
                                        final ProgressListener listener) {
        long cacheSize = 0L;
        if (hierachy == null || hierachy.length <= 0) {
            return cacheSize;
        }

        for (int i = 0; i < hierachy.length; i++) {
            File file = new File(path + hierachy[i]);
            if (!file.exists()) {
                continue;
            }
            if (file.isDirectory()) {
                String[] nextHierachy = file.list();
                cacheSize += groupFilesBySize(file.getAbsolutePath() + StringDecoder.decode(""), nextHierachy,
                        daySparseArray, sizeSparseArray, listener);
            } else {
                final long day = DateUtils.startOfDay(file.lastModified());
                int key = (int) (day / BUCKET_SIZE);

                final long fileSize = file.length();
                if (fileSize > 0) {
                    // SparseArray.get returns null for a new key, so the bucket is made on first
                    // use; append also takes keys smaller than the existing ones and then inserts
                    // them as put does.
                    CacheBucket bucketForDay = daySparseArray.get(key);
                    if (bucketForDay == null) {
                        bucketForDay = new CacheBucket();
                        daySparseArray.append(key, bucketForDay);
                    }

                    bucketForDay.setTotalSize(bucketForDay.getTotalSize() + fileSize);
                    bucketForDay.setSelectedSize(bucketForDay.getTotalSize());

                    // With the default level values there are at most three size buckets.
                    CacheBucket bucketForSize = sizeSparseArray.get(getLevel(fileSize));
                    if (bucketForSize == null) {
                        bucketForSize = new CacheBucket();
                        sizeSparseArray.append(getLevel(fileSize), bucketForSize);
                    }

                    bucketForSize.setTotalSize(bucketForSize.getTotalSize() + fileSize);
                    bucketForSize.setSelectedSize(bucketForSize.getTotalSize());

                    List<CacheChild> listForDay = bucketForDay.getChildren();
                    if (listForDay == null) {
                        listForDay = new ArrayList<CacheChild>();
                        bucketForDay.setChildren(listForDay);
                    }

                    List<CacheChild> listForSize = bucketForSize.getChildren();
                    if (listForSize == null) {
                        listForSize = new ArrayList<CacheChild>();
                        bucketForSize.setChildren(listForSize);
                    }

                    // A single CacheChild is added to both lists, so a change to its selection
                    // through either grouping shows in the other.
                    CacheChild cacheChild = new CacheChild();
                    cacheChild.setFileSize(fileSize);
                    cacheChild.setName(file.getName());
                    cacheChild.setPath(file.getAbsolutePath());
                    cacheChild.setLastModified(file.lastModified());
                    cacheChild.setDay(day);
                    cacheChild.setSelect(true);

                    listForDay.add(cacheChild);
                    listForSize.add(cacheChild);

                    // Posts to the main thread with this file's size alone, not the running total,
                    // so the listener must add the values up itself; a new Handler is created for
                    // each file.
                    if (listener != null) {
                        final long finalCacheSize = fileSize;

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onBytesCounted(finalCacheSize);
                            }
                        });
                    }

                    cacheSize += fileSize;
                }
            }
        }

        return cacheSize;
    }

    /**
     * Keeps the names that are 5 to 16 characters long and fully match a decoded regular
     * expression, in array order; a null array gives an empty list.
     */
    public static List<String> filterValidNames(File[] files) {
        List<String> validNames = new ArrayList<String>();
        if (files != null) {
            String regex = StringDecoder.decode("");
            Pattern p = Pattern.compile(regex);
            for (int i = 0; i < files.length; i++) {
                if (!TextUtils.isEmpty(files[i].getName())
                    && files[i].getName().length() >= 5
                    && files[i].getName().length() <= 16
                    && p.matcher(files[i].getName()).matches()) {
                    validNames.add(files[i].getName());
                }
            }
        }
        return validNames;
    }

    /**
     * Masks each byte with 0xFF so negative bytes become 80 to FF, and pads single digits with 0;
     * for example, bytes 0x05 and 0xAB give 05AB. A null or empty array returns null, not an empty
     * string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            hex = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
            if (hex.length() < 2) {
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }


    /**
     * Copies an asset to an absolute path in 1 KB chunks. IOExceptions are printed, not thrown, so
     * the method returns normally either way, and a failure partway through can leave a partial
     * target file.
     */
    public static void copyAsset(Context context, String assetName, String localAbsPath) {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getAssets().open(assetName);
            output = new FileOutputStream(localAbsPath);
            byte[] buffer = new byte[1024];
            int readTimes = input.read(buffer);
            while(readTimes > 0){
                output.write(buffer, 0, readTimes);
                readTimes = input.read(buffer);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies sourceDir's contents into targetDir, creating the target first. It throws an
     * IOException carrying the source path when the source can't be listed; subdirectories
     * recurse, and files go through copyFile, which overwrites existing targets.
     */
    public static void copyDirectory(String sourceDir, String targetDir) throws IOException {
        // 创建目标文件夹
        String[] file = new File(sourceDir).list();
        if (file == null) {
            throw new IOException(sourceDir);
        }
        if (!(new File(targetDir).exists())) {
            // When mkdir fails, trailing components are cut off at the last decoded separator
            // string until mkdir succeeds on an ancestor; the saved components are then recreated
            // from the top down. Example: for a target whose grandparent alone exists, the
            // target's mkdir fails, its last component is saved, the parent's mkdir succeeds, and
            // the second loop creates the target.
            boolean flag = (new File(targetDir)).mkdir();
            if (!flag) {
                List<String> temp = new ArrayList<String>();
                String current = targetDir;
                while (true) {
                    String currentPart = current.substring(current.lastIndexOf(StringDecoder.decode("")) + 1);
                    temp.add(currentPart);
                    current = current.substring(0, current.lastIndexOf(StringDecoder.decode("")));
                    flag = (new File(current)).mkdir();
                    if (flag) {
                        break;
                    }
                }

                for (int i = temp.size() - 1; i >= 0; i--) {
                    current = current + StringDecoder.decode("") + temp.get(i);
                    new File(current).mkdir();
                }
            }
        }
        for (int i = 0; i < file.length; i++) {
            if (new File(sourceDir + File.separator + file[i]).isDirectory()) {
                copyDirectory(sourceDir + File.separator + file[i], targetDir + File.separator + file[i]);
            }
            if (new File(sourceDir + File.separator + file[i]).isFile()) {
                copyFile(sourceDir + File.separator + file[i], targetDir + File.separator + file[i]);
            }
        }
    }


    /**
     * Callbacks for size grouping; in this class only onBytesCounted is called, once for each
     * grouped file.
     */
    public interface ProgressListener {
        void onProgress(int current, int total);
        void onFinish();
        void onSizeCounted(int capacity, long size);
        void onBytesCounted(long bytes);
    }
}
