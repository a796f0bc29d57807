/*
 * Connects background scan results for three file categories to the view. subscribeAll registers
 * one listener per category with ScanManager. Each listener ignores progress and per-file events
 * and acts only on onScanned, where it groups the scanned list into a CacheGroup and posts the
 * result to the main thread. There, the matching show method passes the group's total size to
 * EventView, together with its buckets for images and videos.
 */
package app.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.StringDecoder;
import h.t.a.app.CleanCallbacks;
import app.mvp.BasePresenter;
import app.clean.model.CacheGroup;
import app.clean.file.bean.FileInfo;
import app.clean.ui.WechatCleanActivity;
import app.scan.task.ScanManager;

import java.util.List;

public class EventPresenter extends BasePresenter<EventView> {

    /**
     * Set in onAttach from the view's activity, and null until then.
     */
    public Context context;
    public final String title = StringDecoder.decode("");

    public EventPresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.ActivityEvent> provider) {
        super(provider);
    }

    private void subscribeVideos() {
        ScanManager.getInstance().register(WechatCleanActivity.TYPE_VIDEO, new CleanCallbacks.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(final int type, final long totalSize) {
            }

            @Override
            public void onFileFound(final int type, final FileInfo fileInfo) {
            }

            @Override
            public void onScanned(final int type, final List<FileInfo> filesScanned, final long totalSize) {
                // Grouping runs on whichever thread delivers onScanned, so only the finished group
                // is handed to the main thread.
                final CacheGroup group = FileCleaner.groupByDate(filesScanned);

                // The view is touched only on the main looper. The null and isFinishing checks run
                // when the task executes, not when it is posted, so a view detached or an activity
                // closed in the meantime is skipped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && !view.getActivity().isFinishing()) {
                            showVideos(group);
                        }
                    }
                });
            }
        });
    }

    private void subscribeFiles() {
        ScanManager.getInstance().register(WechatCleanActivity.TYPE_FILE, new CleanCallbacks.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(final int type, final long totalSize) {
            }

            @Override
            public void onFileFound(final int type, final FileInfo fileInfo) {
            }

            @Override
            public void onScanned(final int type, final List<FileInfo> filesScanned, final long totalSize) {
                final CacheGroup group = FileCleaner.groupByDate(filesScanned);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && !view.getActivity().isFinishing()) {
                            showFiles(group);
                        }
                    }
                });
            }
        });
    }

    private void subscribeImages() {
        ScanManager.getInstance().register(WechatCleanActivity.TYPE_IMAGE, new CleanCallbacks.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(final int type, final long totalSize) {
            }

            @Override
            public void onFileFound(final int type, final FileInfo fileInfo) {
            }

            @Override
            public void onScanned(final int type, final List<FileInfo> filesScanned, final long totalSize) {
                final CacheGroup group = FileCleaner.groupByDate(filesScanned);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && !view.getActivity().isFinishing()) {
                            showImages(group);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAttach() {
        // Reads view, so it relies on view already being set when onAttach is called.
        context = view.getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Calls register once per category, in the order images, videos, files; calling this again
     * registers again.
     */
    public void subscribeAll() {
        subscribeImages();
        subscribeVideos();
        subscribeFiles();
    }

    /**
     * A null group is shown as zero bytes with no buckets rather than being skipped; showImages
     * below does the same.
     */
    private void showVideos(CacheGroup cacheGroup) {
        if (view == null) return;
        if (cacheGroup == null) {
            view.showVideos(0L, null);
            return;
        }
        view.showVideos(cacheGroup.getTotalSize(), cacheGroup.getBuckets());
    }

    /**
     * Files get only a total, which is 0 when the group is null; no buckets are passed for this
     * category.
     */
    private void showFiles(CacheGroup cacheGroup) {
        if (view == null) return;
        if (cacheGroup == null) {
            this.view.showFiles(0L);
            return;
        }
        view.showFiles(cacheGroup.getTotalSize());
    }

    private void showImages(CacheGroup cacheGroup) {
        if (view == null) return;
        if (cacheGroup == null) {
            this.view.showImages(0L, null);
            return;
        }
        view.showImages(cacheGroup.getTotalSize(), cacheGroup.getBuckets());
    }
}
