/*
 * Presenter that registers a listener with ScanManager for scan category 27 when start is called,
 * and removes it from ScanManager.listeners on detach. Scan results are posted to the main looper
 * before they reach the view. The view is checked for null when the post runs, because by then it
 * may be gone. delete hands the selected items to ScanManager.refresh under the same category.
 */
package lib.cleaner.app.feature.bigfile;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.clean.file.bean.FileInfo;
import app.feature.video.VideoPresenter;
import app.mvp.BasePresenter;
import app.scan.task.ScanManager;

/**
 * Lists the large files the scanning engine found (category 27) and deletes the selected ones.
 */
public class BigFilePresenter extends BasePresenter<BigFileView> {

    public static final int BIG_FILE_TYPE = 27;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public VideoPresenter.ResultListener fileListener;

    public BigFilePresenter(BigFileView view) {
        this.view = view;
    }

    public void start() {
        fileListener = new VideoPresenter.ResultListener() {
            @Override
            public void onScanned(int type, final List<FileInfo> files, long totalSize) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showFiles(files, false);
                        }
                    }
                });
            }
        };
        ScanManager.getInstance().register(BIG_FILE_TYPE, fileListener);
    }

    public void delete(List<BigFileItem> items) {
        // A new list is built because Java generics do not accept a List<BigFileItem> where a
        // List<FileInfo> is expected.
        ScanManager.getInstance().refresh(new ArrayList<FileInfo>(items), BIG_FILE_TYPE);
    }

    @Override
    public void onDetach() {
        List<?> registered = ScanManager.listeners.get(BIG_FILE_TYPE);
        if (registered != null) {
            registered.remove(fileListener);
        }
    }
}
