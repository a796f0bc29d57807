/*
 * Collects video and audio files as junk items and deletes the ones a caller picks, reporting how
 * many bytes were freed. A single instance is created by init and read through getInstance. Both
 * the scan and the deletion run on an IO thread and deliver their result on the main thread.
 */
package app.clean.scan;

import android.content.Context;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;
import app.clean.model.JunkItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The media files (videos, then audio) as junk items; deletes chosen ones and answers the bytes freed.
 */
public class MediaSource {
    public static MediaSource instance;
    public final Context context;

    public MediaSource(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance; a later context is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new MediaSource(context);
        }
    }

    public static MediaSource getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public Observable<List<JunkItem>> getMediaItems() {
        return Observable.fromCallable(() -> {
            // Both scans receive the same timestamp, so videos and audio are judged against one
            // moment.
            long now = System.currentTimeMillis();
            List<FileInfo> files = new ArrayList<>();
            // Videos are added first and audio is appended to the same list, so the items keep
            // that order. The numbers passed are the categories for each scan.
            MediaScanner.scanVideoFiles(context, files, 25, now);
            MediaScanner.scanAudioFiles(context, files, 26, now);
            List<JunkItem> items = new ArrayList<>();
            for (FileInfo file : files) {
                JunkItem item = new JunkItem();
                item.setName(file.getName());
                item.setPath(file.getPath());
                item.size = file.getSize();
                // Each item stands for a single file, so its count is 1 and its size is that
                // file's size.
                item.count = 1;
                items.add(item);
            }
            return items;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Long> cleanMedia(Set<String> paths) {
        return Observable.fromCallable(() -> {
            long freed = 0;
            for (String path : paths) {
                File file = new File(path);
                // The length is read before deleting, because after deletion there is nothing left
                // to measure.
                long size = file.length();
                // Only files that were really deleted add to the total. For example, 3 MB and 2 MB
                // deleted with a third delete failing gives 5 MB.
                if (file.delete()) {
                    freed += size;
                }
            }
            return freed;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
