/*
 * Supplies thumbnails for file list image views, using a package archive's icon when the file
 * parses as one and a bundled drawable otherwise. Creating an instance fills the shared static
 * activity, package manager and memory cache that every static method reads, so the constructor
 * must run before any other call. setThumbnail serves cache hits at once; otherwise it queues
 * loadApkIcon on a single background thread and hands the result back through a Handler.
 * loadApkIcon stores each result in the cache, keyed by absolute path. Other helpers classify
 * files by MIME type, name suffix or storage location.
 */
package app.strings.table;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.quanminclean.clean.R;

import app.StringDecoder;
import app.util2.FileUtils2;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片的异步读取加载器
 */
public class ThumbnailLoader{
    public static PackageManager packageManager;
    public static Activity activity;
    public static BitmapCache<String> bitmapCache;
    public static Bitmap lastBitmap;
    private static final ExecutorService loaderThread = Executors.newSingleThreadExecutor();

    /**
     * Each construction replaces the static fields, so entries cached under an earlier instance
     * are discarded.
     */
    public ThumbnailLoader(Activity activity) {
        ThumbnailLoader.activity = activity;
        ThumbnailLoader.packageManager = activity.getPackageManager();
        // Capacity is one eighth of the heap limit in KB, and each entry counts as its byte count
        // divided by 1024; a 256 MB limit gives 32768 KB.
        ThumbnailLoader.bitmapCache = new BitmapCache<>();
    }

    /**
     * 获取文件的缩略图
     *
     * @param file 文件
     * @return 文件缩略图
     */
    public static Bitmap getThumbnail(File file) {
        // Every file takes the package-icon path, so files that are not package archives get the
        // default drawable.
        return loadApkIcon(file);
    }

    /**
     * 获取文件的mime类型
     *
     * @param file 文件
     * @return mime类型，目录返回null
     */
    public static String getMimeType(File file) {
        if (file.isDirectory()) {
            return null;
        }
        String extension = FileUtils2.getFileExtension(file.getName());
        String mimeType = null;
        // A null or empty extension skips the lookup and falls through to the decoded default
        // below.
        if (extension != null && !extension.isEmpty()) {
            extension = extension.toLowerCase(Locale.getDefault());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            return StringDecoder.decode("");
        }
        return mimeType;
    }

    /**
     * 读取安装包的图标，无法解析时使用默认图标，并放入缓存
     *
     * @param file 文件
     * @return 图标
     */
    public static Bitmap loadApkIcon(File file) {
        final String path = file.getAbsolutePath();
        // A null result means the path did not parse as a package archive, which selects the
        // default-drawable branch.
        PackageInfo pi = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (pi != null) {  // is an application file
            ApplicationInfo appInfo = pi.applicationInfo;
            if (appInfo != null) {
                // The archive is not installed, so both source paths are pointed at the file to
                // let loadIcon read the icon from it.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                Drawable icon = appInfo.loadIcon(packageManager);
                if (icon != null) {
                    lastBitmap=ImageUtils.drawable2Bitmap(icon);
                }
            }
        }else{
            lastBitmap=BitmapFactory.decodeResource(activity.getResources(), R.drawable.qcdb_xadjm);
        }
        // When reached from setThumbnail this runs on the loader thread; an entry already present
        // for the path is kept.
        cacheBitmap(path,lastBitmap);
        return lastBitmap;
    }

    /**
     * 判断文件名是否以指定的两个后缀之一结尾
     *
     * @param file 文件
     * @return 满足条件则为true
     */
    public static boolean matchesPrimarySuffixes(File file) {
        String fileName = FileUtils.getFileName(file);
        return fileName.endsWith(StringDecoder.decode("")) ||
                fileName.endsWith(StringDecoder.decode(""));
    }

    /**
     * 判断文件是否位于外部存储的指定目录下
     *
     * @param f 文件
     * @return 满足条件则为true
     */
    public static boolean isInExternalStorageFolder(File f) {
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
        String absPath = f.getAbsolutePath();
        return absPath.startsWith(externalPath) && absPath.contains(StringDecoder.decode(""));
    }

    /**
     * 判断文件名是否以指定的后缀结尾
     *
     * @param file 文件
     * @return 满足条件则为true
     */
    public static boolean matchesSingleSuffix(File file) {
        String fileName = FileUtils.getFileName(file);
        return fileName.endsWith(StringDecoder.decode(""));
    }

    /**
     * 判断文件名是否以另外两个指定后缀之一结尾
     *
     * @param file 文件
     * @return 满足条件则为true
     */
    public static boolean matchesSecondarySuffixes(File file) {
        String fileName = FileUtils.getFileName(file);
        return fileName.endsWith(StringDecoder.decode("")) ||
                fileName.endsWith(StringDecoder.decode(""));
    }

    /**
     * 将文件的缩略图设置到图片中，缓存中没有时异步加载
     *
     * @param file 文件
     * @param imageView 显示缩略图的控件
     */
    public static void setThumbnail(final File file, final ImageView imageView) {
        // The tag records which file the view is meant to show; when a recycled view is given
        // another file, the tag changes and the handler drops the stale result.
        imageView.setTag(file.getAbsolutePath());
        Bitmap bitmap = getCachedBitmap(file.getAbsolutePath());
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Clears the previous image so a reused view does not show another file's thumbnail
            // while loading.
            imageView.setImageBitmap(null);
            // The no-argument Handler binds to the calling thread's Looper, so this method must be
            // called on a thread that has one, normally the UI thread, where handleMessage then
            // updates the view.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Null results are ignored, and the path check discards a result whose view
                    // has since been given another file.
                    if (msg.obj != null && file.getAbsolutePath().equals(imageView.getTag()))
                        imageView.setImageBitmap((Bitmap) msg.obj);
                }
            };
            loaderThread.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    Bitmap theBitmap = getThumbnail(file);
                    msg.obj = theBitmap;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * 缓存中尚无该路径时放入缓存
     */
    public static void cacheBitmap(String path, Bitmap bitmap) {
        // Stores only when the path is absent, so the first bitmap cached for a path stays until
        // the cache evicts it.
        if (getCachedBitmap(path) == null) {
            bitmapCache.put(path, bitmap);
        }
    }

    public static Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }
}
