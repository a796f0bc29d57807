/*
 * Runs one background scan per entry of ScanCategories.CATEGORIES, stores the files found in the
 * app database and hands each category's result to the listeners registered for it. Listeners sit
 * in a static SparseArray keyed by category; register() does nothing until start() has run, and
 * completed records which categories have delivered, so a later register() is answered from the
 * database. Disk and database work runs on RxJava io threads, results are observed on the main
 * thread, and onScanned is called on a pool thread through postResult. When the last category
 * reports, every listener gets onFinish and is dropped, while the delete methods remove files and
 * re-send the rows that remain.
 */
package app.scan.task;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import app.clean.ui.AppState;
import app.lockscreen.AppHolder;
import app.StringDecoder;
import app.bus.EventBus;
import h.t.a.app.CleanCallbacks.EventListener;
import app.clean.file.bean.FileInfo;
import app.clean.scan.MediaScanner;
import app.clean.photo.DuplicatePhotoCleaner;
import app.presenter.FileCleaner;
import app.scan.task.category.ScanCategories;
import app.strings.table.PairTable;
import app.clean.model2.ItemInfo;
import app.util2.DebugLog;
import app.util2.FileScanner;
import app.util2.ThreadPools;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;

public class ScanManager implements ScanCategories {

    public static final String TAG = "";
    /**
     * Built lazily by getInstance with double-checked locking; volatile so another thread never
     * sees a half-constructed instance.
     */
    public static volatile ScanManager INSTANCE;
    public static final long DELAY_MS = 5000L;
    /**
     * Maps a category to true once its scan result has passed through onNext on the main thread;
     * start() clears it.
     */
    public SparseBooleanArray completed;
    /**
     * Set by start() and never reset here; register() ignores every call while it is false.
     */
    public boolean started;
    /**
     * Counts the category scans whose subscribe body has finished; it is incremented under the
     * instance lock because the scans run on several io threads.
     */
    public int finishedCount;
    /**
     * Static listener lists by category, shared by all scans; register adds entries, and
     * finishListeners or clearListeners empty them.
     */
    public static SparseArray<List<EventListener>> listeners = new SparseArray<>();

    /**
     * Forwards to postResult, so the listener's onScanned runs on a pool thread rather than on the
     * caller's thread.
     */
    public static void deliver(EventListener listener, MessageWrapper message) {
        postResult(listener, message);
    }

    public static void finishAll() {
        finishListeners();
    }

    public ScanManager() {
        completed = new SparseBooleanArray();
        started = false;
        finishedCount = 0;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Calls onFinish on each non-null listener and removes every entry, null or not, so each list
     * ends empty; j-- keeps the index on the element that slid into the freed slot. Example: with
     * [a, null, b], a is finished and removed, the null is removed, then b is finished, leaving an
     * empty list.
     */
    public static void finishListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            List<EventListener> list = listeners.valueAt(i);
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    EventListener listener = list.get(j);
                    if (listener != null) {
                        listener.onFinish();
                        list.remove(listener);
                        j--;
                    } else {
                        list.remove(listener);
                        j--;
                    }
                }
            }
        }
        Log.e(TAG, StringDecoder.decode(""));

        // Type -1 marks the end of the whole pass, unlike the per-category ItemInfo(message.type)
        // posted in onNext.
        EventBus.getInstance().post(new ItemInfo(-1));
    }

    /**
     * The second null check inside the lock stops two racing threads from both constructing an
     * instance.
     */
    public static ScanManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ScanManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ScanManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Resets progress and launches one independent Observable per category; each scans on an io
     * thread, so results reach onNext on the main thread in whatever order the scans finish.
     */
    public void start() {
        started = true;
        completed.clear();
        finishedCount = 0;
        for (final int category : ScanCategories.CATEGORIES) {
            Observable.create(new ObservableOnSubscribe<MessageWrapper>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<MessageWrapper> emitter) throws Throwable {
                    // The same timestamp is handed to the scanner and to
                    // deleteStaleFiles(category, start) for this category.
                    final long start = System.currentTimeMillis();
                    List<FileInfo> items = new ArrayList<>();
                    // Only cases 2, 21–23 and 24 assign a size; every other category reports a
                    // total size of 0.
                    long totalSize = 0;
                    try {
                        // A category with no matching case leaves items empty and totalSize 0, but
                        // it still emits and still counts toward finishedCount.
                        switch (category) {
                            case 2: {
                                totalSize = FileScanner.scanAllStorage(items, category, start, true, listeners);
                                break;
                            }
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11: {
                                // Cases 3–11 take their path list from FileCleaner.pathsByType and
                                // cases 13–20 from app.storage.FileScanner.pathsByType; both scan
                                // beneath the external storage root.
                                FileScanner.scanPaths(Environment.getExternalStorageDirectory().getAbsolutePath(), FileCleaner.pathsByType.get(category), items, category, start, true, 0L, listeners);
                                break;
                            }
                            case 12: {
                                DuplicatePhotoCleaner.getInstance().collectScannedFiles(items, category, start);
                                break;
                            }
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20: {
                                FileScanner.scanPaths(Environment.getExternalStorageDirectory().getAbsolutePath(), app.storage.FileScanner.pathsByType.get(category), items, category, start, true, 0L, listeners);
                                break;
                            }
                            case 21:
                            case 22:
                            case 23: {
                                totalSize = FileScanner.scanFiles(Environment.getExternalStorageDirectory(), items, category, start, true, 0, 0L);
                                break;
                            }
                            case 24: {
                                try {
                                    // Each pair's second element is a path suffix appended to the
                                    // storage root. Missing folders are skipped and the sizes of
                                    // the rest are summed; for example, existing folders of 10 and
                                    // 30 bytes give totalSize 40.
                                    for (final Pair pair : PairTable.pairs) {
                                        final File file = new File(Environment.getExternalStorageDirectory() + ((String) pair.second));
                                        if (!file.exists()) {
                                            continue;
                                        }
                                        totalSize += FileScanner.scanFiles(file, items, category, start, true, 2, 0L);
                                    }
                                    break;
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            case 25: {
                                MediaScanner.scanVideoFiles(AppHolder.getContext(), items, category, start);
                                break;
                            }
                            case 26: {
                                MediaScanner.scanAudioFiles(AppHolder.getContext(), items, category, start);
                                break;
                            }
                            case 27: {
                                MediaScanner.scanExternalStorage(items, category, start, listeners);
                                break;
                            }
                            case 28: {
                                DuplicatePhotoCleaner.getInstance().collectFilteredFiles(items, category, start);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rows are replaced only when something was found: stale rows are deleted
                    // first, then the new rows are inserted. An empty scan leaves the category's
                    // earlier rows untouched.
                    if (!items.isEmpty()) {
                        ((AppState) AppHolder.getContext()).getDatabase().fileDao().deleteStaleFiles(category, start);
                        ((AppState) AppHolder.getContext()).getDatabase().fileDao().insertFiles(items);
                    }
                    final MessageWrapper message = new MessageWrapper(category, items, null);
                    DebugLog.logError(StringDecoder.decode(""), category + StringDecoder.decode("") + totalSize);
                    message.setTotalSize(totalSize);
                    // The result is emitted before the completion check, so the last category's
                    // data is delivered ahead of finishAll.
                    emitter.onNext(message);
                    // Completes only once every category has reported back (the categories run on several io threads).
                    synchronized (ScanManager.this) {
                        // Only the scan that brings the count up to CATEGORIES.length calls
                        // onComplete, on its own Observable. The other Observables emit one item
                        // without completing, so finishAll runs once per pass.
                        if (++ScanManager.this.finishedCount == ScanCategories.CATEGORIES.length) {
                            emitter.onComplete();
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MessageWrapper>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                @Override
                public void onComplete() {
                    DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Sends onFinish to the listeners of every category, not just this one, and
                    // empties their lists.
                    finishAll();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    e.printStackTrace();
                }

                @Override
                public void onNext(@NonNull MessageWrapper message) {
                    // A null entry is removed in place and --i stops the next listener from being
                    // skipped.
                    List<EventListener> list = ScanManager.listeners.get(message.type);
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            EventListener listener = list.get(i);
                            if (listener != null) {
                                deliver(listener, message);
                            } else {
                                list.remove(listener);
                                --i;
                            }
                        }
                    }
                    // The ItemInfo is posted first and the category is marked completed
                    // afterwards; any register() after this point is answered from the database.
                    EventBus.getInstance().post(new ItemInfo(message.type));
                    completed.append(message.type, true);
                }
            });
        }
    }

    /**
     * Returns false for categories not delivered yet and for unknown ones, because
     * SparseBooleanArray.get defaults to false.
     */
    public boolean isCompleted(int type) {
        return completed.get(type);
    }

    /**
     * Scans one category for a single listener using the same dispatch as start(), but with no
     * case 28 and no size totals. Nothing is written to listeners or completed. onScanned goes to
     * the pool while onFinish runs directly on the main thread, so the two may arrive in either
     * order.
     */
    private void loadAndNotify(final int category, final EventListener listener) {
        Observable.create(new ObservableOnSubscribe<MessageWrapper>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MessageWrapper> emitter) throws Throwable {
                final long start = System.currentTimeMillis();
                List<FileInfo> items = new ArrayList<>();
                // There is no surrounding try here: a scanner exception reaches onError, and the
                // listener then gets neither onScanned nor onFinish.
                switch (category) {
                    case 2: {
                        FileScanner.scanAllStorage(items, category, start, true, listeners);
                        break;
                    }
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11: {
                        FileScanner.scanPaths(Environment.getExternalStorageDirectory().getAbsolutePath(), FileCleaner.pathsByType.get(category), items, category, start, true, 0L, listeners);
                        break;
                    }
                    case 12: {
                        DuplicatePhotoCleaner.getInstance().collectScannedFiles(items, category, start);
                        break;
                    }
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20: {
                        FileScanner.scanPaths(Environment.getExternalStorageDirectory().getAbsolutePath(), app.storage.FileScanner.pathsByType.get(category), items, category, start, true, 0L, listeners);
                        break;
                    }
                    case 21:
                    case 22:
                    case 23: {
                        FileScanner.scanFiles(Environment.getExternalStorageDirectory(), items, category, start, true, 0, 0L);
                        break;
                    }
                    case 24: {
                        try {
                            for (final Pair pair : PairTable.pairs) {
                                final File file = new File(Environment.getExternalStorageDirectory() + ((String) pair.second));
                                if (!file.exists()) {
                                    continue;
                                }
                                FileScanner.scanFiles(file, items, category, start, true, 2, 0L);
                            }
                            break;
                        } catch (final Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    case 25: {
                        MediaScanner.scanVideoFiles(AppHolder.getContext(), items, category, start);
                        break;
                    }
                    case 26: {
                        MediaScanner.scanAudioFiles(AppHolder.getContext(), items, category, start);
                        break;
                    }
                    case 27: {
                        MediaScanner.scanExternalStorage(items, category, start, listeners);
                        break;
                    }
                }
                // Unlike start(), the insert comes first, and deleteStaleFiles(category, start)
                // runs even when the scan found nothing.
                if (!items.isEmpty()) {
                    ((AppState) AppHolder.getContext()).getDatabase().fileDao().insertFiles(items);
                }
                ((AppState) AppHolder.getContext()).getDatabase().fileDao().deleteStaleFiles(category, start);
                emitter.onNext(new MessageWrapper(category, items, null));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MessageWrapper>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onComplete() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                listener.onFinish();
            }

            @Override
            public void onError(@NonNull Throwable t) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                t.printStackTrace();
            }

            @Override
            public void onNext(@NonNull MessageWrapper message) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message.files.size());
                deliver(listener, message);
            }
        });
    }

    /**
     * Moves onScanned onto the shared pool, passing the message's type, files and total size.
     */
    public static void postResult(final EventListener listener, final MessageWrapper message) {
        ThreadPools.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                listener.onScanned(message.type, message.files, message.getTotalSize());
            }
        });
    }

    /**
     * Does nothing before start(). Otherwise it appends the listener to its category list,
     * creating the list on first use. A listener registered twice is stored twice and receives
     * every result twice.
     */
    public void register(final int category, final EventListener listener) {
        if (started) {
            List<EventListener> list = listeners.get(category);
            if (list == null) {
                list = new ArrayList<>();
                listeners.append(category, list);
            }
            list.add(listener);
            // Category already scanned: answer right away from the database.
            if (completed.get(category)) {
                DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + category);
                // The database read runs on the caller's thread and only the callbacks go to the
                // pool; the total size is reported as 0 on this path.
                final List<FileInfo> cached = ((AppState) AppHolder.getContext()).getDatabase().fileDao().getFilesByType(category);
                ThreadPools.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onScanned(category, cached, 0);
                        listener.onFinish();
                    }
                });
            }
        }
    }

    /**
     * Deletes the given files and their rows with nothing new to add, then re-sends the category's
     * remaining rows to its listeners.
     */
    public void refresh(List<FileInfo> oldItems, int type) {
        updateList(oldItems, null, type);
    }

    /**
     * index must hold at least five values, which are passed as types to getFilesByTypes5. Each
     * file found is deleted from disk on an io thread, and the rows are removed later, in onNext.
     * No listener is notified.
     */
    public void removeByIndexes(int[] index) {
        Observable.create((ObservableOnSubscribe<List<FileInfo>>) emitter -> {
            List<FileInfo> temp = new ArrayList<>();
            List<FileInfo> list = ((AppState) AppHolder.getContext()).getDatabase().fileDao().getFilesByTypes5(index[0], index[1], index[2], index[3], index[4]);
            temp.addAll(list);
            for (FileInfo item : temp) {
                FileScanner.deleteFile(item.getPath());
            }
            emitter.onNext(temp);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FileInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<FileInfo> fileInfos) {
                ((AppState) AppHolder.getContext()).getDatabase().fileDao().deleteFiles(fileInfos);
                Log.e(getTag(), StringDecoder.decode("") + fileInfos.size());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e(getTag(), StringDecoder.decode("") + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.e(getTag(), StringDecoder.decode(""));
            }
        });
    }

    /**
     * Deletes oldItems' files from disk. In one transaction it then removes the rows for oldItems
     * plus newItems and every row whose path matches an old item, and finally sends the category's
     * remaining rows to its listeners.
     */
    public void updateList(final List<FileInfo> oldItems, final List<FileInfo> newItems, final int type) {
        Observable.create(new ObservableOnSubscribe<MessageWrapper>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MessageWrapper> emitter) throws Throwable {
                for (FileInfo item : oldItems) {
                    FileScanner.deleteFile(item.getPath());
                }
                // temp is copied before newItems are appended, so the path lookup and the disk
                // deletion cover only the original old items.
                final List<FileInfo> temp = new ArrayList<>();
                temp.addAll(oldItems);
                if (newItems != null && newItems.size() > 0) {
                    // Mutates the caller's list: once this runs it also contains newItems, and all
                    // of them are deleted from the database below.
                    oldItems.addAll(newItems);
                }
                ((AppState) AppHolder.getContext()).getDatabase().runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        ((AppState) AppHolder.getContext()).getDatabase().fileDao().deleteFiles(oldItems);
                        for (FileInfo item : temp) {
                            // Every row returned for the path is removed, whatever its category.
                            List<FileInfo> parents = ((AppState) AppHolder.getContext()).getDatabase().fileDao().getFilesByPath(item.getPath());
                            if (parents != null && parents.size() > 0) {
                                ((AppState) AppHolder.getContext()).getDatabase().fileDao().deleteFiles(parents);
                            }
                        }
                    }
                });
                // Read after the transaction, so listeners see the category as it stands after the
                // deletions.
                List<FileInfo> list = ((AppState) AppHolder.getContext()).getDatabase().fileDao().getFilesByType(type);
                emitter.onNext(new MessageWrapper(type, list, null));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MessageWrapper>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onNext(@NonNull MessageWrapper message) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + message.files.size());
                // onNext already runs on the main thread; the Handler post only defers the fan-out
                // to a later turn of the main loop.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<EventListener> list = ScanManager.listeners.get(message.type);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                EventListener listener = list.get(i);
                                DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + (listener != null));
                                if (listener != null) {
                                    deliver(listener, message);
                                } else {
                                    // remove(null) drops the first null in the list, which is the
                                    // one at i because earlier nulls were already removed.
                                    list.remove(null);
                                    --i;
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    /**
     * Empties the list but keeps it in the map, so later register calls reuse it; an unknown
     * category is ignored.
     */
    public void clearListeners(int category) {
        List<EventListener> list = listeners.get(category);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Static single-listener variant: deletes each file from disk and, in a transaction, removes
     * the rows matching each path. It then passes the category's remaining rows to this listener
     * via the pool and calls onFinish on the main thread. Other listeners of the category are not
     * notified.
     */
    public static void deleteAndNotify(final int type, final List<FileInfo> items, final EventListener listener) {
        Observable.create(new ObservableOnSubscribe<MessageWrapper>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MessageWrapper> emitter) throws Throwable {
                for (FileInfo item : items) {
                    FileScanner.deleteFile(item.getPath());
                }
                ((AppState) AppHolder.getContext()).getDatabase().runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        for (FileInfo item : items) {
                            List<FileInfo> parents = ((AppState) AppHolder.getContext()).getDatabase().fileDao().getFilesByPath(item.getPath());
                            if (parents != null && parents.size() > 0) {
                                ((AppState) AppHolder.getContext()).getDatabase().fileDao().deleteFiles(parents);
                            }
                        }
                    }
                });
                // Read after the transaction commits, so the rows just deleted are absent from
                // what the listener receives.
                List<FileInfo> changed = ((AppState) AppHolder.getContext()).getDatabase().fileDao().getFilesByType(type);
                emitter.onNext(new MessageWrapper(type, changed, null));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MessageWrapper>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onNext(@NonNull MessageWrapper message) {
                deliver(listener, message);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                DebugLog.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                listener.onFinish();
            }
        });
    }
}
