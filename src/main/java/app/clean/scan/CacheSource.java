/*
 * Finds app-cache folders across storage and deletes the ones a caller picks. A single shared
 * instance is created by init and then read through getInstance. Both the scan and the deletion
 * run on an IO thread and deliver their result on the main thread. clean reports only the paths it
 * actually removed, so a caller can compare that set with the one it passed in to find failures.
 */
package app.clean.scan;

import android.content.Context;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;
import app.clean.model.PathInfo;
import app.util2.FileScanner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The app-cache folders (category 2 of the scan) as paths; deletes the chosen ones.
 */
public class CacheSource {
    /**
     * Set once by init; until then getInstance throws.
     */
    public static CacheSource instance;
    public final Context context;

    public CacheSource(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; a later context is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CacheSource(context);
        }
    }

    public static CacheSource getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public Observable<ArrayList<PathInfo>> getCacheFiles() {
        return Observable.fromCallable(() -> {
            List<FileInfo> files = new ArrayList<>();
            // Category 2 selects the cache folders, and the current time is passed as the scan's
            // reference time. The scanner fills the files list in place.
            FileScanner.scanAllStorage(files, 2, System.currentTimeMillis(), false, null);
            ArrayList<PathInfo> list = new ArrayList<>();
            // Only the path is kept for each result; no size or name goes into the PathInfo.
            for (FileInfo file : files) {
                PathInfo pathInfo = new PathInfo();
                pathInfo.setPath(file.getPath());
                list.add(pathInfo);
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HashSet<String>> clean(HashSet<String> paths) {
        return Observable.fromCallable(() -> {
            HashSet<String> deleted = new HashSet<>();
            for (String path : paths) {
                // A path is added only when deletePath reports success. For example, if two of
                // three paths are removed, the returned set holds those two; an empty input gives
                // an empty set.
                if (FileScanner.deletePath(path)) {
                    deleted.add(path);
                }
            }
            return deleted;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
