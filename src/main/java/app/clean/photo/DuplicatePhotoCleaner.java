/*
 * Finds groups of near-duplicate photos among media-store images in two photo folders, caches
 * lists and groups as Gson JSON in preferences, and deletes selected photos. scanAndGroup, run by
 * ScanTask, either reuses cached groups or reloads the flat list, then walks it newest first. A
 * photo joins the running group when both it and the group's head lie within three minutes of a
 * reference time and their 8x8 fingerprints differ in fewer than nine characters. Counters,
 * reference time, head photo and group list are instance fields shared by scanning, deletion and
 * cache repair. collectScannedFiles groups FileInfo records with HistogramMatcher instead.
 */
package app.clean.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quanminclean.clean.jni.ImgNative;

import app.StringDecoder;
import h.t.a.app.CleanCallbacks;
import app.launcher.RomDetector;
import app.clean.file.bean.FileInfo;
import app.similarity.HistogramMatcher;
import app.similarity.ImageMatcher;
import app.scan.task.ScanManager;
import app.clean.core.util.FileFilters;
import app.util2.PrefUtils;
import app.util2.StorageInfo;
import app.util2.ThreadPools;
import app.util2.ThreadUtils;
import app.lockscreen.AppHolder;
import app.clean.ui.PhotoItem;
import app.clean.ui.PicManagerActivity;
import common.model.ScanProgress;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描出重复的照片
 * 采用增量扫描的方式，有新的图片增加则，不需要重新扫描，只需要查看增加的图片
 */

public class DuplicatePhotoCleaner
{

    /**
     * Application context taken from AppHolder, used for every content query and preference read
     * or write.
     */
    public Context context;

    /**
     * Lazily created shared instance; getInstance is synchronized, so concurrent first calls build
     * only one.
     */
    public static DuplicatePhotoCleaner cleaner;

    /**
     * 获取实例
     **/

    public static synchronized DuplicatePhotoCleaner getInstance()
    {
        if (cleaner == null)
            cleaner = new DuplicatePhotoCleaner();
        return cleaner;
    }

    /**
     * Three minutes in milliseconds (180000). Timestamps closer than this count as the same burst,
     * and gaps larger than this count as a clear break.
     */
    public static final long TIME_WINDOW_MS = 3 * 60 * 1000L;

    /**
     * 汉明距离小于此值则认为是同一张照片
     */
    public static final int HASH_DISTANCE_LIMIT = 9;

    /**
     * 最大的距离
     */
    public static final int MAX_DISTANCE = 99;

    /**
     * 秒级时间戳的位数
     */
    public static final int TIMESTAMP_SECONDS_LENGTH = 10;

    /**
     * True while scanAndGroup runs; each of its return paths sets it back to false before
     * returning.
     */
    public boolean scanning;

    /**
     * 平均哈希的边长
     */
    public static final int HASH_GRID = 8;

    /**
     * Count and bytes of photos in kept groups. addToTotals builds them during a scan,
     * processSelectedGroups reloads them from preferences and reduces them, and saveScanStats
     * persists them.
     */
    public int fileCount = 0;

    public long totalSize = 0;

    /**
     * Reference time for the current burst, read and moved by matchesLastTime. A 10-digit value
     * here is taken as seconds and converted to milliseconds in place the next time it is
     * compared.
     */
    public long lastTimestamp;

    /**
     * Head photo of the running group. It stays outside the group's childData until the group
     * closes, when it is inserted at index 0.
     */
    public PhotoItem currentGroup;

    /**
     * Groups from the latest scan; each group item holds its photos in childData and their summed
     * size in fileSize.
     */
    public List<PhotoItem> photoGroups;

    /**
     * Scan listeners keyed by tag; adding a second listener under an existing tag replaces the
     * first.
     */
    public HashMap<String, CleanCallbacks.CleanListener> listeners = new HashMap<>();

    /**
     * 有删除的图片
     */
    public boolean hasDeletions;

    public final static String DEFAULT_TAG = StringDecoder.decode("");
    public final static String CACHE_TAG = StringDecoder.decode("");
    /**
     * 存放数据的文件名
     */
    public final static String CACHE_FILE_NAME = StringDecoder.decode("");

    public DuplicatePhotoCleaner()
    {
        this.context = AppHolder.getAppContext();
    }

    public List<PhotoItem> getPhotoGroupList()
    {
        return this.photoGroups;
    }

    public void setPhotoGroups(List<PhotoItem> photoGroups)
    {
        this.photoGroups = photoGroups;
    }

    public void addListener(String tag, CleanCallbacks.CleanListener listener)
    {
        listeners.put(tag, listener);
    }

    public void removeListener(String tag)
    {
        listeners.remove(tag);
    }

    /**
     * Starts a new ScanTask on every call; the scanning flag is not consulted here.
     */
    public void startScanTask()
    {
        new ScanTask().execute();
    }

    /**
     * 在后台扫描重复照片，并把进度和结果通知给监听者
     */

    public class ScanTask extends AsyncTask<String, ScanProgress, List<PhotoItem>>
    {

        @Override
        public void onPreExecute()
        {

        }

        @Override
        public List<PhotoItem> doInBackground(String... params)
        {

            // The whole scan runs here on the AsyncTask's background thread. scanAndGroup returns
            // photoGroups, the same list onPostExecute later hands to listeners through
            // getPhotoGroupList.
            return scanAndGroup(this);
        }

        @Override
        public void onCancelled()
        {
        }

        @Override
        public void onPostExecute(List<PhotoItem> result)
        {
            // onPostExecute runs on the main thread, so onComplete is called directly; with no
            // registered listeners nothing is sent.
            if (listeners == null || listeners.isEmpty())
                return;

            for (String key : listeners.keySet())
            {
                CleanCallbacks.CleanListener l = listeners.get(key);

                if (l != null)
                    l.onComplete(getPhotoGroupList());
            }
        }

        @Override
        public void onProgressUpdate(final ScanProgress... values) {
            // Only the first value is read; publishProgress always passes exactly one.
            final ScanProgress progress = values[0];
            Log.d(StringDecoder.decode(""), progress.toString());

            // publishProgress calls this method straight from the background scan, not through
            // AsyncTask, so each listener call is posted to the main thread. The listener is
            // looked up again when the post runs, so one removed in between is skipped.
            if (listeners != null && !listeners.isEmpty()) {
                for (final String key : listeners.keySet()) {
                    ThreadUtils.postToMainThread(new Runnable() {
                        public void run() {
                            CleanCallbacks.CleanListener l = listeners.get(key);
                            if (l != null) {
                                l.onProgress(progress, getPhotoGroupList());
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * 获取系统中所有的图片并分组
     * 
     * @param task AsyncTask
     */
    private List<PhotoItem> scanAndGroup(final ScanTask task)
    {
        // Shared state is reset before any check, so every early return below still leaves an
        // empty group list and zero totals.
        scanning = true;
        fileCount = 0;
        totalSize = 0;
        // Progress stays muted until throttleProgressUpdate sees that enough time has passed.
        notifyEnabled = false;
        photoGroups = new ArrayList<>();

        // 先判断外部存储是否存在
        if (!StorageInfo.isExternalMounted())
        {
            scanning = false;
            return photoGroups;
        }
        // 默认路径和外置卡路径都不存在时直接返回

        File photoDir = primaryPhotoDir();
        File externalDir = externalPhotoDir();

        // The scan continues when either folder exists; it stops only when both are missing.
        if (!photoDir.exists() && !externalDir.exists())
        {
            scanning = false;
            return photoGroups;
        }

        // Fresh flat list for this scan, filled either from the preference cache or from the media
        // store.
        scannedItems = new ArrayList<>();
        // 可能存在两个缓存文件的情况 SD卡上可能会存在一个，而手机自身上也会存在一个

        loadCacheOrScan(photoDir, externalDir, scannedItems);

        // Reuse path: cached groups are loaded, and parseChildJson drops photos whose files are
        // gone. The best photo and size of each group are then recomputed without hashing any
        // image.
        if (canUseIncrementalScan())
        {
            scanning = false;
            incrementalResult = true;

            loadGroupsFromCache(photoGroups);
            markBestInGroups(photoGroups);
            // Groups parsed from JSON start with fileSize 0, so this sum gives each group's size.
            refreshGroupSizesOfGroups();

            return photoGroups;
        }

        // 当需要重新扫描的时候，需要重置一些状态
        resetCacheState();
        // One media-store query per photo. isSamePhoto fingerprints these thumbnails instead of
        // the full files when both photos of a pair have one.
        loadThumbPaths(scannedItems);

        buildGroups(task, photoGroups, scannedItems);
        // Groups and totals are saved so that a later reuse scan and a later deletion can start
        // from them.
        saveGroupsToPrefs(photoGroups);
        saveScanStats();
        scanning = false;
        return photoGroups;
    }

    // 不需要重新扫描时用以前保存的结果，否则重新从媒体库读取
    private void loadCacheOrScan(File photoDir, File externalDir, List<PhotoItem> allPhotos)
    {
        // While no rescan is flagged, the flat list comes from the JSON that scanAndCache stored;
        // otherwise the media store is queried again and that JSON rewritten. rescanRequired
        // starts false and is set only by createThumbnailsForNewFiles, so until rebuildCacheAsync
        // has found newer images the list comes from whatever was stored.
        if (!rescanRequired)
        {
            loadGroupsFromPrefs(allPhotos);
        }
        else
        {
            scanAndCache(photoDir, externalDir, allPhotos);
        }
    }

    /**
     * These folder helpers append fixed suffixes, plus an optional name, to the primary or
     * secondary storage root; none of them checks that the result exists.
     */
    private File primaryPhotoDir()
    {
        return new File(StorageInfo.getExternalPath() + StringDecoder.decode(""));
    }

    private File externalPhotoDir()
    {
        return new File(StorageInfo.getSecondaryStoragePath(context) + StringDecoder.decode(""));
    }

    private File primaryDir(String name)
    {
        return new File(StorageInfo.getExternalPath() + StringDecoder.decode("") + name);
    }

    private File secondaryDir(String name)
    {
        return new File(StorageInfo.getSecondaryStoragePath(context) + StringDecoder.decode("") + name);
    }

    private File extraDir(String name)
    {
        return new File(StorageInfo.getExternalPath() + StringDecoder.decode("") + name);
    }

    /**
     * Both folders feed one list, which is sorted newest first and stored as JSON. parseFlatJson
     * later restores only date, size, path and id from it.
     */
    private void scanAndCache(File photoDir, File externalDir, List<PhotoItem> allFiles)
    {
        if (photoDir != null && photoDir.exists())
        {
            readPhotosFromMediaStore(photoDir, allFiles);
        }

        if (externalDir != null && externalDir.exists())
        {
            readPhotosFromMediaStore(externalDir, allFiles);
        }

        sortByCreateDate(allFiles);

        String photoCache = new Gson().toJson(allFiles);

        PrefUtils.putString(context, StringDecoder.decode(""), photoCache);
    }

    /**
     * 按创建时间从新到旧排序
     *
     * @param allFiles
     */
    private void sortByCreateDate(List<PhotoItem> allFiles)
    {

        System.setProperty(StringDecoder.decode(""), StringDecoder.decode(""));

        // Sorts descending by createDate using comparisons rather than subtraction, so large long
        // values cannot overflow. For dates 200 and 100, compare(100, 200) returns 1, putting 200
        // first. A null element falls to the else branch and compares equal to everything.
        Collections.sort(allFiles, new Comparator<PhotoItem>()
        {
            @Override
            public int compare(PhotoItem lhs, PhotoItem rhs)
            {

                if (lhs instanceof PhotoItem && rhs instanceof PhotoItem)
                {
                    long leftCreateTime = lhs.createDate;

                    long rightCreateTime = rhs.createDate;

                    if (rightCreateTime == leftCreateTime)
                        return 0;
                    else if (rightCreateTime > leftCreateTime)
                        return 1;
                    else
                        return -1;
                }
                else
                {
                    return 0;
                }
            }
        });

    }

    /**
     * 从媒体库读取目录下的图片
     */

    private void readPhotosFromMediaStore(File photoDir, List<PhotoItem> files)
    {
        // The three projected columns supply each item's id, path and creation date; the folder
        // path is concatenated into the selection text.
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};

        String selection = StringDecoder.decode("") + photoDir.getPath() + StringDecoder.decode("");

        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(external, projection, selection, null, StringDecoder.decode(""));

            // An empty result still passes this check. Reading the missing first row then throws,
            // and the catch below ends the read with nothing added.
            if (cursor == null || cursor.getColumnCount() == 0)
                return;

            cursor.moveToFirst();

            do
            {
                PhotoItem info = new PhotoItem();
                info.fileId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                info.mPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                info.createDate = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));


                File file = new File(info.mPath);
                // Rows whose file is gone from disk are skipped; the size is taken from the file
                // itself, not from the media store.
                if (file.exists())
                {
                    info.fileSize = file.length();
                    files.add(info);
                }
            }
            while (cursor.moveToNext());

        }
        catch (Exception e)
        {
            // Any failure stops the read; photos added before it stay in the list.
            e.printStackTrace();

        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

    }

    /**
     * 如果距离最近添加的和当前添加的相差范围在3分钟内，则往这一组添加，否则另开一组
     **/

    private void buildGroups(ScanTask task, List<PhotoItem> infos, List<PhotoItem> filteredFiles)
    {
        // The local currentGroup is the group container being filled, while the field
        // this.currentGroup is that group's head photo. Both must be tracked together through
        // attachOrAdvance and moveToNextGroup.
        PhotoItem currentGroup = null;
        this.currentGroup = null;
        int counter = 0;

        for (PhotoItem info : filteredFiles)
        {
            boolean scanFinish = false;

            counter++;

            // The first photo opens the first group and sets the reference time; nothing is
            // compared yet.
            if (this.currentGroup == null)
            {
                // 最刚开始的时候
                this.currentGroup = info;
                currentGroup = createGroupFrom(this.currentGroup);
                lastTimestamp = this.currentGroup.createDate;
                continue;
            }

            // 没有路径的图片跳过
            if (TextUtils.isEmpty(info.thumPath) && TextUtils.isEmpty(info.mPath))
            {
                // 最后一张
                if (counter == filteredFiles.size())
                {
                    // The last photo has no path, so the open group is closed here rather than
                    // through attachOrAdvance.
                    addGroupIfValid(currentGroup, infos);
                    scanFinish = true;
                    publishProgress(task, scanFinish);
                }

                continue;
            }

            // 如果是同一个时间段
            currentGroup = attachOrAdvance(currentGroup, info);
            // 最后一张
            if (counter == filteredFiles.size())
            {
                // Closing after the last photo inserts the head and keeps the group only if it
                // then holds two or more photos.
                addGroupIfValid(currentGroup, infos);
                scanFinish = true;
            }
            // Progress is offered after each compared photo but delivered only when throttling
            // allows it or the scan has finished.
            publishProgress(task, scanFinish);
        }

        // 标记每组最佳的图片并计算每组的大小
        markBestInGroups(photoGroups);
        refreshGroupSizesOfGroups();
    }

    private PhotoItem attachOrAdvance(PhotoItem currentGroup, PhotoItem info)
    {
        // If the head has neither a thumbnail nor a path, the new photo replaces it as head in the
        // same container without any comparison.
        if (TextUtils.isEmpty(this.currentGroup.thumPath) && TextUtils.isEmpty(this.currentGroup.mPath))
        {
            this.currentGroup = info;
            return currentGroup;
        }

        if (!isSamePhoto(this.currentGroup, info))
        {
            currentGroup = moveToNextGroup(info, currentGroup);
        }
        else
        {
            // Members after the head are counted as they join; the head is counted only when its
            // group closes with two or more photos.
            currentGroup.childData.add(info);

            addToTotals(info);
        }

        return currentGroup;
    }

    /**
     * Fingerprints come from thumbnails when both photos have one, otherwise from the original
     * files. The time test runs first, so hashing happens only inside the window; a distance of 8
     * matches, while 9 does not.
     */
    private boolean isSamePhoto(PhotoItem left, PhotoItem right)
    {
        if (left.thumPath != null && right.thumPath != null)
            return matchesLastTime(left.createDate, right.createDate) && similarityDistance(left.thumPath, right.thumPath) < HASH_DISTANCE_LIMIT;
        else
            return matchesLastTime(left.createDate, right.createDate) && similarityDistance(left.mPath, right.mPath) < HASH_DISTANCE_LIMIT;
    }

    /**
     * The head inserted is the field this.currentGroup, not the parameter. The group is added to
     * infos, and the head counted, only if that makes two or more photos.
     */
    private void addGroupIfValid(PhotoItem group, List<PhotoItem> infos)
    {
        group.childData.add(0, currentGroup);
        if (group.childData.size() > 1)
        {
            infos.add(group);
            // 添加到统计里
            addToTotals(currentGroup);
        }
    }

    private void addToTotals(PhotoItem info)
    {
        totalSize += info.fileSize;
        fileCount += 1;
    }

    /**
     * A container copies only the creation date; its fileSize starts at 0 and
     * refreshGroupSizesOfGroups fills it in later.
     */
    private PhotoItem createGroupFrom(PhotoItem info)
    {
        PhotoItem groupInfo = new PhotoItem();

        groupInfo.childData = new ArrayList<>();

        groupInfo.createDate = info.createDate;

        return groupInfo;
    }

    /**
     * Closes the running group as addGroupIfValid does, but adds it to photoGroups directly. Then
     * opens an empty container for info, which becomes the new head and the new reference time.
     */
    private PhotoItem moveToNextGroup(PhotoItem info, PhotoItem currentGroup)
    {
        // 前面的也要加进去
        currentGroup.childData.add(0, this.currentGroup);
        // 如果组里面的大于一张，那么加入
        if (currentGroup.childData.size() > 1)
        {
            photoGroups.add(currentGroup);
            addToTotals(this.currentGroup);
        }

        currentGroup = createGroupFrom(info);

        lastTimestamp = info.createDate;

        this.currentGroup = info;

        return currentGroup;
    }

    /**
     * 判断两张图片的时间是否都在上次记录时间的范围内，并更新记录时间
     *
     * @param leftCreateTime
     * @param rightCreateTime
     */

    private boolean matchesLastTime(long leftCreateTime, long rightCreateTime)
    {
        // 10 位的时间戳是秒，转换为毫秒
        if (("" + leftCreateTime).length() == TIMESTAMP_SECONDS_LENGTH)
            leftCreateTime = leftCreateTime * MILLIS_PER_SECOND;

        if (("" + rightCreateTime).length() == TIMESTAMP_SECONDS_LENGTH)
            rightCreateTime = rightCreateTime * MILLIS_PER_SECOND;

        // The reference is converted in place, so it stays in milliseconds afterwards. A 10-digit
        // value is treated as seconds: 1500000000 becomes 1500000000000, while a 13-digit
        // millisecond value is left unchanged.
        if (("" + lastTimestamp).length() == TIMESTAMP_SECONDS_LENGTH)
            lastTimestamp = lastTimestamp * MILLIS_PER_SECOND;

        // A match needs both times strictly within three minutes of the reference, and a match
        // does not move the reference. The group is therefore measured from the time set when it
        // opened.
        if (similar(leftCreateTime, lastTimestamp) && similar(rightCreateTime, lastTimestamp))
            return true;
        // 如果差3分钟，一般情况下这样就认为是不同组了
        if (highDiff(leftCreateTime, lastTimestamp) && highDiff(rightCreateTime, lastTimestamp))
            lastTimestamp = Math.min(leftCreateTime, rightCreateTime);
        else
            lastTimestamp = Math.max(leftCreateTime, rightCreateTime);

        return false;
    }

    private int similarityDistance(String leftPath, String rightPath)
    {
        String leftHash = computeNativeFingerprint(leftPath);
        String rightHash = computeNativeFingerprint(rightPath);

        // An image that cannot be decoded gives no fingerprint, and the pair scores MAX_DISTANCE
        // (99), which is never below the limit of 9.
        if (TextUtils.isEmpty(leftHash) || TextUtils.isEmpty(rightHash))
            return MAX_DISTANCE;

        return hammingDistance(leftHash, rightHash);
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept. Taking 4000x3000 down to
     * 8x8 uses factors 0.002 and about 0.00267, and filtering is on.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight)
    {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    @NonNull
    public static String md5Hex(String text)
    {
        // Null or empty text gives an empty string. Otherwise each digest byte becomes two
        // lowercase hex digits, with a fixed prefix appended before one-digit values.
        if (TextUtils.isEmpty(text))
            return "";
        try
        {
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(""));

            byte[] digest = md5.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aB : digest)
            {
                // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes 255 and yields
                // "ff".
                String hex = Integer.toHexString(aB & 0xFF);
                if (hex.length() == 1)
                    sb.append(StringDecoder.decode("")).append(hex);
                else
                    sb.append(hex);
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // Reached only when the digest algorithm is unavailable; the result is then an empty
        // string.
        return "";
    }

    // 把图片缩放到 8x8 后交给 native 计算指纹
    private String computeNativeFingerprint(String path)
    {
        // The full image is decoded at its original size before scaling; a file that cannot be
        // decoded yields null.
        Bitmap src = BitmapFactory.decodeFile(path, null);

        if (src == null)
            return null;

        Bitmap scaledBitmap = scaleBitmap(src, HASH_GRID, HASH_GRID);

        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();
        // An 8x8 grid gives 64 ARGB pixels in row-major order, which ImgNative turns into the
        // fingerprint string.
        int[] pixels = new int[width * height];
        scaledBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        return ImgNative.createFingerByaHash(pixels);
    }

    /**
     * 汉明距离，用来判断两张相片的相似度，距离越小越相似
     *
     * @param hash1 源散列
     * @param hash2 要比较的散列
     * @return 两个hash值中不同字符的个数
     */

    private int hammingDistance(String hash1, String hash2)
    {

        int distance = 0;

        // The length comes from hash1 alone; "abcd" against "abxd" gives 1.
        int length = hash1.length();
        for (int i = 0; i < length; i++)
        {
            if (hash1.charAt(i) != hash2.charAt(i))
            {
                distance++;
            }
        }

        return distance;
    }

    /**
     * Both tests are strict, so a gap of exactly TIME_WINDOW_MS satisfies neither.
     */
    private boolean similar(long a, long b)
    {
        return Math.abs(a - b) < TIME_WINDOW_MS;
    }

    private boolean highDiff(long a, long b)
    {
        return Math.abs(a - b) > TIME_WINDOW_MS;
    }

    /**
     * processSelectedGroups fills these, and DeleteTask reads them through the static accessors.
     */
    public List<PhotoItem> photosToDelete;
    public String[] deletedIds;
    /**
     * Moments used by throttleProgressUpdate to space progress notifications at least
     * PROGRESS_STEP (100 ms) apart.
     */
    public long lastProgressTime;
    public long currentProgressTime;
    public static final long MILLIS_PER_SECOND = 1000;
    public static final int PROGRESS_STEP = 100;
    /**
     * Written by the throttling runnable on a pool thread and read by publishProgress on the scan
     * thread.
     */
    public boolean notifyEnabled;

    // 把选中的照片取出待删除，剩余的照片重新组成分组
    public void processSelectedGroups(List<PhotoItem> dataList)
    {
        // Totals restart from the stored figures, not the in-memory counters, so each removed
        // photo is subtracted from what the last save recorded.
        fileCount = PrefUtils.getInt(context, StringDecoder.decode(""), 0);
        totalSize = PrefUtils.getLong(context, StringDecoder.decode(""), 0L);

        // Null or empty input returns before photosToDelete and deletedIds are reassigned.
        if (dataList == null || dataList.size() == 0)
            return;

        StringBuilder sb = new StringBuilder();
        photosToDelete = new ArrayList<>();

        List<PhotoItem> keptGroups = new ArrayList<>();

        for (PhotoItem b : dataList)
        {

            // Each group is rebuilt from its unselected photos only. A group left with none is
            // dropped, while one left with a single photo is still kept.
            PhotoItem newGroup = new PhotoItem();
            newGroup.createDate = b.createDate;
            newGroup.childData = new ArrayList<>();

            for (PhotoItem c : b.childData)
            {
                if (c.isSelect())
                {
                    removeFromTotals(c);
                    // Ids are joined with a separator so that the split below can turn them back
                    // into an array.
                    sb.append(c.fileId + StringDecoder.decode(""));
                    photosToDelete.add(c);
                }
                else
                {
                    newGroup.childData.add(c);
                }
            }

            if (newGroup.childData.size() > 0)
                keptGroups.add(newGroup);

        }

        deletedIds = sb.toString().split(StringDecoder.decode(""));

        // dataList is changed in place, cleared and refilled with the kept groups, so callers
        // holding it see the result.
        replaceContents(dataList, keptGroups);

        // Reduced totals and remaining groups are persisted so that the next reuse scan starts
        // from them.
        saveScanStats();

        saveGroupsToPrefs(dataList);
    }

    private void removeFromTotals(PhotoItem photo)
    {
        fileCount -= 1;
        totalSize -= photo.fileSize;
    }

    /**
     * Clears first, so a null or empty replacement leaves primary empty. The two arguments must be
     * different lists, or the clear would empty both.
     */
    private void replaceContents(List<PhotoItem> primary, List<PhotoItem> replacement)
    {

        primary.clear();

        if (replacement == null || replacement.size() == 0)
            return;

        for (PhotoItem sub : replacement)
            primary.add(sub);

    }

    /**
     * Overwrites the stored totals with the in-memory ones; processSelectedGroups reads them back
     * later.
     */
    private void saveScanStats()
    {
        PrefUtils.putLong(context, StringDecoder.decode(""), this.totalSize);
        PrefUtils.putInt(context, StringDecoder.decode(""), this.fileCount);
    }

    /**
     * 把分组结果保存为 json
     */

    private void saveGroupsToPrefs(List<PhotoItem> groupBeans)
    {
        // The list is serialized whole with Gson; parseGroupsJson and parseChildJson read the
        // group and photo fields back from this JSON.
        Gson gson = new Gson();
        String allBeanJson = gson.toJson(groupBeans);
        PrefUtils.putString(context, StringDecoder.decode(""), allBeanJson);
    }

    private void loadGroupsFromPrefs(List<PhotoItem> allPhotos)
    {
        String beans = PrefUtils.getString(context, StringDecoder.decode(""), null);

        // A missing or empty entry leaves the list untouched. Malformed JSON is logged, and items
        // parsed before the error stay in the list.
        if (TextUtils.isEmpty(beans))
            return;

        try
        {
            JSONArray allBeanArray = new JSONArray(beans);
            parseFlatJson(allBeanArray, allPhotos);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void parseFlatJson(JSONArray array, List<PhotoItem> allPhotos) throws JSONException
    {
        if (array == null || array.length() == 0)
            return;

        // optLong, optInt and optString give 0 or an empty string for missing keys. Entries are
        // not checked against the disk here, and thumbnail paths are added later by
        // loadThumbPaths.
        for (int i = 0; i < array.length(); i++)
        {
            JSONObject object = array.getJSONObject(i);
            PhotoItem bean = new PhotoItem();
            bean.createDate = object.optLong(StringDecoder.decode(""));
            bean.fileSize = object.optLong(StringDecoder.decode(""));
            bean.mPath = object.optString(StringDecoder.decode(""));
            bean.fileId = object.optInt(StringDecoder.decode(""));
            allPhotos.add(bean);
        }

    }

    public void delete(final List<PhotoItem> photos, final CleanCallbacks.CleanListener listener)
    {
        // Each call starts a new plain thread; the listener is notified later on the main thread
        // through DeleteCallback.
        new Thread(new DeleteTask(this, photos, listener)).start();
    }

    /**
     * 读取媒体库中最新的修改时间并保存，有新图片时标记需要重新扫描
     */
    public void rebuildCacheAsync()
    {

        // On a new thread, each folder is queried for its latest time. A folder whose time beats
        // the stored one flags rescanRequired and gets thumbnails for its new images. hasDeletions
        // is then set and the newer of the two folder times stored, so the next scan can choose
        // between reuse and rescan.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The flat list is cleared ahead of the next scan.
                scannedItems = new ArrayList<>();

                File photoDir = primaryPhotoDir();
                File externalDir = externalPhotoDir();

                // 两个目录都不存在时直接返回
                if (!photoDirsExist(photoDir, externalDir))
                    return;

                // 取出系统中最新的图片的修改时间
                long mediaTime = Math.max(queryMediaStoreTimestamp(photoDir), queryMediaStoreTimestamp(externalDir));
                // 设置有删除的操作
                hasDeletions = true;

                // 更新系统的最新时间
                PrefUtils.putLong(context, StringDecoder.decode(""), mediaTime);
            }
        }).start();

    }

    /**
     * 查询目录下图片的最新修改时间，比上次保存的时间新时为新图片生成缩略图
     *
     * @param photoDir 图片目录
     */

    private long queryMediaStoreTimestamp(File photoDir)
    {

        // The stored time defaults to 0 when absent, so on first use any image with a positive
        // time counts as new.
        long lastTime = PrefUtils.getLong(context, StringDecoder.decode(""), 0L);

        String orderBy = StringDecoder.decode("");

        // A missing folder returns 0, which loses to the other folder's time in
        // rebuildCacheAsync's max.
        if (photoDir == null || !photoDir.exists())
            return 0L;

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {orderBy, StringDecoder.decode(""), StringDecoder.decode("")};

        String[] newFileProjection = {StringDecoder.decode(""), StringDecoder.decode("")};

        String selection = StringDecoder.decode("") + photoDir.getPath() + StringDecoder.decode("");

        // Condition for createThumbnailsForNewFiles: the same folder filter extended with a
        // comparison against lastTime.
        String newFileCondition = StringDecoder.decode("") + photoDir.getPath()
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + lastTime;

        long modifyTime = 0L;
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(external, projection, selection, null, StringDecoder.decode(""));

            if (cursor == null || cursor.getCount() == 0)
                return 0L;

            // The first row's time is taken as the folder's latest, which relies on the sort order
            // passed to the query.
            if (cursor.moveToFirst())
                modifyTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));

            // Only a time newer than the stored one triggers thumbnail creation, which also flags
            // a rescan.
            if (modifyTime > lastTime)
                createThumbnailsForNewFiles(cursor, external, newFileCondition, newFileProjection);
        }
        catch (Exception e)
        {
            // 忽略异常，返回已读取到的时间
        }
        finally
        {
            if (cursor != null)
                cursor.close();

        }
        return modifyTime;
    }

    // 有删除记录且不需要重新扫描时才使用缓存的结果
    private boolean canUseIncrementalScan() {
        // Unless rebuildCacheAsync or setHasDeletions has set hasDeletions, cached groups are
        // never reused.
        return this.hasDeletions && !this.rescanRequired;
    }

    /**
     * Marks one photo per group as best: the one whose path hashes to the smallest hex string. A
     * hash starting "3f" beats one starting "a0". Once a first candidate is set, items with a null
     * path are never chosen, and a first candidate with a null path is never replaced. isBest is
     * only set here, never cleared.
     */
    private void markBestInGroups(List<PhotoItem> beans) {

        if (beans == null || beans.isEmpty())
            return;

        for (PhotoItem b : beans) {
            PhotoItem lesserItem = null;

            for (PhotoItem c : b.childData) {

                if (lesserItem == null)
                    lesserItem = c;
                else if (lesserItem.mPath != null && c != null && c.mPath != null
                        && md5Hex(lesserItem.mPath).compareTo(md5Hex(c.mPath)) > 0)
                    lesserItem = c;
            }

            if (lesserItem != null)
                lesserItem.isBest = true;
        }

    }

    private void createThumbnailsForNewFiles(Cursor cursor, Uri uri, String newFileCondition, String[] projection)
    {
        // The rescan flag is set before the query, so even if the query fails the next scan
        // re-reads the media store. The caller's cursor is closed here before the second query
        // opens.
        rescanRequired = true;

        if (cursor != null)
            cursor.close();

        Cursor thumbCursor = context.getContentResolver().query(uri, projection, newFileCondition, null, StringDecoder.decode(""));

        if (thumbCursor == null)
            return;

        try
        {
            if (thumbCursor.getCount() == 0)
                return;

            if (!thumbCursor.moveToFirst())
                return;

            do
            {
                ContentResolver resolver = context.getContentResolver();
                // Each matching row's path is handed on, one row at a time; an exception inside
                // this loop propagates to queryMediaStoreTimestamp's catch after the finally
                // closes the cursor.
                String deepPath = thumbCursor.getString(thumbCursor.getColumnIndex(StringDecoder.decode("")));
                createThumbnailForPath(resolver, deepPath);
            }
            while (thumbCursor.moveToNext());
        }
        finally
        {
            thumbCursor.close();
        }
    }

    // 为新插入的图片生成缩略图
    private void createThumbnailForPath(ContentResolver resolver, String path)
    {
        // Only paths ending in one fixed extension, compared in lower case, get a thumbnail; all
        // others return at once.
        if (!path.toLowerCase().endsWith(StringDecoder.decode("")))
            return;

        Cursor thumbIds = null;

        // These options are passed to getThumbnail: full ARGB_8888 color without dithering.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // The path is embedded in the query text to find this image's media-store id.
        String query = StringDecoder.decode("") + path + StringDecoder.decode("");

        try
        {
            thumbIds = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{StringDecoder.decode("")}, query, null, null);

            if (thumbIds == null || thumbIds.getCount() == 0)
                return;

            thumbIds.moveToFirst();

            // The id is read as text and parsed with Long.valueOf; a non-numeric value throws and
            // is caught below.
            String mediaId = thumbIds.getString(thumbIds.getColumnIndex(StringDecoder.decode("")));

            if (TextUtils.isEmpty(mediaId))
                return;

            // 这个方法会创建张新的bitmap缩略图
            MediaStore.Images.Thumbnails.getThumbnail(resolver, Long.valueOf(mediaId), MediaStore.Images.Thumbnails.MINI_KIND, options);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (thumbIds != null)
                thumbIds.close();
        }
    }

    /**
     * Adds each member's size onto the group's fileSize without zeroing it first. It therefore
     * gives the true total only when fileSize starts at 0, as it does for containers from
     * createGroupFrom or parseGroupsJson.
     */
    private void refreshGroupSizesOfGroups()
    {
        if (photoGroups == null || photoGroups.isEmpty())
            return;

        for (PhotoItem b : photoGroups)
        {
            for (PhotoItem c : b.childData)
                b.fileSize += c.fileSize;

        }

    }

    /**
     * 重置缓存状态
     */

    private void resetCacheState()
    {
        // Runs before a full rescan. rescanRequired is cleared only while hasDeletions is set; a
        // long and an int in preferences are then reset to 0.
        if (this.hasDeletions)
        {
            this.rescanRequired = false;
        }

        PrefUtils.putLong(context, StringDecoder.decode(""), 0L);

        PrefUtils.putInt(context, StringDecoder.decode(""), 0);
    }

    private void loadThumbPaths(List<PhotoItem> allPhotos)
    {
        // A photo with id 0, or with no thumbnail row, gets a null thumPath.
        if (allPhotos == null || allPhotos.isEmpty())
            return;

        for (PhotoItem file : allPhotos)
        {
            file.thumPath = getThumbPath(file.fileId);
        }

    }

    /**
     * Copies each FileInfo into a new PhotoItem and then sets its date, size and path from the
     * FileInfo's last-modified time, size and path. New items are appended after existing ones.
     */
    public void convertFileInfos(List<FileInfo> scannedFiles, List<PhotoItem> allPhotos)
    {
        for (FileInfo info : scannedFiles)
        {
            PhotoItem bean = new PhotoItem();

            bean.cloneFromFileInfo(info);

            bean.setCreateDate(info.getLastModified());

            bean.setFileSize(info.getSize());

            bean.setBeanPath(info.getPath());

            allPhotos.add(bean);
        }

    }

    /**
     * 按文件类型把文件分组
     */

    public void groupFilesByType(List<FileInfo> allFiles, List<PhotoItem> groupBeans)
    {
        // 首先进行分类,把每个类型相同的进行分组
        SparseArray<List<PhotoItem>> sparseArray = new SparseArray<>();

        // Buckets are keyed by getFileType. SparseArray keeps its keys in ascending order, so
        // groups come out sorted by that value, not by input order.
        for (FileInfo info : allFiles)
        {
            List<PhotoItem> photos = sparseArray.get(info.getFileType());

            if (photos == null)
            {
                photos = new ArrayList<>();
                sparseArray.put(info.getFileType(), photos);
            }

            PhotoItem bean = new PhotoItem();
            bean.cloneFromFileInfo(info);
            bean.setCreateDate(info.getLastModified());
            bean.setFileSize(info.getSize());
            bean.setBeanPath(info.getPath());
            photos.add(bean);
        }

        for (int i = 0; i < sparseArray.size(); i++)
        {
            List<PhotoItem> childDatas = sparseArray.valueAt(i);

            PhotoItem groupBean = new PhotoItem();

            // A group's date is its first member's date; a bucket is never empty, because it is
            // created together with the item added to it.
            groupBean.setCreateDate(childDatas.get(0).createDate);

            for (PhotoItem childPhoto : childDatas)
            {
                long fileSize = groupBean.getFileSize();
                fileSize += childPhoto.getFileSize();
                groupBean.setFileSize(fileSize);
            }

            // The bucket list itself becomes childData, not a copy.
            groupBean.setChildData(childDatas);
            groupBeans.add(groupBean);
        }

        markBestInGroups(groupBeans);
    }

    /**
     * Flat photo list of the current scan, replaced by scanAndGroup and by rebuildCacheAsync.
     */
    public List<PhotoItem> scannedItems;

    /**
     * 是否重新需要扫描
     */
    public boolean rescanRequired;

    /**
     * 从缓存获取分组,这个方法的作用是加快图片检索的效率，不再全盘扫描所有的文件
     */
    public List<PhotoItem> loadGroupsFromCache(List<PhotoItem> groupBeans)
    {

        String beans = PrefUtils.getString(context, StringDecoder.decode(""), null);

        // A missing or malformed entry throws; the catch logs it and returns the list with
        // whatever groups were added before the error.
        try
        {
            JSONArray allBeanArray = new JSONArray(beans);
            parseGroupsJson(allBeanArray, groupBeans);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return groupBeans;

    }

    /**
     * Set during cache parsing when a photo file is gone or a group keeps fewer than two photos;
     * it causes the pruned groups to be written back.
     */
    public boolean hasMissingFiles;

    private void parseGroupsJson(JSONArray array, List<PhotoItem> groupBeans) throws JSONException
    {
        // Reset per parse, so the flag reflects only this load.
        hasMissingFiles = false;

        if (array == null || array.length() == 0)
            return;

        for (int i = 0; i < array.length(); i++)
        {

            PhotoItem bean = new PhotoItem();

            JSONObject allObj = array.getJSONObject(i);

            long createDate = allObj.optLong(StringDecoder.decode(""));
            JSONArray childArray = allObj.optJSONArray(StringDecoder.decode(""));
            bean.createDate = createDate;
            bean.childData = parseChildJson(childArray);
            // Groups with one or no remaining photos are dropped and flagged, so the rewrite below
            // keeps only groups of two or more.
            if (bean.childData.size() > 1)
                groupBeans.add(bean);
            else
                hasMissingFiles = true;

        }

        if (hasMissingFiles)
            saveGroupsToPrefs(groupBeans);

    }

    private List<PhotoItem> parseChildJson(JSONArray array)
    {

        List<PhotoItem> childs = new ArrayList<>();

        if (array == null || array.length() == 0)
            return childs;

        // Each group reads the stored totals, adjusts them and writes them back, so deductions
        // accumulate group by group across the whole parse.
        long oldTotalSize = PrefUtils.getLong(context, StringDecoder.decode(""), 0L);

        int oldFileCount = PrefUtils.getInt(context, StringDecoder.decode(""), 0);

        for (int i = 0; i < array.length(); i++)
        {
            PhotoItem item = new PhotoItem();

            JSONObject object = array.optJSONObject(i);

            item.thumPath = object.optString(StringDecoder.decode(""));
            item.mPath = object.optString(StringDecoder.decode(""));
            item.createDate = object.optLong(StringDecoder.decode(""));
            item.fileSize = object.optLong(StringDecoder.decode(""));
            item.fileId = object.optInt(StringDecoder.decode(""));

            File file = new File(item.mPath);

            // A photo whose file is gone is left out and subtracted: stored totals of 10 photos
            // and 50 MB become 9 and 47 MB for a missing 3 MB photo.
            if (!file.exists())
            {
                hasMissingFiles = true;
                oldTotalSize -= item.fileSize;
                oldFileCount -= 1;
            }
            else
            {
                childs.add(item);
            }

        }

        // Continuing the example, a lone 4 MB survivor is also subtracted, leaving 8 photos and 43
        // MB. A group with no survivors takes the else branch and saves the reduced figures.
        if (childs.size() == 1)
            // 如果只有一个，那么img组可以解散了，记录一下要去掉的所有照片的大小和总数
            updateStoredTotals(childs.get(0), oldTotalSize, oldFileCount);
        else
        {
            PrefUtils.putLong(context, StringDecoder.decode(""), oldTotalSize);
            PrefUtils.putInt(context, StringDecoder.decode(""), oldFileCount);
        }

        return childs;
    }

    private void updateStoredTotals(PhotoItem item, long oldTotalSize, int oldFileCount)
    {
        PrefUtils.putLong(context, StringDecoder.decode(""), oldTotalSize - item.fileSize);

        PrefUtils.putInt(context, StringDecoder.decode(""), oldFileCount - 1);
    }

    public boolean isScanning()
    {
        return this.scanning;
    }

    public boolean isIncrementalResult()
    {
        return this.incrementalResult;
    }

    /**
     * Set true when scanAndGroup reuses cached groups instead of rebuilding them.
     */
    public boolean incrementalResult;

    private boolean photoDirsExist(File photoDir, File externalDir)
    {
        // The mount state is checked first; after that, either folder existing is enough.
        if (!StorageInfo.isExternalMounted())
            return false;

        return (photoDir != null && photoDir.exists()) || (externalDir != null && externalDir.exists());
    }

    //清理的时候调用使用的方法，依次判断
    public void collectScannedFiles(List<FileInfo> scannedFiles, int clearId, long updateDataDate)
    {

        ArrayList<FileInfo> allFiles = new ArrayList<>();
        if (!StorageInfo.isExternalMounted())
            return;

        File backupFile = primaryPhotoDir();

        File externalFile = externalPhotoDir();

        File wxDownloadCache = jsonCacheFile();

        File wxCache = backupCacheFile();

        // Returns without touching scannedFiles when none of the four locations exists; each
        // existing one is read into the same list in the order below.
        if (!backupFile.exists() && !externalFile.exists()
                && !wxDownloadCache.exists() && !wxCache.exists())
            return;

        if (backupFile.exists())
            readFileInfosFromMediaStore(backupFile, allFiles, clearId, updateDataDate);

        if (externalFile.exists())
            readFileInfosFromMediaStore(externalFile, allFiles, clearId, updateDataDate);

        if (wxDownloadCache.exists()) {
            // This location is read only when RomDetector reports one particular ROM value.
            if (RomDetector.getRom().equals(StringDecoder.decode(""))) {
                readFileInfosFromMediaStore(wxDownloadCache, allFiles, clearId, updateDataDate);
            }
        }

        if (wxCache.exists())
            readFileInfosFromMediaStore(wxCache, allFiles, clearId, updateDataDate);

        // Must run before hashing: computeSimilarityHashes reads the name set here, and
        // groupSimilarFiles needs fileType reset to 0.
        normalizeFileNames(allFiles);


        //耗时计算
        long time1 = System.currentTimeMillis();
        // Every file is fingerprinted before any grouping; the logged time covers hashing and
        // grouping together.
        computeSimilarityHashes(allFiles);

        groupSimilarFiles(scannedFiles, allFiles);

        long time2 = System.currentTimeMillis();

        Log.e(DuplicatePhotoCleaner.class.getName(), (time2 - time1) + StringDecoder.decode(""));
    }

    // 读取目录下的图片，并过滤掉不需要清理的文件
    public void collectFilteredFiles(List<FileInfo> scannedFiles, int clearId, long updateDataDate)
    {
        List<FileInfo> allFiles = new ArrayList<>();
        if (!StorageInfo.isExternalMounted())
            return;

        // These two folders are CACHE_FILE_NAME under the primary and secondary storage roots.
        File primaryFolder = primaryDir(CACHE_FILE_NAME);

        File secondaryFolder = secondaryDir(CACHE_FILE_NAME);

        File downloadFile = jsonCacheFile();

        // Only these two folders decide whether to continue; the third location is read only when
        // at least one of them exists.
        if (!primaryFolder.exists() && !secondaryFolder.exists())
            return;

        if (primaryFolder.exists())
            readFileInfosFromMediaStore(primaryFolder, allFiles, clearId, updateDataDate);

        if (secondaryFolder.exists())
            readFileInfosFromMediaStore(secondaryFolder, allFiles, clearId, updateDataDate);

        if (downloadFile.exists() && RomDetector.getRom().equals(StringDecoder.decode("")))
            readFileInfosFromMediaStore(downloadFile, allFiles, clearId, updateDataDate);

        normalizeFileNames(allFiles);

        for (FileInfo info : allFiles)
        {
            // A file is added only when none of the three FileFilters checks matches: its path,
            // the 1 MB (1048576-byte) size test and its name.
            if (!FileFilters.matchesPath(info.getPath(), StringDecoder.decode(""))
                    && !FileFilters.matchesSize(info.getSize(), 1048576L)
                    && !FileFilters.matchesName(info.getName(), StringDecoder.decode("")))
                scannedFiles.add(info);
        }
    }

    // 查询数据库的文件,不做业务逻辑，需要干净的数据结构
    private void readFileInfosFromMediaStore(File photoDir, List<FileInfo> files, int cleanType, long scanTime)
    {

        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")};

        String selection = StringDecoder.decode("") + photoDir.getPath() + StringDecoder.decode("");

        Cursor cursor = null;

        try
        {

            cursor = context.getContentResolver().query(external, projection, selection, null, StringDecoder.decode(""));

            if (cursor == null || cursor.getColumnCount() == 0)
                return;

            cursor.moveToFirst();

            do
            {
                FileInfo info = new FileInfo();
                // fileType holds the integer from the first projected column until
                // normalizeFileNames uses it for the thumbnail lookup and resets it.
                info.setFileType(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))));
                info.setPath(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(""))));
                info.setLastModified(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));

                File file = new File(info.getPath());

                if (file.exists())
                {
                    // Only files present on disk are kept, each stamped with the caller's clean
                    // type, scan time and on-disk size.
                    info.setCleanType(cleanType);
                    info.setUpdateDataTime(scanTime);
                    info.setSize(file.length());
                    files.add(info);
                }

            }
            while (cursor.moveToNext());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
                cursor.close();

        }

    }

    //时间接近且内容相似的图片分为一组
    private void groupSimilarFiles(List<FileInfo> scannedFiles, List<FileInfo> allFiles)
    {

        // fileType is the group marker here: 0 means ungrouped, and a grouped file carries the
        // left position plus one. Each ungrouped left file is compared with every later ungrouped
        // file. On a match both are tagged and added once to scannedFiles, and the right file
        // becomes the new left, so a chain of photos, each close to the next, forms one group.
        int i = 0;
        FileInfo leftHasher;

        while (i < allFiles.size())
        {
            leftHasher = allFiles.get(i);
            i++;

            // Files already tagged by an earlier chain are skipped as left.
            if ((leftHasher.getFileType() != 0))
            {
                continue;
            }

            // After normalizeFileNames, name is the thumbnail path; a record with neither a
            // thumbnail nor a path is skipped.
            if (TextUtils.isEmpty(leftHasher.getName()) && TextUtils.isEmpty(leftHasher.getPath()))
            {
                continue;
            }

            lastTimestamp = leftHasher.getLastModified();

            // i is already one past the left's index, so x starts at the next file and each pair
            // is compared only once.
            int x = i;

            while (x < allFiles.size())
            {
                FileInfo rightHasher = allFiles.get(x);
                x++;

                if ((rightHasher.getFileType() != 0))
                {
                    continue;
                }

                if (isDuplicatePair(leftHasher, rightHasher))
                {
                    // The tag i is never 0 and differs for each starting file; the chain starting
                    // at index 0 is tagged 1.
                    leftHasher.setFileType(i);
                    // The contains check stops a left file from being added twice when it matches
                    // more than one right file.
                    if (!scannedFiles.contains(leftHasher))
                        scannedFiles.add(leftHasher);

                    if (!scannedFiles.contains(rightHasher))
                    {
                        rightHasher.setFileType(i);

                        scannedFiles.add(rightHasher);
                    }

                    // The matched file becomes the new left, so later files are compared against
                    // the most recent match.
                    leftHasher = rightHasher;
                }

            }
        }

    }

    private boolean isDuplicatePair(FileInfo left, FileInfo right)
    {

        long leftCreateTime = left.getLastModified();

        long rightCreateTime = right.getLastModified();

        // The time test runs first, so similarity matching happens only for files within three
        // minutes of each other.
        return isWithinTimeWindow(leftCreateTime, rightCreateTime) && left.getSimilarData().matches(right.getSimilarData());
    }

    private boolean isWithinTimeWindow(long leftCreateTime, long rightCreateTime)
    {
        // Unlike matchesLastTime, this compares the two files directly and changes no shared
        // state. Seconds 1500000000 become 1500000000000 ms, which lies 100000 ms from
        // 1500000100000, inside the window.
        String leftTime = "" + leftCreateTime;
        String rightTime = "" + rightCreateTime;

        if (leftTime.length() == TIMESTAMP_SECONDS_LENGTH)
            leftCreateTime = leftCreateTime * MILLIS_PER_SECOND;

        if (rightTime.length() == TIMESTAMP_SECONDS_LENGTH)
            rightCreateTime = rightCreateTime * MILLIS_PER_SECOND;

        return Math.abs(leftCreateTime - rightCreateTime) < TIME_WINDOW_MS;
    }

    private void computeSimilarityHashes(List<FileInfo> allFiles)
    {
        for (FileInfo info : allFiles)
        {
            // 直接让工具生成hash值
            ImageMatcher data = new HistogramMatcher();
            // Each file gets a new HistogramMatcher loaded from its thumbnail path when one is
            // set, otherwise from the full path.
            String path = info.getName();
            if (TextUtils.isEmpty(path))
            {
                path = info.getPath();
            }

            data.load(path);

            info.setSimilarData(data);
        }

    }

    private void normalizeFileNames(List<FileInfo> allFiles)
    {
        if (allFiles == null || allFiles.isEmpty())
            return;

        for (FileInfo file : allFiles)
        {
            // The integer in fileType is used as the id for getThumbPath, and fileType is then
            // zeroed so that it can serve as groupSimilarFiles' ungrouped marker.
            file.setName(getThumbPath(file.getFileType()));
            file.setFileType(0);
        }
    }

    private void fillFileNames(List<FileInfo> allFiles)
    {
        if (allFiles == null || allFiles.isEmpty())
            return;

        for (FileInfo file : allFiles)
        {
            file.setName(getThumbPath(file.getFileType()));
        }
    }

    private File backupCacheFile()
    {
        return new File(StorageInfo.getExternalPath() + StringDecoder.decode(""));
    }

    private File jsonCacheFile()
    {
        return new File(StorageInfo.getExternalPath() + StringDecoder.decode(""));
    }

    /**
     * 通过媒体库查询缩略图路径
     */

    public String getThumbPath(int fileId)
    {
        Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] projection = {StringDecoder.decode("")};
        String query = StringDecoder.decode("");
        // The id goes in as a selection argument rather than being concatenated into the query
        // text.
        String[] selectionArgs = new String[]{String.valueOf(fileId)};
        String result = null;
        Cursor cursor = null;

        // Id 0 returns null before any query; a missing row or any query error also gives null.
        if (fileId == 0)
            return result;

        try
        {
            cursor = context.getContentResolver().query(uri, projection, query, selectionArgs, null);

            if (cursor == null || cursor.getColumnCount() == 0)
                return null;
            if (cursor.moveToFirst())
                result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));

        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    private void deleteFiles(List<PhotoItem> files)
    {

        // A null list returns; for each photo the file is deleted, then its thumbnail file if it
        // has a thumbnail path, and delete results are not checked.
        if (files == null)
            return;

        for (PhotoItem file : files)
        {
            File deepFile = new File(file.mPath);

            if (deepFile.exists())
                deepFile.delete();

            if (file.thumPath == null)
                continue;

            File thumbFile = new File(file.thumPath);

            if (thumbFile.exists())
                // 删除对应的缩略图
                thumbFile.delete();

        }

    }

    private void deleteThumbnailRows(String[] ids)
    {
        ContentResolver resolver = context.getContentResolver();
        Uri baseUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        StringBuffer buffer = new StringBuffer();

        // Builds one where clause from all ids, with one connector before the first id, another
        // before each later id and a closing part after the last. The matching thumbnail rows are
        // then removed in a single delete.
        for (int i = 0; i < ids.length; i++)
        {
            if (i == 0)
            {
                buffer.append(StringDecoder.decode("") + ids[i]);
            }
            else
            {
                buffer.append(StringDecoder.decode("") + ids[i]);
            }

            if (i == ids.length - 1)
                buffer.append(StringDecoder.decode(""));
        }

        resolver.delete(baseUri, buffer.toString(), null);
    }

    private void publishProgress(ScanTask task, boolean scanFinish)
    {
        // The report carries the running totals. throttleProgressUpdate works on a pool thread, so
        // the notifyEnabled read right after it may still be the value set by an earlier call. The
        // finished report is always delivered.
        ScanProgress progress = new ScanProgress();
        progress.scanComplete = scanFinish;
        progress.fileNum = fileCount;
        progress.fileSize = totalSize;

        throttleProgressUpdate();
        if (notifyEnabled || scanFinish)
            task.onProgressUpdate(progress);
    }

    private void throttleProgressUpdate()
    {
        ThreadPools.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag turns on only when at least PROGRESS_STEP ms have passed since the last
                // enabled moment. With the last at 1000, now 1050 keeps it off, while now 1100
                // turns it on and makes 1100 the new last.
                notifyEnabled = false;
                currentProgressTime = System.currentTimeMillis();
                if (currentProgressTime - lastProgressTime < PROGRESS_STEP)
                    return;
                else
                    lastProgressTime = currentProgressTime;

                notifyEnabled = true;
            }
        });
    }

    /**
     * 删除选中的照片，然后解散只剩一张的那一组
     */

    public void removeSelectedItems(List<PhotoItem> photos, CleanCallbacks.CleanListener listener)
    {

        // allFiles gathers the selected photos and childDatas the lone survivors of disbanded
        // groups; PhotoItems go into these FileInfo lists directly.
        List<FileInfo> allFiles = new ArrayList<>();
        List<FileInfo> childDatas = new ArrayList<>();

        for (int i = 0; i < photos.size(); i++)
        {

            PhotoItem item = photos.get(i);
            List<PhotoItem> items = item.getChildData();

            if (items == null || items.size() <= 0)
                continue;

            for (int j = 0; j < items.size(); j++)
            {
                PhotoItem childFile = items.get(j);
                if (childFile.isSelect())
                {
                    allFiles.add(childFile);
                    items.remove(childFile);
                    // Removing at j shifts later items left, so j-- rechecks the same index. With
                    // [a, b, c] and a selected, b moves to index 0 and is checked next.
                    j--;
                }
            }

            // A group reduced to one photo is disbanded and i-- rechecks the shifted index. A
            // group whose photos were all selected stays in photos with empty childData.
            if (items.size() == 1)
            {
                // 如果只有一个，那么img组可以解散了
                childDatas.add(items.get(0));
                items.clear();
                photos.remove(item);
                i--;
            }

        }
        // ScanManager receives the removed photos and the released survivors under the
        // similar-photo clean type; this method itself deletes no files.
        ScanManager.getInstance().updateList(allFiles, childDatas, PicManagerActivity.CLEAN_TYPE_SIMILAR);

        // The listener is called on the calling thread with the pruned list.
        listener.onDeleted(photos);
    }

    private void deleteThumbnailsOf(String[] deletedIds)
    {
        // A null or empty array returns before any where clause is built.
        if (deletedIds == null || deletedIds.length == 0)
            return;
        // 删除数组中存在的缩略图
        deleteThumbnailRows(deletedIds);
    }

    /**
     * The static accessors below forward to instance members so that classes such as DeleteTask
     * can reach them; each setter returns the value it stores.
     */
    public static void deleteGroupFiles(DuplicatePhotoCleaner cleaner, List photos)
    {
        cleaner.deleteFiles(photos);
    }

    public static List getPhotosToDelete(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.photosToDelete;
    }

    public static String[] getDeletedIds(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.deletedIds;
    }

    public static long getCurrentProgressTime(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.currentProgressTime;
    }

    public static long setCurrentProgressTime(DuplicatePhotoCleaner cleaner, long value)
    {
        cleaner.currentProgressTime = value;
        return value;
    }

    public static long getLastProgressTime(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.lastProgressTime;
    }

    public static long setLastProgressTime(DuplicatePhotoCleaner cleaner, long value)
    {
        cleaner.lastProgressTime = value;
        return value;
    }

    public static boolean setNotifyEnabled(DuplicatePhotoCleaner cleaner, boolean value)
    {
        cleaner.notifyEnabled = value;
        return value;
    }

    public static Context getContext(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.context;
    }

    public static List setScannedItems(DuplicatePhotoCleaner cleaner, List value)
    {
        cleaner.scannedItems = value;
        return value;
    }

    public static boolean hasAnyPhotoDir(DuplicatePhotoCleaner cleaner, File photoDir, File externalDir)
    {
        return cleaner.photoDirsExist(photoDir, externalDir);
    }

    public static HashMap getListeners(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.listeners;
    }

    public static boolean setHasDeletions(DuplicatePhotoCleaner cleaner, boolean value)
    {
        cleaner.hasDeletions = value;
        return value;
    }

    public static File getPrimaryPhotoDir(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.primaryPhotoDir();
    }

    public static File getExternalPhotoDir(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.externalPhotoDir();
    }

    public static long queryMediaStoreTimestamp(DuplicatePhotoCleaner cleaner, File photoDir)
    {
        return cleaner.queryMediaStoreTimestamp(photoDir);
    }

    public static List scanPhotos(DuplicatePhotoCleaner cleaner, ScanTask scanTask)
    {
        return cleaner.scanAndGroup(scanTask);
    }

    public static List getPhotoGroups(DuplicatePhotoCleaner cleaner)
    {
        return cleaner.photoGroups;
    }

    public static void refreshGroupSizes(DuplicatePhotoCleaner cleaner)
    {
        cleaner.refreshGroupSizesOfGroups();
    }

    public static void deleteThumbnailsOf(DuplicatePhotoCleaner cleaner, String[] deletedIds)
    {
        cleaner.deleteThumbnailsOf(deletedIds);
    }
}
