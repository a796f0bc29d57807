/*
 * Builds lists of installed packages as AppInfo objects and passes them to registered listeners.
 * Each load or refresh first calls onStart on every listener. It then runs two independent
 * background scans on the IO scheduler: a full scan that ends in onScanFinished, and a
 * user-apps-only scan that replaces the cached appList, sets loadComplete and calls
 * onAppListUpdated. Both results arrive on the Android main thread, but nothing fixes which of the
 * two arrives first. The listener map and cached list are shared between callers and these
 * callbacks.
 */
package h.t.a.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.AppUtils;

import app.clean.model.AppInfo;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用列表加载类.
 */
public class AppListLoader {
    private Context context;
    /**
     * Listeners are keyed by a caller-chosen string, so registering under an existing key replaces
     * the earlier listener, and removing one needs that same key.
     */
    private HashMap<String, MonitorListeners.AppListListener> listeners;
    /**
     * Holds only the latest user-apps-only result. It is cleared and refilled in place, so a list
     * obtained from getAppList changes under the caller after each load.
     */
    private ArrayList<AppInfo> appList;
    /**
     * Starts true, so a loader that has never loaded reports complete; loadInternal sets it false
     * until the user-apps scan delivers.
     */
    private boolean loadComplete = true;
    /**
     * Set false when a load starts and true again when the full scan's result arrives,
     * independently of loadComplete.
     */
    private boolean firstLoad = true;

    public AppListLoader(Context context) {
        this.context = context;
        appList = new ArrayList<>();
        listeners = new HashMap<>();
    }


    public boolean isLoadComplete() {
        return loadComplete;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public ArrayList<AppInfo> getAppList() {
        return appList;
    }

    /**
     * Uses the application context's PackageManager. The returned text becomes the AppInfo name,
     * while the label field is given the package name.
     */
    private String getAppLabel(Context context, ApplicationInfo info) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        return info.loadLabel(pm).toString();
    }

    /**
     * Looks the package up again to load its icon, and returns null when the name is null or the
     * package is no longer installed.
     */
    private Drawable getAppIcon(Context context, String packageName) {
        if (packageName != null) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                return applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }

    /**
     * Size is the byte length of the public APK file, and 0 when reading it throws.
     */
    private long getAppSize(ApplicationInfo info) {
        try {
            String pathname = info.publicSourceDir;
            File file = new File(pathname);
            return file.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads sourceDir rather than publicSourceDir, and returns 0 when reading the time throws.
     */
    private long getLastModified(ApplicationInfo info) {
        try {
            String pathname = info.sourceDir;
            File file = new File(pathname);
            return file.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * If the PackageManager call throws, the method returns an empty list, so a failed query
     * yields an empty scan rather than an error.
     */
    private List<PackageInfo> getInstalledPackages(Context context) {
        List<PackageInfo> installedPackages = new ArrayList<>();
        PackageManager pm = context.getApplicationContext().getPackageManager();

        try {
            installedPackages = pm.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installedPackages;
    }

    /**
     * Binds both scans to the given lifecycle so they are disposed at bindEvent; lifecycleProvider
     * must be non-null here.
     */
    public void load(com.trello.rxlifecycle4.LifecycleProvider lifecycleProvider, Object bindEvent) {
        loadInternal(true, lifecycleProvider, bindEvent);
    }

    /**
     * Runs the same scans without lifecycle binding, so their results still reach listeners after
     * the screen that started them is gone.
     */
    public void refresh() {
        loadInternal(false, null, null);
    }

    private void loadInternal(boolean needBind, com.trello.rxlifecycle4.LifecycleProvider lifecycleProvider, Object bindEvent) {
        // Both flags are reset before any work, so listeners woken by onStart see a load in
        // progress.
        loadComplete = false;
        firstLoad = false;

        for (Map.Entry<String, MonitorListeners.AppListListener> entry : listeners.entrySet()) {
            entry.getValue().onStart();
        }

        // Observable.create is cold: each subscribe below runs its own package query, so every
        // call performs two full scans.
        Observable<ArrayList<AppInfo>> observable = loadAppsAsync(this.context, false);
        if (needBind) {
            observable = observable.compose(lifecycleProvider.bindUntilEvent(bindEvent));
        }
        observable.subscribe(new io.reactivex.rxjava3.functions.Consumer<ArrayList<AppInfo>>() {
            @Override
            public void accept(ArrayList<AppInfo> t) throws Exception {
                firstLoad = true;
                if (listeners.size() > 0) {
                    for (Map.Entry<String, MonitorListeners.AppListListener> entry : listeners.entrySet()) {
                        entry.getValue().onScanFinished(t);
                    }
                }
            }
        });

        observable = loadAppsAsync(this.context, true);
        if (needBind) {
            observable = observable.compose(lifecycleProvider.bindUntilEvent(bindEvent));
        }
        observable.subscribe(new io.reactivex.rxjava3.functions.Consumer<ArrayList<AppInfo>>() {
            @Override
            public void accept(ArrayList<AppInfo> t) throws Exception {
                // Clears and refills the shared list instead of replacing it, which keeps existing
                // references valid; listeners receive this same list object.
                appList.clear();
                appList.addAll(t);
                loadComplete = true;

                if (listeners.size() > 0) {
                    for (Map.Entry<String, MonitorListeners.AppListListener> entry : listeners.entrySet()) {
                        entry.getValue().onAppListUpdated(appList);
                    }
                }
            }
        });
    }

    /**
     * The scan runs on the IO scheduler and emits exactly one list on the main thread before
     * completing.
     */
    private Observable<ArrayList<AppInfo>> loadAppsAsync(final Context context, final boolean userAppsOnly) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<AppInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<AppInfo>> emitter) throws Exception {
                ArrayList<AppInfo> list = loadInstalledApps(context, userAppsOnly);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    private ArrayList<AppInfo> loadInstalledApps(Context context, boolean userAppsOnly) {
        List<PackageInfo> installedPackages = getInstalledPackages(context);
        ArrayList<AppInfo> appList = new ArrayList<>();
        for (PackageInfo packageInfo : installedPackages) {
            AppInfo appInfo = new AppInfo();
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            // With userAppsOnly, a package must be non-system, must not be this app itself and
            // must be enabled. Otherwise every package is kept and its system flag is recorded.
            if (userAppsOnly) {
                if (!isSystemApp(applicationInfo) && !packageInfo.packageName.equals(AppUtils.getAppPackageName())
                        && !isAppDisabled(context, packageInfo.packageName)) {  // 根据条件判断是过滤还是添加到应用列表
                    appInfo.setPackageInfo(packageInfo)
                            .setLabel(packageInfo.packageName)
                            .setIcon(getAppIcon(context, packageInfo.packageName))
                            .setSystemApp(false)
                            .setName(getAppLabel(context, applicationInfo));
                    appInfo.setSize(getAppSize(applicationInfo));
                    appInfo.setLastModified(getLastModified(applicationInfo));
                    appList.add(appInfo);
                }
            } else {
                appInfo.setPackageInfo(packageInfo)
                        .setLabel(packageInfo.packageName)
                        .setIcon(getAppIcon(context, packageInfo.packageName))
                        .setSystemApp(isSystemApp(applicationInfo))
                        .setName(getAppLabel(context, applicationInfo));
                appInfo.setSize(getAppSize(applicationInfo));
                appInfo.setLastModified(getLastModified(applicationInfo));
                appList.add(appInfo);
            }
        }
        // Order comes from AppInfo's own comparison.
        Collections.sort(appList);
        return appList;
    }

    public void addListener(String key, MonitorListeners.AppListListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    /**
     * Any lookup failure, such as a package removed mid-scan, counts as disabled, which drops that
     * package from the user-apps list.
     */
    private boolean isAppDisabled(Context context, String appPackageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(appPackageName, 0);
            return !info.enabled;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * An app counts as system if either FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP is set, so a
     * preinstalled app that has been updated still matches. A null info is treated as a user app.
     */
    private boolean isSystemApp(ApplicationInfo appInfo) {
        if (appInfo != null) {
            return ((appInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0);
        }
        return false;
    }
}
