package app.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.StringDecoder;
import h.t.a.app.CleanCallbacks;
import app.mvp.BasePresenter2;
import app.clean.model.CacheGroup;
import app.clean.file.bean.FileInfo;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;

import java.util.List;

public class EventPresenter extends BasePresenter2<EventView> {

    public Context context;
    public final String title = StringDecoder.decode("");

    public EventPresenter(com.trello.rxlifecycle4.LifecycleProvider<com.trello.rxlifecycle4.android.ActivityEvent> provider) {
        super(provider);
    }

    private void subscribeRoute() {
        ScanManager.getInstance().register(7, new CleanCallbacks.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(final int scannedNumber, final long totalSize) {
            }

            @Override
            public void onFileFound(final int scannedNumber, final FileInfo fileInfo) {
            }

            @Override
            public void onScanned(final int scannedNumber, final List<FileInfo> filesScanned, final long ts) {
                final CacheGroup group = FileCleaner.groupByDate(new MessageWrapper(scannedNumber, filesScanned, null).files);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && !view.getActivity().isFinishing()) {
                            showRoute(group);
                        }
                    }
                });
            }
        });
    }

    private void subscribeDuration() {
        ScanManager.getInstance().register(11, new CleanCallbacks.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(final int scannedNumber, final long totalSize) {
            }

            @Override
            public void onFileFound(final int scannedNumber, final FileInfo fileInfo) {
            }

            @Override
            public void onScanned(final int scannedNumber, final List<FileInfo> filesScanned, final long ts) {
                final CacheGroup group = FileCleaner.groupByDate(new MessageWrapper(scannedNumber, filesScanned, null).files);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && !view.getActivity().isFinishing()) {
                            showDuration(group);
                        }
                    }
                });
            }
        });
    }

    private void subscribeCounts() {
        ScanManager.getInstance().register(6, new CleanCallbacks.EventListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onProgress(final int scannedNumber, final long totalSize) {
            }

            @Override
            public void onFileFound(final int scannedNumber, final FileInfo fileInfo) {
            }

            @Override
            public void onScanned(final int scannedNumber, final List<FileInfo> filesScanned, final long ts) {
                final CacheGroup group = FileCleaner.groupByDate(new MessageWrapper(scannedNumber, filesScanned, null).files);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && !view.getActivity().isFinishing()) {
                            showCounts(group);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onAttach() {
        context = view.getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void subscribeAll() {
        subscribeCounts();
        subscribeRoute();
        subscribeDuration();
    }

    private void showRoute(CacheGroup cacheGroup) {
        if (view == null) return;
        if (cacheGroup == null) {
            view.showRoute(0L, null);
            return;
        }
        view.showRoute(cacheGroup.getTotalSize(), cacheGroup.getBuckets());
    }

    private void showDuration(CacheGroup cacheGroup) {
        if (view == null) return;
        if (cacheGroup == null) {
            this.view.showDuration(0L);
            return;
        }
        view.showDuration(cacheGroup.getTotalSize());
    }

    private void showCounts(CacheGroup cacheGroup) {
        if (view == null) return;
        if (cacheGroup == null) {
            this.view.showCounts(0L, null);
            return;
        }
        view.showCounts(cacheGroup.getTotalSize(), cacheGroup.getBuckets());
    }
}
