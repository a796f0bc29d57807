/*
 * loadData registers a listener for the video category with ScanManager. Each scan result is
 * turned into rows and posted to the main thread for the view. deleteFiles passes the selected
 * rows to VideoPresenter.deleteFromDisk and shows the returned path set. onDetach removes the
 * listener from ScanManager's list for that category.
 */
package app.clean.media.video.presenter;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.clean.file.bean.FileInfo;
import app.clean.media.video.view.VideoManagerView;
import app.clean.model.SwitchItem;
import app.feature.video.VideoPresenter;
import app.mvp.BasePresenter;
import app.scan.task.ScanManager;
import app.util2.FileUtils2;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Loads the videos the scanning engine found (category 25), opens one, deletes the selected ones.
 */
public class VideoManagerPresenter extends BasePresenter<VideoManagerView> {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public VideoPresenter.ResultListener videoListener;

    public VideoManagerPresenter(VideoManagerView view) {
        this.view = view;
    }

    public void loadData() {
        // Kept in a field so onDetach can remove this same instance.
        videoListener = new VideoPresenter.ResultListener() {
            @Override
            public void onScanned(int type, List<FileInfo> files, long totalSize) {
                final List<SwitchItem> items = VideoPresenter.toItems(files);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is read when the posted task runs, not when the scan reported.
                        if (view != null) {
                            view.showVideos(items);
                        }
                    }
                });
            }
        };
        ScanManager.getInstance().register(VideoPresenter.VIDEO_TYPE, videoListener);
    }

    public void openFile(String path) {
        if (view != null) {
            FileUtils2.openFileAnyType(view.getActivity(), new File(path));
        }
    }

    public void deleteFiles(List<SwitchItem> selected) {
        // The callback receives a set of path strings, which is handed to the view unchanged.
        VideoPresenter.deleteFromDisk(new ArrayList<FileInfo>(selected), VideoPresenter.VIDEO_TYPE, new Consumer<HashSet<String>>() {
            @Override
            public void accept(HashSet<String> paths) {
                if (view != null) {
                    view.showDeleteResult(paths);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // A missing list for the type means there is nothing to remove.
        List<?> registered = ScanManager.listeners.get(VideoPresenter.VIDEO_TYPE);
        if (registered != null) {
            registered.remove(videoListener);
        }
    }
}
