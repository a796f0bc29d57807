/*
 * Finds leftover files of apps through AliasTable, whose lookup maps a package to a label and
 * whose multiLookup maps it to relative paths. Each relative path is appended to the primary and
 * secondary storage roots and kept only if it exists, and the kept paths' sizes are summed
 * recursively. scanAndShow handles one package and opens RemnantCleanActivity with the result.
 * scanAll walks every table entry, skips installed packages and reports through ScanListener. The
 * static roots are set when getInstance first creates the instance.
 */
package app.clean.remnant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.StringDecoder;
import app.util2.StorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.clean.ui.RemnantCleanActivity;
import app.lockscreen.AppHolder;

public class RemnantScanner {

    public static RemnantScanner instance;

    public static String primaryStorageRoot;

    public static String secondaryStorageRoot;

    /**
     * The first call creates the instance and resolves both roots. Later calls return it without
     * re-reading the roots.
     */
    public static RemnantScanner getInstance() {
        if (instance == null) {
            instance = new RemnantScanner();
            primaryStorageRoot = StorageInfo.getExternalPath();
            secondaryStorageRoot = StorageInfo.getSecondaryStoragePath(AppHolder.getContext());
        }
        return instance;
    }

    /**
     * A null or empty path gives 0 without touching the file system.
     */
    public static long getSizeOfPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        File file = new File(path);
        return sizeOf(file);
    }

    /**
     * Unlike buildRemnantIfFound, this returns a record whenever a label is found, even if no path
     * exists, with size 0 and files empty. The package name is set only when a path list exists.
     */
    private RemnantInfo scanPackage(String packageName) {
        RemnantInfo remnantInfo = null;
        String label = null;
        List<String> files = null;
        // Both tables must contain the package; otherwise label stays null and the result is null.
        if (AliasTable.lookup.containsKey(packageName) && AliasTable.multiLookup.containsKey(packageName)) {
            label = AliasTable.lookup.get(packageName);
            files = AliasTable.multiLookup.get(packageName);
        }
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (label == null ? "" : label));
        if (label != null) {
            remnantInfo = new RemnantInfo();
            remnantInfo.setAppName(label);
            if (files != null) {
                remnantInfo.setPackageName(packageName);
                addExistingFiles(remnantInfo, files, primaryStorageRoot);
                addExistingFiles(remnantInfo, files, secondaryStorageRoot);
                if (!remnantInfo.getFiles().isEmpty()) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    for (String path : remnantInfo.getFiles()) {
                        long fileSize = getSizeOfPath(path);
                        remnantInfo.setSize(remnantInfo.getSize() + fileSize);
                    }
                } else {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        return remnantInfo;
    }

    /**
     * Returns null unless both tables contain the package and at least one listed path exists
     * under a root.
     */
    private RemnantInfo buildRemnantIfFound(String packageName) {
        RemnantInfo remnantInfo = null;
        String label = null;
        List<String> files = null;

        if (AliasTable.lookup.containsKey(packageName) && AliasTable.multiLookup.containsKey(packageName)) {
            label = AliasTable.lookup.get(packageName);
            files = AliasTable.multiLookup.get(packageName);
        }
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (label == null ? "" : label));
        if (label != null && files!= null) {
            remnantInfo = new RemnantInfo();
            remnantInfo.setAppName(label);
            remnantInfo.setPackageName(packageName);
            addExistingFiles(remnantInfo, files, primaryStorageRoot);
            addExistingFiles(remnantInfo, files, secondaryStorageRoot);
            if (!remnantInfo.getFiles().isEmpty()) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                for (String path : remnantInfo.getFiles()) {
                    long fileSize = getSizeOfPath(path);
                    remnantInfo.setSize(remnantInfo.getSize() + fileSize);
                }
            } else {
                // Discards the record when nothing exists on disk, so scanAndShow starts no
                // activity.
                remnantInfo = null;
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return remnantInfo;
    }

    /**
     * Does nothing when no remnant is found.
     */
    public void scanAndShow(String packageName) {
        RemnantInfo remnantInfo = buildRemnantIfFound(packageName);
        if (remnantInfo != null) {
            launchResultPage(packageName, remnantInfo);
        }
    }

    /**
     * Collects installed package names first, so that table entries for apps still installed can
     * be skipped. Entries for apps not installed are checked on disk.
     */
    public void scanAll(Context context, ScanListener listener) {
        List<RemnantInfo> remnantInfoList = new ArrayList<>();
        Iterator<Map.Entry<String, List<String>>> iterator = AliasTable.multiLookup.entrySet().iterator();
        PackageManager packageManager = context.getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        //保存所有应用包名
        List<String> names = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                names.add(packageName);
            }
        }
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> next = iterator.next();
            String packageName = next.getKey();
            //仍已安装的应用跳过
            if (names.remove(packageName)) {
                continue;
            }
            List<String> files = next.getValue();
            RemnantInfo remnantInfo = new RemnantInfo();
            addExistingFiles(remnantInfo, files, primaryStorageRoot);
            addExistingFiles(remnantInfo, files, secondaryStorageRoot);
            if (!remnantInfo.getFiles().isEmpty()) {
                // The label comes from lookup and is null when only multiLookup has the package.
                remnantInfo.setAppName(AliasTable.lookup.get(packageName));
                remnantInfo.setPackageName(packageName);
                // Found items start as checked.
                remnantInfo.setChecked(true);
                for (String path : remnantInfo.getFiles()) {
                    long fileSize = getSizeOfPath(path);
                    remnantInfo.setSize(remnantInfo.getSize() + fileSize);
                }
                // Only entries whose files add up to more than zero are reported; for example, an
                // existing empty folder sums to 0 and is dropped.
                if (remnantInfo.getSize() > 0) {
                    if (listener != null){
                        listener.onItemFound(remnantInfo);
                    }
                    remnantInfoList.add(remnantInfo);
               }
            }
        }
        // Called even when the list is empty, after every onItemFound call.
        if (null != listener){
            listener.onScanFinished(remnantInfoList);
        }
    }

    /**
     * Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is needed;
     * CLEAR_TASK also clears any task the activity would join. The remnant travels as a
     * Serializable bundle extra.
     */
    private void launchResultPage(String pkgName, RemnantInfo remnantInfo) {

        Map<String, String> datas = new HashMap<>();
        datas.put(StringDecoder.decode(""), pkgName);
        Intent startIntent = new Intent(AppHolder.getContext(), RemnantCleanActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();

        bundle.putSerializable(StringDecoder.decode(""), remnantInfo);
        bundle.putInt(StringDecoder.decode(""),0);
        startIntent.putExtras(bundle);
        AppHolder.getContext().startActivity(startIntent);
    }

    /**
     * A file counts its length. A directory counts the recursive sum of its children. A missing
     * path, or a directory that lists nothing or cannot be listed, counts 0. For example, a folder
     * holding a 100-byte file and a subfolder with a 50-byte file gives 150.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] subFiles = file.listFiles();
        if (subFiles == null || subFiles.length == 0) {
            return 0;
        }
        long length = 0;
        for (File subFile : subFiles) {
            length += sizeOf(subFile);
        }
        return length;
    }

    /**
     * Called once per root, and the third parameter is whichever root is passed. Paths are joined
     * by plain concatenation, so the relative path must start with a separator: "/root" +
     * "/data/x" gives "/root/data/x". A null or empty root, or an empty list, adds nothing.
     */
    private void addExistingFiles(RemnantInfo remnantInfo, List<String> checkFiles, String secondaryStorageRoot) {
        if (checkFiles == null || checkFiles.size() == 0 || TextUtils.isEmpty(secondaryStorageRoot)) {
            return;
        }
        for (String shortPath : checkFiles) {
            String fullPath = secondaryStorageRoot + shortPath;
            File file = new File(fullPath);
            if (file.exists()) {
                remnantInfo.getFiles().add(fullPath);
            }
        }
    }

    /**
     * onItemFound fires for each kept entry as it is found; onScanFinished fires once with all of
     * them.
     */
    public interface ScanListener {

        void onScanFinished(List<RemnantInfo> remnantList);

        void onItemFound(RemnantInfo remnantInfo);
    }
}
