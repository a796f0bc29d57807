/*
 * Lists the user-installed apps as switchable items and clears the caches of the ones a caller
 * picks. A single shared instance is created by init and then read through getInstance. getApps
 * builds the list on an IO thread and delivers it on the main thread. clearPackages passes the
 * chosen package names to PackageCacheCleaner.
 */
package app.clean.scan;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.StringDecoder;
import app.clean.model.SwitchItem;
import app.util2.PackageUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The user apps as switchable items (name = label, path = package name); clears the caches of chosen ones.
 */
public class AppSource {
    /**
     * Set once by init; until then getInstance throws.
     */
    public static AppSource instance;
    public final Context context;

    public AppSource(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; the context of any later call is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppSource(context);
        }
    }

    public static AppSource getInstance() {
        if (instance != null) {
            return instance;
        }
        // Reached when getInstance runs before init.
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public Observable<List<SwitchItem>> getApps() {
        // The package scan runs inside fromCallable, so no work starts until someone subscribes.
        return Observable.fromCallable(() -> {
            List<SwitchItem> list = new ArrayList<>();
            for (PackageInfo packageInfo : PackageUtils.getInstalledPackages(context)) {
                // System apps are skipped, so only user apps can be picked for clearing.
                if (PackageUtils.isSystemApp(packageInfo.applicationInfo)) {
                    continue;
                }
                SwitchItem item = new SwitchItem();
                item.setName(PackageUtils.getAppLabel(context, packageInfo.applicationInfo));
                // The package name is stored as the path, and clearPackages later receives these
                // same strings as its package set.
                item.setPath(packageInfo.packageName);
                item.setSize(PackageUtils.getApkSize(packageInfo.applicationInfo));
                list.add(item);
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The set is copied into a list for the cleaner. Each emission from the cleaner is mapped back
     * to the same set that was passed in, so the caller gets the requested names, not a
     * per-package outcome.
     */
    public Observable<HashSet<String>> clearPackages(HashSet<String> packages) {
        PackageCacheCleaner.init(context);
        return PackageCacheCleaner.getInstance().clearPackagesAsync(new ArrayList<>(packages)).map(done -> packages);
    }
}
