/*
 * Gets the videos of scan category 25 from ScanManager, turns them into SwitchItems and hands
 * copies to the VideoView on the main thread. The last list is kept in videos, so a later
 * loadVideos call can redraw without registering again. Once the disk delete reports which paths
 * went, deleteFiles prunes that list and adds to deletedSize. openFile hands a path to the system
 * through the view's activity.
 */
package app.feature.video;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.clean.file.bean.FileInfo;
import app.clean.model.SwitchItem;
import app.mvp.BasePresenter;
import app.rx.RxUtils;
import app.scan.task.ScanManager;
import app.util2.FileScanner;
import app.util2.FileUtils2;
import h.t.a.app.CleanCallbacks;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Lists the videos the scanning engine found (category 25), opens one, deletes the selected ones.
 */
public class VideoPresenter extends BasePresenter<VideoView> {

    public static final int VIDEO_TYPE = 25;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first loadVideos call and kept, so the listener is registered with ScanManager
     * only once per presenter.
     */
    public CleanCallbacks.EventListener videoListener;
    /** the videos last shown, without those deleted since */
    public List<SwitchItem> videos;
    /**
     * Sum of the sizes of items pruned from videos after a confirmed delete.
     */
    public long deletedSize;

    public VideoPresenter(VideoView view) {
        this.view = view;
    }

    @Override
    public void onAttach() {
        // the screen's views and flags are set once its onCreate has run
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onStartLoading();
                }
            }
        });
    }

    public void loadVideos() {
        if (videoListener == null) {
            videoListener = new ResultListener() {
                @Override
                public void onScanned(int type, final List<FileInfo> files, long totalSize) {
                    // The conversion runs on the callback's thread; only the field write and the
                    // view call are posted to the main thread.
                    final List<SwitchItem> items = toItems(files);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            videos = items;
                            if (view != null) {
                                // The view gets its own list, so removing rows there leaves videos
                                // intact; the SwitchItem objects themselves are shared.
                                view.showVideos(new ArrayList<>(items));
                            }
                        }
                    });
                }
            };
            ScanManager.getInstance().register(VIDEO_TYPE, videoListener);
        } else if (videos != null && view != null) {
            view.showVideos(new ArrayList<>(videos));
        }
    }

    public void openFile(String path) {
        if (view != null) {
            FileUtils2.openFileAnyType(view.getActivity(), new File(path));
        }
    }

    public void deleteFiles(Collection<SwitchItem> selected) {
        // SwitchItem is passed on as FileInfo, so the delete works on the same paths the rows
        // show.
        deleteFromDisk(new ArrayList<FileInfo>(selected), VIDEO_TYPE, new Consumer<HashSet<String>>() {
            @Override
            public void accept(HashSet<String> paths) {
                if (videos != null) {
                    Iterator<SwitchItem> it = videos.iterator();
                    while (it.hasNext()) {
                        SwitchItem item = it.next();
                        // Only paths the delete confirmed count: of three selected 10 MB videos,
                        // if two are deleted, deletedSize grows by 20 MB and one row stays.
                        if (paths.contains(item.getPath())) {
                            deletedSize += item.getSize();
                            it.remove();
                        }
                    }
                }
                if (view != null) {
                    view.onDeleteSuccess(paths);
                }
            }
        });
    }

    /** Bytes deleted on this screen so far. */
    public long getDeleteResult() {
        return deletedSize;
    }

    /**
     * Deletes the files off the main thread, hands the deleted paths to {@code done} on the main thread,
     * then has the scanning engine drop them from its category.
     */
    public static void deleteFromDisk(final List<FileInfo> items, final int type, final Consumer<HashSet<String>> done) {
        Observable.fromCallable(() -> {
            HashSet<String> paths = new HashSet<>();
            for (FileInfo item : items) {
                // A failed delete just leaves that path out of the set; the other files are still
                // tried.
                if (FileScanner.deleteFile(item.getPath())) {
                    paths.add(item.getPath());
                }
            }
            return paths;
        }).compose(RxUtils.<HashSet<String>>applySchedulers()).subscribe(paths -> {
            done.accept(paths);
            // The engine gets the whole list handed in, not only the deleted paths, and only after
            // done has run. On an error the stack trace is printed and neither runs.
            ScanManager.getInstance().refresh(items, type);
        }, Throwable::printStackTrace);
    }

    public static List<SwitchItem> toItems(List<FileInfo> files) {
        List<SwitchItem> items = new ArrayList<>();
        // A null file list gives an empty list rather than failing.
        if (files != null) {
            for (FileInfo file : files) {
                SwitchItem item = new SwitchItem();
                item.cloneFromFileInfo(file);
                items.add(item);
            }
        }
        return items;
    }

    /** A scan listener that only wants the result list. */
    public abstract static class ResultListener implements CleanCallbacks.EventListener {
        @Override
        public void onProgress(int type, long size) {
        }

        @Override
        public void onFileFound(int type, FileInfo fileInfo) {
        }

        @Override
        public void onFinish() {
        }
    }
}
