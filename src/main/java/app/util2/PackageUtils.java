/*
 * Queries the PackageManager about installed apps and turns scan results into UI models. Separate
 * helpers read installed state, system and enabled flags, label, icon and APK file data, and
 * several of them return a fallback instead of throwing. buildFileItems converts a MessageWrapper
 * of files into FileListItems, choosing the icon by message type and flagging APK files whose
 * version is already installed. groupFilesByPackage instead folds files under external storage
 * into one AppInfo per owning package, built with buildAppInfo. The launch helpers open
 * primaryPackage and secondaryPackage, or show a toast when the target is absent.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quanminclean.clean.R;

import app.clean.model.AppInfo;
import app.clean.model.ApkInfo;
import app.lockscreen.AppHolder;
import app.scan.task.MessageWrapper;
import app.StringDecoder;
import app.main.core.ui.list.FileListItem;
import app.clean.file.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageUtils {

    public static final String primaryPackage = StringDecoder.decode("");
    public static final String secondaryPackage = StringDecoder.decode("");

    /**
     * If the PackageManager throws, the empty list is returned, so callers get no packages instead
     * of an exception.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();

        List<PackageInfo> list = new ArrayList<>();
        try {
            list = pm.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean isSecondaryAppInstalled(Context context) {
        return isPackageInstalled(context, secondaryPackage);
    }

    public static boolean isPrimaryAppInstalled(Context context) {
        return isPackageInstalled(context, primaryPackage);
    }

    public static void launchSecondaryApp(Context context) {
        // The installed check comes first, so a launch intent is only requested for a package
        // found on the device.
        if (isSecondaryAppInstalled(context)) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(secondaryPackage));
        } else {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }


    public static void launchPrimaryActivity(Context context) {
        if (isPrimaryAppInstalled(context)) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            // NEW_TASK allows the start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The component is explicit, so the named activity in primaryPackage starts directly
            // without intent resolution.
            intent.setComponent(new ComponentName(primaryPackage,StringDecoder.decode("")));
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }

    /**
     * 判断app是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Scans the whole installed list one entry at a time; unlike getInstalledPackages above,
        // exceptions are not caught here.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSystemApp(ApplicationInfo pInfo) {
        // Updated system apps count as system apps too; a null info gives false.
        return pInfo != null && ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (pInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * 判断app程序是否被禁用
     */
    public static boolean isAppDisabled(Context context, String appPackageName) {
        // Starting from true means a package that cannot be found is reported as disabled.
        boolean isDisabled = true;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(appPackageName, 0);
            if (appInfo.enabled) {
                isDisabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDisabled;
    }


    public static String getAppLabel(Context context, ApplicationInfo applicationInfo) {
        return applicationInfo.loadLabel(context.getApplicationContext().getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable drawable = null;
        if (packageName != null) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            try {
                // Only NameNotFoundException is caught, giving null; a null packageName also gives
                // null.
                drawable = packageManager.getPackageInfo(packageName, 0).applicationInfo.loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    public static long getLastModified(ApplicationInfo applicationInfo) {
        try {
            String sourceDir = applicationInfo.sourceDir;
            // File.lastModified gives 0 for a missing file, and a null sourceDir throws inside the
            // try, which also yields 0.
            return new File(sourceDir).lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getApkSize(ApplicationInfo applicationInfo) {
        try {
            String publicSourceDir = applicationInfo.publicSourceDir;
            // Length in bytes of the public APK path; 0 when the file is missing or the path is
            // null.
            return new File(publicSourceDir).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static AppInfo buildAppInfo(Context context, PackageInfo packageInfo) {
        AppInfo appInfo = new AppInfo();
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // The label field receives the package name while name receives the display label from
        // getAppLabel; size is not set here, and groupFilesByPackage adds to it.
        appInfo
                .setPackageInfo(packageInfo)
                .setLabel(packageInfo.packageName)
                .setIcon(PackageUtils.getAppIcon(context, packageInfo.packageName))
                .setSystemApp(isSystemApp(applicationInfo))
                .setName(getAppLabel(context, applicationInfo));
        appInfo.setLastModified(getLastModified(applicationInfo));
        return appInfo;
    }

    public static List<FileListItem> buildFileItems(Context context, MessageWrapper msg) {
        List<FileListItem> list = null;
        // Only types 21 to 24 build a list; any other type returns null, not an empty list.
        switch (msg.type) {
            case 21:
                list = new ArrayList<>();
                for (FileInfo fileInfo : msg.files) {
                    FileListItem fileListItem = new FileListItem();
                    fileListItem.setIcon(context.getResources().getDrawable(R.drawable.qcdb_xadkv));
                    fileListItem.setIconType(0);
                    fileListItem.setFileName(fileInfo.getName());
                    fileListItem.setFilePath(fileInfo.getPath());
                    fileListItem.setFileSize(fileInfo.getSize());
                    fileListItem.cloneFromFileInfo(fileInfo);

                    // Each path is parsed as an APK. When a package name is found, installed is
                    // true if the device already has that package at the file's version or newer.
                    // Files that do not parse keep the item's default installed value.
                    ApkInfo apkInfo = FileUtils2.getApkInfo(fileListItem.getFilePath());
                    if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPackageName())) {
                        fileListItem.setInstalled(PackageUtils.isVersionAtLeast(apkInfo.getVersionCode(), apkInfo.getPackageName()));
                    }
                    list.add(fileListItem);
                }
                break;
            case 22:
            case 23:
            case 24:
                list = new ArrayList<>();
                for (FileInfo fileInfo : msg.files) {
                    FileListItem fileListItem = new FileListItem();
                    int iconType = 0;
                    Drawable icon = null;
                    // Types map to icon types 22 to 1, 23 to 2 and 24 to 3, each with its own
                    // drawable.
                    if (msg.type == 22) {
                        icon = context.getResources().getDrawable(R.drawable.qcdb_xadkx);
                        iconType = 1;
                    } else if (msg.type == 24) {
                        icon = context.getResources().getDrawable(R.drawable.qcdb_xadkt);
                        iconType = 3;
                    } else {
                        icon = context.getResources().getDrawable(R.drawable.qcdb_xadkw);
                        iconType = 2;
                    }
                    fileListItem.setIcon(icon);
                    fileListItem.setIconType(iconType);
                    fileListItem.setFileName(fileInfo.getName());
                    fileListItem.setFilePath(fileInfo.getPath());
                    fileListItem.setFileSize(fileInfo.getSize());

                    fileListItem.cloneFromFileInfo(fileInfo);

                    ApkInfo apkInfo = FileUtils2.getApkInfo(fileListItem.getFilePath());
                    if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getPackageName())) {
                        fileListItem.setInstalled(PackageUtils.isVersionAtLeast(apkInfo.getVersionCode(), apkInfo.getPackageName()));
                    }
                    list.add(fileListItem);
                }
                break;
        }
        return list;
    }



    public static HashMap<String, AppInfo> groupFilesByPackage(Context context, MessageWrapper msg, List<PackageInfo> packageInfoList) {

        HashMap<String, AppInfo> map = new HashMap<>(10);
        try {
            // A file belongs to a package when its path starts with the external storage root,
            // then a suffix from StringDecoder, then the package name.
            String prefix = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
            for (FileInfo fileInfo : msg.files) {
                // Matching is a plain string prefix and stops at the first package in
                // packageInfoList order that matches, so each file counts toward at most one
                // entry.
                for (PackageInfo pkgInfo : packageInfoList) {
                    if (fileInfo.getPath().startsWith(prefix + pkgInfo.packageName)) {
                        // The AppInfo is built once per package, on its first matching file, and
                        // reused for later files.
                        if (!map.containsKey(pkgInfo.packageName)) {
                            map.put(pkgInfo.packageName, buildAppInfo(context, pkgInfo));
                        }
                        AppInfo appInfo = map.get(pkgInfo.packageName);
                        if (appInfo == null) continue;

                        // cloneFromFileInfo overwrites fields from the file, so name and size are
                        // saved first and then restored. For example, an entry holding 1000 bytes
                        // that matches a 500-byte file keeps its name and ends at 1500.
                        String fileName = appInfo.getName();
                        long fileSize = appInfo.getSize();
                        appInfo.cloneFromFileInfo(fileInfo);
                        appInfo.setName(fileName);
                        appInfo.setSize(fileSize + fileInfo.getSize());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * True when the installed versionCode is at least version: version 5 against installed 7 gives
     * true, against installed 4 gives false, and a missing package gives false. The lookup uses
     * AppHolder's application, not a caller's context.
     */
    public static boolean isVersionAtLeast(int version, String pkg) {
        boolean result = false;
        try {
            result = version <= AppHolder.getApp().getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }
}
