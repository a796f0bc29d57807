/*
 * Facade over six singleton sources: the constructor calls init and then getInstance on each one
 * with the same context, and every public method forwards to exactly one of them and returns its
 * Observable unchanged. The sources are idempotent singletons, so one created earlier with another
 * context is reused as it is. CleanManager itself also has to be set up with init before
 * getInstance.
 */
package app.clean.scan;

import android.content.Context;

import app.StringDecoder;
import app.clean.model.AppInfo;
import app.clean.model.FileEntry;
import app.clean.model.MemoryStats;
import app.clean.model.JunkItem;
import app.clean.model.PathInfo;
import app.clean.model.StorageStats;
import app.clean.model.SwitchItem;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CleanManager {
    public static CleanManager instance;

    public InstalledAppSource installedAppSource;
    public SystemInfo systemInfo;
    public MediaSource mediaSource;
    public AppSource appSource;
    public AudioLoader audioLoader;
    public CacheSource cacheSource;


    /**
     * Each source's init has to come before its getInstance, because every getInstance shown in
     * this package throws when init has not run.
     */
    public CleanManager(Context context) {
        SystemInfo.init(context);
        systemInfo = SystemInfo.getInstance();

        MediaSource.init(context);
        mediaSource = MediaSource.getInstance();

        InstalledAppSource.init(context);
        installedAppSource = InstalledAppSource.getInstance();

        AppSource.init(context);
        appSource = AppSource.getInstance();

        AudioLoader.init(context);
        audioLoader = AudioLoader.getInstance();

        CacheSource.init(context);
        cacheSource = CacheSource.getInstance();
    }

    /**
     * Later calls with another context do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CleanManager(context);
        }
    }

    public static CleanManager getInstance() {
        if (instance != null) {
            return instance;
        }

        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public Observable<MemoryStats> observeMemoryInfo() {
        return systemInfo.observeMemoryInfo();
    }

    public Observable<List<FileEntry>> observeAudioFiles() {
        return audioLoader.observeAudioFiles();
    }

    /**
     * Forwards to CacheSource.getCacheFiles.
     */
    public Observable<ArrayList<PathInfo>> observeCacheFiles(){
        return cacheSource.getCacheFiles();
    }

    public Observable<List<JunkItem>> observeMediaFiles(){
        return mediaSource.getMediaItems();
    }

    public Observable<StorageStats> observeStorageInfo(){
        return systemInfo.observeStorageInfo();
    }

    public Observable<List<SwitchItem>> observeApps(){
        return appSource.getApps();
    }

    /**
     * Returns whatever path set the cache source emits.
     */
    public Observable<HashSet<String>> cleanCache(HashSet<String> paths) {
        return cacheSource.clean(paths);
    }

    /**
     * Forwards to appSource.clearPackages.
     */
    public Observable<HashSet<String>> removeApps(HashSet<String> paths) {
        return  appSource.clearPackages(paths);
    }

    public Observable<Long> cleanMedia(Set <String> paths) {
        return mediaSource.cleanMedia(paths);
    }


    public Observable<ArrayList<AppInfo>> observeInstalledApps() {
        return installedAppSource.getAppInfos();
    }

}
