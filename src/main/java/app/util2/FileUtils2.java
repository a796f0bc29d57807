/*
 * File helpers for deleting a path depth first, reading package name and version from an archive,
 * and taking the text after the last occurrence of a decoded marker as an extension. Archives are
 * parsed with the package manager of the application context held by AppHolder. The two open
 * methods build a view intent with a decoded action. On API 24 and up they use a FileProvider
 * content URI with a read grant, and below that a plain file URI. They show a toast instead of
 * launching when no activity resolves the intent or when starting it throws.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;

import app.StringDecoder;

import app.clean.model.ApkInfo;

import app.lockscreen.AppHolder;

import app.strings.table.ThumbnailLoader;

import java.io.File;

public class FileUtils2 {

    /**
     * Deletes a writable file, or a directory it can both read and write, working depth first.
     * Paths that fail those permission checks or do not exist are left alone, and nothing reports
     * whether any delete succeeded. Each child path is the absolute path, then a decoded string,
     * then the listed name.
     */
    public static void deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.canWrite()) {
            file.delete();
            return;
        }
        if (file.isDirectory() && file.canRead() && file.canWrite()) {
            String[] fl = file.list();
            // An empty listing deletes the directory at once. A null listing skips the child loop
            // and falls through to the final existence check.
            if (fl != null && fl.length == 0) {
                file.delete();
                return;
            } else if (fl != null && fl.length > 0) {
                for (String deletingFile : fl) {
                    File f = new File(file.getAbsolutePath() + StringDecoder.decode("") + deletingFile);
                    if (f.isDirectory()) {
                        deleteRecursively(f.getAbsolutePath());
                    } else if (f.isFile()) {
                        f.delete();
                    }
                }
            }
            // The delete only succeeds if every child was removed; a child left behind makes it
            // fail without notice.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns null when the package manager cannot parse the archive at filePath. Otherwise it
     * copies the package name, version name and int versionCode into a new ApkInfo.
     */
    public static ApkInfo getApkInfo(String filePath) {
        ApkInfo apkinfo = new ApkInfo();
        PackageInfo packageInfos = AppHolder.getInstance().getApplicationContext().getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfos != null) {
            apkinfo.setPackageName(packageInfos.applicationInfo.packageName);
            apkinfo.setVersionName(packageInfos.versionName);
            apkinfo.setVersionCode(packageInfos.versionCode);
            return apkinfo;
        }
        return null;
    }

    /**
     * Returns the text one character past the last match of the decoded marker, or an empty string
     * when there is no match. For example, a match at index 4 of a 9-character path returns
     * characters 5 to 8.
     */
    public static String getFileExtension(String filePath) {
        if (filePath.lastIndexOf(StringDecoder.decode("")) != -1) {
            return filePath.substring(filePath.lastIndexOf(StringDecoder.decode("")) + 1, filePath.length());
        }
        return "";
    }

    /**
     * Any failure while building or resolving the intent, including a FileProvider lookup error,
     * is caught by the outer handler and only printed.
     */
    public static void openFileAnyType(Context context, File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            // From Android N on, a file URI cannot be passed to another app. So a content URI from
            // the FileProvider with a decoded authority is used instead, and read permission is
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context, StringDecoder.decode(""), file), StringDecoder.decode(""));
            } else {
                intent.setDataAndType(Uri.fromFile(file), StringDecoder.decode(""));
            }
            // Looks for a matching activity first, so a missing handler shows a toast rather than
            // reaching startActivity.
            if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                ToastUtils.showShort(StringDecoder.decode(""));
                return;
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort(StringDecoder.decode(""));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Follows the same flow as openFileAnyType, but the type comes from
     * ThumbnailLoader.getMimeType, with a decoded fallback type when that returns null.
     * FileProvider errors here are not caught and reach the caller; only the start call is
     * guarded.
     */
    public static void openFileWithMime(Context context, File file) {
        String mime = ThumbnailLoader.getMimeType(file);
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, StringDecoder.decode(""), file);
            intent.setDataAndType(contentUri, mime);
            // A null mime replaces the type set on the line above with the decoded fallback.
            if (mime != null) {
                intent.setDataAndType(contentUri, mime);
            } else {
                intent.setDataAndType(contentUri, StringDecoder.decode(""));
            }
        } else if (mime != null) {
            intent.setDataAndType(Uri.fromFile(file), mime);
        } else {
            intent.setDataAndType(Uri.fromFile(file), StringDecoder.decode(""));
        }
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""));
            return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }
}
