/*
 * Static helpers for installing an update package. One private SharedPreferences file records the
 * expected checksum and the cached file's name, and the file lives in the external cache
 * directory. isFileValid and computeChecksum check its digest before installApk passes it to the
 * installer. When install permission is missing, installApk instead opens the permission screen
 * from an activity found by reflection and returns without installing. Network checks and a log
 * switch complete the set.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import app.StringDecoder;

/**
 * 应用工具类2（APK 更新/校验等相关工具方法）
 */
public class AppUtils2 {

    /**
     * All strings are decoded when the class loads; the three prefs constants name the one file
     * and the two keys that every prefs method here shares.
     */
    public static final String TAG = StringDecoder.decode("");

    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String PREF_KEY_CHECKSUM = StringDecoder.decode("");
    public static final String PREF_KEY_FILE_NAME = StringDecoder.decode("");

    /**
     * 保存checksum
     */
    public static void saveChecksum(Context context, String checksum) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(PREF_KEY_CHECKSUM, checksum).apply();
    }

    /**
     * 删除缓存
     */
    public static void deleteCachedFile(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String fileName = sp.getString(PREF_KEY_FILE_NAME, "") ;
        // The path is the stored name plus a decoded suffix, built the same way in
        // installCachedApk, so both must change together.
        File file = new File(context.getExternalCacheDir(),fileName + StringDecoder.decode(""));
        log(StringDecoder.decode("") + file.toString());
        if(file.exists()){
            file.delete();
        }
        // Clears the whole prefs file, checksum included, so isChecksumMatch then fails for any
        // non-empty checksum against the empty default.
        sp.edit().clear().apply();
    }

    /**
     * 确保缓存目录存在
     */
    public static void ensureExternalCacheDir(Context context) {
        try {
            File outputDir = context.getExternalCacheDir();
            if (outputDir == null) {
                // When the external cache is unavailable, a subdirectory of the external files
                // directory is created instead; errors are printed, not thrown.
                outputDir = new File(context.getExternalFilesDir(""),StringDecoder.decode(""));
            }
            if(!outputDir.exists()){
                outputDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero signals that the package could not be found.
            return 0;
        }
    }

    /**
     * 构建缓存key
     */
    public static String buildCacheKey(Context context, String url,String checksum){
        StringBuilder builder = new StringBuilder();
        // One of two decoded separators is chosen by whether url already contains a decoded
        // marker; then the package name, version code and checksum are appended. url must not be
        // null.
        builder.append(url).append(url.indexOf(StringDecoder.decode("")) < 0 ? StringDecoder.decode("") : StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(context.getPackageName()).append(StringDecoder.decode("")).append(getVersionCode(context));
        builder.append(StringDecoder.decode("")).append(checksum);
        return builder.toString();
    }

    /**
     * checksum是否一致
     */
    public static boolean isChecksumMatch(Context context, String checksum){
        // Null or empty never matches, even before any checksum was saved.
        if(TextUtils.isEmpty(checksum)){
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String original = sp.getString(PREF_KEY_CHECKSUM,"");
        return checksum.equals(original);
    }

    /**
     * 安装缓存文件
     */
    public static void installCachedApk(Context context, boolean exitApp,int requestCode){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String fileName = sharedPreferences.getString(PREF_KEY_FILE_NAME, "");
        File file = new File(context.getExternalCacheDir(),fileName + StringDecoder.decode(""));
        installApk(context,file, exitApp,requestCode);
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, File file, boolean exitApp,int requestCode) {
        Intent installIntent = new Intent(StringDecoder.decode(""));
        // On O and later with a target of M or above, a missing install permission sends the user
        // to the permission request and returns without installing; the request code identifies
        // that result to the launching activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && !context.getPackageManager().canRequestPackageInstalls()) {
            //此处引导用户进入允许授权页面
            requestInstallPermission(context,requestCode);
            return;
        }
        // Before N a file Uri is passed. From N on, a FileProvider content Uri is used, with the
        // package name plus a decoded suffix as authority and read permission granted to the
        // receiver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(file);
            installIntent.setDataAndType(uri, StringDecoder.decode(""));
        } else {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
            installIntent.setDataAndType(contentUri, StringDecoder.decode(""));
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(installIntent);
        // Ends the process right after handing off the intent.
        if(exitApp){
            System.exit(0);
        }
    }

    /**
     * 更新缓存的文件名
     */
    public static void updateCacheFileName(Context context, String fileName){
        if(TextUtils.isEmpty(fileName)){
            return;
        }
        //判断是否要删除原来的文件
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String originalFileName = sp.getString(PREF_KEY_FILE_NAME, "");
        // An unchanged name returns early. Otherwise the old file is deleted, the new name is
        // stored and an empty file is created under it.
        if(fileName.equals(originalFileName)){
            log(StringDecoder.decode(""));
            return;
        }
        File oldFile = new File(context.getExternalCacheDir(),originalFileName);
        if(oldFile.exists()){
            oldFile.delete();
        }
        //更新缓存key
        sp.edit().putString(PREF_KEY_FILE_NAME, fileName).apply();
        File newFile = new File(context.getExternalCacheDir(),fileName);
        if(!newFile.exists()){
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否是测试包
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {}
        return debuggable;
    }

    /**
     * 请求安装权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestInstallPermission(Context context,int requestCode){
        Uri packageURI = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""), packageURI);
        // Nothing is launched when no activity is found; each call to getTopActivity repeats the
        // reflective lookup.
        if(getTopActivity() != null){
            getTopActivity().startActivityForResult(intent,requestCode);
        }
    }

    /**
     * 通过反射获取Activity
     */
    public static Activity getTopActivity(){
        // Loads a class by a decoded name, calls its static no-argument method for an instance,
        // and reads a private map field from it. The first map value whose decoded boolean field
        // is false yields the activity held in another decoded field, so the map's iteration order
        // decides which one wins. Any reflective failure is printed and gives null.
        try {
            Class targetClass = Class.forName(StringDecoder.decode(""));
            Object instance = targetClass.getMethod(StringDecoder.decode("")).invoke(null);
            Field mapField = targetClass.getDeclaredField(StringDecoder.decode(""));
            mapField.setAccessible(true); // 允许访问
            Map values = (Map) mapField.get(instance);
            for (Object value : values.values()) { // 遍历
                Class valueClass = value.getClass();
                Field flagField = valueClass.getDeclaredField(StringDecoder.decode(""));
                flagField.setAccessible(true); // 允许访问
                if (!flagField.getBoolean(value)) {
                    Field activityField = valueClass.getDeclaredField(StringDecoder.decode(""));
                    activityField.setAccessible(true); // 允许访问
                    Activity activity = (Activity) activityField.get(value); // 获取activity的值
                    return activity; // 返回
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日志
     */
    public static void log(String msg){
        // LOG_ENABLED is read on every call, so changing it takes effect at once.
        if(LOG_ENABLED){
            Log.i(TAG,msg);
        }
    }

    /**
     * 文件是否有效
     */
    public static boolean isFileValid(File file, String checksum, boolean skipChecksum){
        // A missing file fails, skipChecksum passes any existing file without reading it, and an
        // empty or null digest fails. The comparison ignores case, so a computed ab12 matches an
        // expected AB12. A mismatched file is deleted, so the next check reports it missing.
        if(!file.exists()){
            return false;
        }
        if(skipChecksum){
            return true;
        }
        //校验
        String checksumLocal = computeChecksum(file);
        if(TextUtils.isEmpty(checksumLocal)){
            return false;
        }
        boolean matches = checksumLocal != null && checksumLocal.equalsIgnoreCase(checksum);
        if(!matches){
            file.delete();
        }
        return matches;
    }

    /**
     * wifi是否连接
     */
    public static boolean isWifiConnected(Context context) {
        // The service name is decoded and the result cast; no manager reports false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Needs an active network that is connected and of Wi-Fi type; mobile data alone gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 计算文件摘要
     */
    public static String computeChecksum(File file) {
        FileInputStream in = null;
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            // A path that is not a regular file gives an empty string, while an I/O or algorithm
            // error gives null; isFileValid treats both as failure.
            if (!file.isFile())
                return "";

            digest = MessageDigest.getInstance(StringDecoder.decode(""));
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 reads the digest bytes as a non-negative number whatever the top bit, before
        // formatting with a decoded pattern.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format(StringDecoder.decode(""), bigInt);
    }

    /**
     * 读入流内容为字符串
     */
    public static String readStreamToString(InputStream input) throws IOException {
        ByteArrayOutputStream memo = new ByteArrayOutputStream();
        try {
            // Copies in 4 KiB chunks. Both streams are closed in finally even when a read throws,
            // and the bytes become text using a charset whose name is decoded.
            byte[] buffer = new byte[4 * 1024];
            int n;
            while (-1 != (n = input.read(buffer))) {
                memo.write(buffer, 0, n);
            }
            memo.flush();
        } finally {
            closeQuietly(input);
            closeQuietly(memo);
        }
        return memo.toString(StringDecoder.decode(""));
    }

    /**
     * Null is ignored and an IOException is printed, never rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Mutable and true by default; setting it to false silences log.
     */
    public static boolean LOG_ENABLED = true;
}
