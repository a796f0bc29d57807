/*
 * Static helpers that re-encode photos as JPEG into an app cache folder, copy chosen results out
 * to external storage, and keep related bookkeeping. compressImages and compressImage decode each
 * PhotoItem, apply its EXIF rotation, write a smaller JPEG under getCachePath and describe the new
 * file in a fresh PhotoItem. restoreFiles later copies matching cache files into an external
 * folder and renames them with compressedSuffix and extension. Static state is shared by every
 * caller: compressImages resets and accumulates savedBytes, and cachedPaths is lazily loaded from
 * preferences as JSON and rewritten in full on every add. StatFs free-space checks drive the
 * per-item storage warning.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import app.StringDecoder;
import app.clean.ui.PhotoItem;
import app.launcher.RomDetector;
import app.photo.data.CompressResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor {

    /**
     * Running total, for the latest compressImages run, of original size minus compressed size. It
     * goes negative when outputs grow, which getSavedBytes reports as 0. Example: originals of
     * 3,000,000 and 1,000,000 bytes compressed to 1,200,000 and 400,000 leave 2,400,000.
     */
    public static long savedBytes = 0;

    /**
     * Null until loadCachedPaths or an add fills it; each add persists the whole list, duplicates
     * included.
     */
    public static List<String> cachedPaths;

    /**
     * Replaces cachedPaths with whatever Gson parses from the stored JSON; when nothing valid is
     * stored the result can be null, which every caller here checks for.
     */
    public static List<String> loadCachedPaths(Context context) {
        String json = PrefUtils.getStringOrEmpty(context, StringDecoder.decode(""));
        cachedPaths = new Gson().fromJson(json, new TypeToken<List<String>>(){}.getType());
        return cachedPaths;
    }

    public static void saveCachedPaths(Context context) {
        String json = new Gson().toJson(cachedPaths);
        PrefUtils.putString(context, StringDecoder.decode(""), json);
    }

    /**
     * Matches by base name only: beanPath is reduced with baseName and compared with equals
     * against each stored entry. A stored entry counts only if it is exactly that base name. Empty
     * input, or no list even after loading, gives false.
     */
    public static boolean isCachedPath(Context context, String beanPath) {
        if(TextUtils.isEmpty(beanPath)) {
            return false;
        }
        String fileName = baseName(beanPath);
        if(cachedPaths == null) {
            cachedPaths = loadCachedPaths(context);
        }
        if(cachedPaths == null) {
            return false;
        }
        boolean flag = false;
        for (String p : cachedPaths) {
            if (p.equals(fileName)) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + p);
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") +fileName);
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Appends beanPath as given, with no duplicate check, then rewrites the whole stored JSON.
     */
    public static void addCachedPath(Context context, String beanPath) {
        if(TextUtils.isEmpty(beanPath)) {
            return;
        }
        if(cachedPaths == null) {
            cachedPaths = loadCachedPaths(context);
        }
        if(cachedPaths == null) {
            cachedPaths = new ArrayList<>();
        }
        cachedPaths.add(beanPath);
        saveCachedPaths(context);
    }

    /**
     * Same lazy load and full rewrite as addCachedPath; a null or empty list returns before
     * preferences are touched.
     */
    public static void addCachedPaths(Context context, List<String> beanPaths) {
        if(beanPaths == null || beanPaths.size() == 0) {
            return;
        }
        if(cachedPaths == null) {
            cachedPaths = loadCachedPaths(context);
        }
        if(cachedPaths == null) {
            cachedPaths = new ArrayList<>();
        }
        cachedPaths.addAll(beanPaths);
        saveCachedPaths(context);
    }


    /**
     * A null input or null str throws inside contains and is reported as false instead of
     * propagating.
     */
    public static boolean containsText(String input, String str) {
        try {
            if (input.contains(str)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Takes the text after the last occurrence of the first decoded delimiter. If that delimiter
     * is absent, lastIndexOf gives -1 and -1 + 1 is 0, so the whole string is used. It then keeps
     * what precedes the first match of the second decoded pattern, which split reads as a regular
     * expression. Any exception, such as from a null path, yields an empty string.
     */
    public static String baseName(String beanPath) {
        try {
            return beanPath.substring(beanPath.lastIndexOf(StringDecoder.decode("")) + 1).split(StringDecoder.decode(""))[0];
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Compares the last split segment case-insensitively. split drops trailing empty strings, so
     * input made only of delimiters gives a zero-length array. Index -1 then throws and the result
     * is false.
     */
    public static boolean isFileNameEqual(String beanPath, String str) {
        try {
            String[] tmp = beanPath.split(StringDecoder.decode(""));
            String fileName = tmp[tmp.length - 1];
            if (!TextUtils.isEmpty(fileName) && fileName.equalsIgnoreCase(str)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Clamps a negative total to 0 so callers never receive a negative saving.
     */
    public static long getSavedBytes() {
        if (savedBytes < 0) {
            return 0;
        }
        return savedBytes;
    }

    public static final String cacheFolder = StringDecoder.decode("");
    public static final String extension = StringDecoder.decode("");
    public static final String compressedSuffix = StringDecoder.decode("");
    public static final String sharedPrefsKey = StringDecoder.decode("");
    public static final long MIN_FREE_BYTES = 100 * 1024 * 1024; // 100 MB
    /**
     * Quality for the first encode in compressImage and compressImages; their retries use
     * jpegQuality - 10, which is 30 at this default.
     */
    public static int jpegQuality = 40;

    /**
     * Returns null for a null or zero-sized bitmap, whereas compressJpegToSize returns an empty
     * array in that case.
     */
    public static byte[] compressJpeg(Bitmap bitmap, @IntRange(from = 0, to = 100) int quality) {
        return compressJpegRecycling(bitmap, quality, false);
    }

    /**
     * Encodes the whole bitmap into memory at the given quality. Recycling happens only after the
     * bytes are copied out, so the returned array is unaffected by it.
     */
    public static byte[] compressJpegRecycling(Bitmap bitmap, @IntRange(from = 0, to = 100) int quality, boolean recycle) {
        if (isBitmapEmpty(bitmap)) {
            return null;
        }

        byte[] result;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        result = baos.toByteArray();
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Looks for a JPEG quality whose output fits in size bytes. A size of 0 or less, or an empty
     * bitmap, returns an empty array. With recycle set, the bitmap is freed after the final
     * encode.
     */
    public static byte[] compressJpegToSizeRecycling(Bitmap bitmap, long size, boolean recycle) {
        if (isBitmapEmpty(bitmap)) {
            return new byte[0];
        }
        if (size <= 0) {
            return new byte[0];
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] result = null;
        // If quality 100 already fits, that encoding is returned without any search.
        if (baos.size() <= size) {
            result = baos.toByteArray();
        } else {
            baos.reset();

            // first, see if we can get a smaller size at low quality or not.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            // The search runs only when quality 0 is strictly below size. Otherwise the quality-0
            // bytes are returned even though they are not below size.
            if (baos.size() < size) {
                // start binary search
                int max = 100;
                int min = 0;
                int cur = 0;
                // Bisection over qualities 0 to 100: a too-large output lowers max, a fitting one
                // raises min, and an exact match stops early with that output left in baos.
                // Example, if sizes rise with quality and qualities up to 62 fit: probes run 50
                // fits, 75 no, 62 fits, 68 no, 65 no, 63 no, ending with min 63 and max 62.
                while (min <= max) {
                    cur = (min + max) / 2;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, cur, baos);
                    long len = baos.size();
                    if (len == size) {
                        break;
                    } else if (len > size) {
                        max = cur - 1;
                    } else {
                        min = cur + 1;
                    }
                }

                // If the final probe was too large, max ended as cur - 1 and baos holds those
                // bytes, so the bitmap is re-encoded at max (62 in the example). Otherwise baos
                // already holds the last probe, which fitted or matched.
                if (max == (cur - 1)) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, max, baos);
                }

                result = baos.toByteArray();
            } else {
                result = baos.toByteArray();
            }
        }
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }



    public static byte[] compressJpegToSize(Bitmap bitmap, long size) {
        return compressJpegToSizeRecycling(bitmap, size, false);
    }

    /**
     * Recursive byte total: a missing path counts 0, a file its length, and a directory the sum of
     * its children. A directory whose listFiles returns null adds nothing.
     */
    public static long computeSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                size += computeSize(file1);
            }
        }
        return size;
    }


    /**
     * Sends the media scanner two candidate paths per item under the chosen external folder. One
     * is built from the plain base name and one adds compressedSuffix and extension. Nothing is
     * scanned unless that folder exists.
     */
    public static void scanCompressedFiles(Context context, List<PhotoItem> items) {
        if (context == null) {
            return;
        }
        try {
            File file;
            // Both branches append a decoded suffix to the external storage path; useExternalCache
            // decides which branch is taken.
            if (useExternalCache()) {
                file = new File(StorageInfo.getExternalPath() + StringDecoder.decode(""));
            } else {
                file = new File(StorageInfo.getExternalPath() + StringDecoder.decode(""));
            }
            if (file.exists()) {
                List<String> paths = new ArrayList<>();
                for (PhotoItem item : items) {
                    String name = item.mPath.substring(item.mPath.lastIndexOf(StringDecoder.decode("")) + 1).split(StringDecoder.decode(""))[0];
                    paths.add(file.getPath() + StringDecoder.decode("") + name + StringDecoder.decode(""));
                    String path = file.getPath() + StringDecoder.decode("") + name + compressedSuffix + extension + StringDecoder.decode("");
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + path);
                    paths.add(path);
                }
                String[] pathArray = new String[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    pathArray[i] = paths.get(i);
                }

                // Scanning runs asynchronously, and the callback only logs each path with the Uri
                // it was given.
                MediaScannerConnection.scanFile(context, pathArray, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.e(ImageCompressor.class.getName(), StringDecoder.decode("") + path + StringDecoder.decode("") + uri);
                    }
                });

            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Returns a new bitmap rotated by rotation degrees with filtering; the input bitmap is not
     * recycled here.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    /**
     * Maps the stored EXIF value to clockwise degrees for the three rotate cases. Normal, flipped,
     * missing or unreadable data all give 0, so callers skip rotation.
     */
    public static int getExifRotation(String path) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(StringDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
            }
        } catch (IOException ignored) {
        }
        return 0;
    }

    /**
     * Zero-width and zero-height bitmaps are treated like null, so callers never encode them.
     */
    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * Single-image form of the compressImages loop. It wipes and recreates the whole cache folder
     * first, so only this output remains there. It returns a PhotoItem with the new path and
     * length, or null if decoding, folder creation, opening the file or the final encode fails.
     */
    public static PhotoItem compressImage(PhotoItem picBean, Context context) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // RGB_565 decodes at 2 bytes per pixel instead of 4, halving bitmap memory; JPEG output
        // carries no alpha anyway.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(picBean.mPath, newOpts);
        if (null == bitmap) {
            return null;
        }
        int rotation = getExifRotation(picBean.mPath);
        if (rotation > 0) {
            bitmap = rotateBitmap(bitmap, rotation);
        }

        String saveCachePath = getCachePath(context);
        File cacheDir = new File(saveCachePath);
        if (cacheDir.exists()) {
            FileUtils2.deleteRecursively(saveCachePath);
        }
        // mkdirs returns false when the folder could not be created, including when it still
        // exists after the delete above.
        boolean mkdirs = cacheDir.mkdirs();
        if (!mkdirs) {
            return null;
        }

        String name = picBean.getPath().substring(picBean.getPath().lastIndexOf(StringDecoder.decode("")) + 1).split(StringDecoder.decode(""))[0];
        File myCaptureFile = new File(cacheDir.toString() + StringDecoder.decode("") + name + StringDecoder.decode(""));
        Log.e(StringDecoder.decode(""), myCaptureFile.getPath());
        OutputStream bos = null;
        try {
            bos = new FileOutputStream(myCaptureFile.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, bos);
        if (bos != null) {
            try {
                bos.close();
            } catch (Exception e) {
            }
        }
        // Recompress at a lower quality while the result is not smaller than the original
        int retries = 0;
        // Rewrites the file up to two times at jpegQuality - 10 while it is not smaller than the
        // original size recorded in picBean. With a recorded size of 0, both retries always run.
        while (myCaptureFile.length() >= picBean.getFileSize() && retries < 2) {
            retries++;
            try {
                bos = new FileOutputStream(myCaptureFile.getPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            compress = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality - 10, bos);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // compress reflects only the last encode, so a successful first encode is discarded if a
        // retry reports failure.
        if (compress) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setBeanPath(myCaptureFile.getPath());
            photoItem.setFileSize(myCaptureFile.length());
            return photoItem;
        }
        return null;
    }

    /**
     * Polled once per item before decoding, so cancelling stops before the next image and the
     * stream still completes normally.
     */
    public interface CancelChecker {
        boolean isCancelled();
    }

    /**
     * Called before each item while free space is under MIN_FREE_BYTES, so it can fire many times
     * in one run; it does not stop compression.
     */
    public interface StorageListener {
        void onStorageLow();
    }

    /**
     * Each subscription resets savedBytes, recreates the cache folder and compresses items in
     * order. For each compressed item it emits a CompressResult with the item's index and a
     * PhotoItem for the new file. Images that fail to decode are skipped without an emission, so
     * indices can have gaps.
     */
    public static Observable<CompressResult> compressImages(List<PhotoItem> items, Context context, CancelChecker checker, StorageListener listener) {
        return Observable.create(emitter -> {


            savedBytes = 0;


            // Null or empty input completes at once, after savedBytes has already been zeroed.
            if (items == null || items.size() == 0) {
                emitter.onComplete();
                return;
            }

            String saveCachePath = getCachePath(context);
            File cacheDir = new File(saveCachePath);
            try {
                if (cacheDir.exists()) {
                    FileUtils2.deleteRecursively(saveCachePath);
                }
                boolean mkdirs = cacheDir.mkdirs();
                if (!mkdirs) {
                    emitter.onError(new Throwable(StringDecoder.decode("")));
                    return;
                }
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }

            boolean storageLow = false;
            for (int i = 0; i < items.size(); i++) {
                storageLow = ImageCompressor.isStorageLow();
                if (storageLow && listener != null) {
                    listener.onStorageLow();
                }
                if (checker != null) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + checker.isCancelled());
                    if (checker.isCancelled()) {
                        break;
                    }
                }
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                newOpts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(items.get(i).mPath, newOpts);
                if (null != bitmap) {
                    int rotation = getExifRotation(items.get(i).mPath);
                    if (rotation > 0) {
                        bitmap = rotateBitmap(bitmap, rotation);
                    }
                    String path = items.get(i).getPath();
                    String name = path.substring(path.lastIndexOf(StringDecoder.decode("")) + 1).split(StringDecoder.decode(""))[0];
                    File myCaptureFile = new File(saveCachePath + StringDecoder.decode("") + name + StringDecoder.decode(""));
                    Log.e(StringDecoder.decode(""), myCaptureFile.getPath());
                    OutputStream bst = null;
                    try {
                        // An output file that cannot be opened aborts the run: the cache folder is
                        // deleted and the error terminates the stream.
                        bst = new FileOutputStream(myCaptureFile.getPath());
                    } catch (FileNotFoundException e) {
                        FileUtils2.deleteRecursively(saveCachePath);
                        emitter.onError(e);
                        return;
                    }
                    boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, bst);
                    if (bst != null) {
                        try {
                            bst.close();
                        } catch (Exception e) {
                        }
                    }
                    int retries = 0;
                    // Same two-retry loop as compressImage, compared against this item's recorded
                    // size.
                    while (myCaptureFile.length() >= items.get(i).getFileSize() && retries < 2) {
                        retries++;
                        try {
                            bst = new FileOutputStream(myCaptureFile.getPath());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        compress = bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality - 10, bst);
                        if (bst != null) {
                            try {
                                bst.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    if (compress) {
                        // Negative for an item whose output stayed at least as large as the
                        // original after both retries.
                        savedBytes += items.get(i).fileSize - myCaptureFile.length();
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setBeanPath(myCaptureFile.getPath());
                        photoItem.setFileSize(myCaptureFile.length());
                        photoItem.setName(myCaptureFile.getName());

                        emitter.onNext(new CompressResult(i, photoItem));
                    } else {
                        // A failed encode deletes every output so far and signals onError.
                        // RxJava's create emitter ignores any later onNext or onComplete once
                        // terminated.
                        FileUtils2.deleteRecursively(saveCachePath);
                        emitter.onError(new Throwable(StringDecoder.decode("") + (i + 1) + StringDecoder.decode("")));
                    }
                }
            }
            emitter.onComplete();
        });
    }


    public static final long ONE_MEGABYTE = 1024 * 1024;

    public static boolean isLessThan(long bytesSize, long minBytes) {
        return bytesSize < minBytes;
    }

    // Returns true when free space is below the minimum or below the given size.
    public static boolean hasSpaceFor(long size) {
        long availableStorage = getAvailableStorage();
        if (availableStorage < MIN_FREE_BYTES) {
            return true;
        }
        // Example: with 500 MB free, a size of 600 MB gives true and 200 MB gives false; with 50
        // MB free, the result is true whatever the size.
        if (availableStorage >= size) {
            return false;
        }
        return true;
    }

    /**
     * Deletes the cache folder along with every compressed output in it; a failure is only
     * printed.
     */
    public static void clearCache(Context context) {
        String saveCachePath = getCachePath(context);
        File cacheDir = new File(saveCachePath);

        try {
            if (cacheDir.exists()) {
                FileUtils2.deleteRecursively(saveCachePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies each cache file whose name contains a picked item's base name into the chosen
     * external folder. The matching item is emitted before its copy starts. Each copy is renamed
     * to the base name plus compressedSuffix and extension. Cache files that match no item are
     * skipped.
     */
    public static Observable<PhotoItem> restoreFiles(Context context, List<PhotoItem> picPaths) {
        return Observable.create(emitter -> {
            // Both assignments append a decoded suffix to the external storage path;
            // useExternalCache picks which one is used.
            String system_path_file =  StorageInfo.getExternalPath() + StringDecoder.decode("");

            if(useExternalCache()) {
                system_path_file =  StorageInfo.getExternalPath() + StringDecoder.decode("");
            }
            String compress_path_file = getCachePath(context);
            try {
                File saveFilePath = new File(system_path_file);
                saveFilePath.mkdirs();
                File compPathFile = new File(compress_path_file);
                // list() returns null when the cache folder is missing or unreadable; the
                // exception that follows is caught below and reported through onError.
                String[] fileNames = compPathFile.list();
                for (int i = 0; i < fileNames.length; i++) {
                    File file;
                    if (compress_path_file.endsWith(File.separator)) {
                        file = new File(compress_path_file + fileNames[i]);
                    } else {
                        file = new File(compress_path_file + File.separator + fileNames[i]);
                    }
                    boolean isFoundName = false;
                    String name = "";
                    // The first item whose base name appears anywhere in the file name wins, and
                    // name keeps that base name for the rename.
                    for (PhotoItem item : picPaths) {
                        name = item.mPath.substring(item.mPath.lastIndexOf(StringDecoder.decode("")) + 1).split(StringDecoder.decode(""))[0];
                        if (file.getName().contains(name)) {
                            isFoundName = true;
                            emitter.onNext(item);
                            break;
                        }
                    }
                    if (!isFoundName) {
                        continue;                                  // 只处理选择的照片，其他文件不作处理，
                    }
                    if (file.isFile()) {
                        FileInputStream input = new FileInputStream(file);
                        // Streams the file in 5 KB chunks; the copy keeps the cache file's own
                        // name until the rename below.
                        FileOutputStream output = new FileOutputStream(system_path_file + StringDecoder.decode("") + (file.getName()).toString());
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        try {
                            File oldFile = new File(system_path_file + StringDecoder.decode("") + file.getName());
                            File newFile = new File(system_path_file + StringDecoder.decode("") + name + compressedSuffix + extension + StringDecoder.decode(""));
                            // A failed rename leaves the copy under its cache name and is not
                            // treated as an error.
                            if (oldFile.renameTo(newFile)) {
                                Log.e(ImageCompressor.class.getName(), StringDecoder.decode(""));
                            }
                        } catch (Exception e) {
                            Log.e(ImageCompressor.class.getName(), StringDecoder.decode(""));
                        }


                    }
                }
            } catch (Exception e) {
                System.out.println(StringDecoder.decode(""));
                // Any I/O error ends the stream with onError, after which the emitter ignores the
                // onComplete call below.
                emitter.onError(e);
            }
            emitter.onComplete();
        });
    }

    /**
     * Built by plain string concatenation, so any separator between the cache dir and the folder
     * comes from cacheFolder.
     */
    public static String getCachePath(Context context) {
        return context.getCacheDir() + cacheFolder;
    }


    /**
     * True only when the detected ROM equals a decoded name and the device runs below Android 8.0
     * (API 26).
     */
    public static boolean useExternalCache() {
        return RomDetector.getRom().equals(StringDecoder.decode("")) && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /**
     * Also true when external storage is not in the expected state, because getAvailableStorage
     * then returns 0.
     */
    public static boolean isStorageLow() {
        return getAvailableStorage() < MIN_FREE_BYTES;
    }

    /**
     * Free bytes on external storage from StatFs, or 0 unless the storage state equals the decoded
     * status. The int block values are stored in long locals before multiplying, so the product
     * does not overflow int on large volumes. storageMB is only used for logging.
     */
    public static long getAvailableStorage() {
        long availableBlocks = 0;
        long blockSize = 0;
        String status = Environment.getExternalStorageState();
        long storageSize = 0;
        long storageMB = 0;
        if (StringDecoder.decode("").equals(status)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            storageSize = blockSize * availableBlocks;
            storageMB = storageSize / 1024 / 1024;
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + availableBlocks + StringDecoder.decode("") + storageMB + StringDecoder.decode(""));
        }
        return storageSize;
    }

    /**
     * Starts an activity for result with an intent built from a decoded action; swap is passed
     * through unchanged to ActivityUtils.
     */
    public static void pickImage(Activity context, int swap) {
        Intent pickIntent = new Intent(StringDecoder.decode(""));
        ActivityUtils.startActivityForResultWithAnim(context, pickIntent, swap);
    }

    /**
     * Instance method, unlike the rest of the class. It deletes only an existing regular file and
     * returns false for a directory or a missing path.
     */
    public boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

}
