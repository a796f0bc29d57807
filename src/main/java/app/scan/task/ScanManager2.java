/*
 * Runs file scans per category on background threads, stores their results in the app database and
 * announces progress through one shared subject that callers filter by category. A static sparse
 * array holds one task per category constant; scanType moves a task from IDLE to RUNNING to DONE
 * and marks it finished, and scheduleScan reads that pair to choose between a fresh scan and a
 * reload from the database. The deletion methods remove files from storage, drop their rows,
 * reload the category and publish both the fresh list and the deleted list. A PublishSubject does
 * not replay, so observers only see messages published after they subscribe.
 */
package app.scan.task;

import android.os.Environment;
import android.util.Pair;
import android.util.SparseArray;

import app.StringDecoder;
import app.clean.photo.DuplicatePhotoCleaner;
import app.clean.scan.MediaScanner;
import app.core.DatabaseProvider;
import app.clean.file.bean.FileInfo;
import app.lockscreen.AppHolder;
import app.presenter.FileCleaner;
import app.rx.RxUtils;
import app.scan.task.category.ScanCategories;
import app.strings.table.PairTable;
import app.util2.DebugLog;
import app.util2.FileScanner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ScanManager2 implements ScanCategories {

    public static final String TAG = "";
    /**
     * Carries every start, completion and deletion message for all categories; receivers tell them
     * apart by type and status.
     */
    public final Subject<MessageWrapper> subject = PublishSubject.create();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile ScanManager2 instance;
    public boolean complete;

    public static ScanManager2 getInstance() {
        if (instance == null) {
            synchronized (ScanManager2.class) {
                if (instance == null) {
                    instance = new ScanManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it is shared by every instance; scanAll replaces each entry with a new object, so
     * messages sent earlier keep references to the old tasks.
     */
    public static SparseArray<ScanTask> tasks = new SparseArray<>();

    public ScanManager2() {
        subject.toSerialized();
        // Seeds each category with an IDLE, unfinished task, which is the state scheduleScan needs
        // before it will run a real scan.
        for (int i = 0; i < CATEGORIES.length; i++) {
            tasks.put(CATEGORIES[i], new ScanTask(CATEGORIES[i], TaskState.IDLE));
        }
    }

    /**
     * Discards all finished flags by installing fresh IDLE tasks, then scans every category one
     * after another on a single io thread, publishing each result as it is produced.
     */
    public void scanAll() {
        for (int i = 0; i < CATEGORIES.length; i++) {
            tasks.put(CATEGORIES[i], new ScanTask(CATEGORIES[i], TaskState.IDLE));
        }

        // Becomes true only when the whole stream completes; an error goes to the empty handler
        // and leaves it false.
        complete = false;
        Flowable.fromArray(CATEGORIES)
                .flatMap(type -> Flowable.fromArray(new ScanTask[]{tasks.get(type)}))
                .filter(task -> task.getState() == TaskState.IDLE)
                .map(task -> scanType(false, task.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                        DebugLog.logVerbose(TAG, StringDecoder.decode(""));
                        complete = true;
                    }
                })
                .subscribe(message -> {
                    DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + message.type);
                    subject.onNext(message);
                }, throwable -> {
                });
    }

    /**
     * Deletes files from storage, updates the DB with them,
     * then reads DB in order to emit the fresh data.
     */
    public Flowable<List<FileInfo>> deleteAndReload(final List<FileInfo> files, final int type) {
        // Returns null instead of a Flowable for a category without a task, so callers must check
        // the result.
        if (tasks.get(type) == null) {
           return null;
        }
        // On success the subject first receives the reloaded rows, then a message carrying the
        // deleted files, and only then is the deleted list handed to the caller's emitter; any
        // failure hands null to the emitter instead.
        return RxUtils.create(emitter -> {
            RxUtils.<MessageWrapper>create(elm -> {
                for (FileInfo fi : files) {
                    FileScanner.deleteFile(fi.getPath());
                }
                ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().deleteFiles(files);
                final List<FileInfo> fresh = ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().getFilesByType(type);
                elm.emit(new MessageWrapper(type, fresh, tasks.get(type)), true);
            }).compose(RxUtils.scheduler()).subscribe(msg -> {
                subject.onNext(msg);
                subject.onNext(MessageWrapper.withFiles(msg, files));
                emitter.emit(files, true);
            }, throwable -> {
                emitter.emit(null, true);
            });
        });
    }

    public Flowable<MessageWrapper> waitForScan(final int... types) {
        return scanAndObserve(true, types);
    }

    @NotNull
    private MessageWrapper scanType(final boolean quiet, final int type) {
        final ScanTask task = tasks.get(type);
        task.setState(TaskState.RUNNING);

        if (!quiet) {
            subject.onNext(new MessageWrapper(type, null, task));
        }


        // The same value goes to every scanner and to deleteStaleFiles below, which ties the purge
        // to this run.
        final long now = System.currentTimeMillis();
        final List<FileInfo> files = new ArrayList<>();

        switch (type) {
            case 2: {
                FileScanner.scanAllStorage(files, type, now, true, null);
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
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // Categories 3 to 11 look up their paths in FileCleaner's table, while 13 to 20
                // use the table in app.storage.FileScanner.
                FileScanner.scanPaths(rootPath, FileCleaner.pathsByType.get(type), files, type, now,
                        true, 0L, null);
                break;
            }

            case 12: {
                DuplicatePhotoCleaner.getInstance().collectScannedFiles(files, type, now);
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
                final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                FileScanner.scanPaths(rootPath, app.storage.FileScanner.pathsByType.get(type), files, type, now,
                        true, 0L, null);
                break;
            }
            case 21:
            case 22:
            case 23: {
                FileScanner.scanFiles(Environment.getExternalStorageDirectory(), files, type, now, true, 0, 0L);
                break;
            }
            case 24: {
                try {
                    // Each pair's second element is appended to the external storage root; missing
                    // directories are skipped, and an exception stops the remaining pairs but
                    // keeps the files already collected.
                    for (Pair pair : PairTable.pairs) {
                        File origin = new File(Environment.getExternalStorageDirectory() + (String) pair.second);
                        if (!origin.exists()) {
                            continue;
                        }
                        FileScanner.scanFiles(origin, files, type, now, true, 2, 0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 25: {
                MediaScanner.scanVideoFiles(AppHolder.get(), files, type, now);
                break;
            }
            case 26: {
                MediaScanner.scanAudioFiles(AppHolder.get(), files, type, now);
                break;
            }
            case 27: {
                MediaScanner.scanExternalStorage(files, type, now, null);

                break;
            }
            // An unknown type yields an empty list, so the database is untouched, yet the task is
            // still marked DONE and finished.
            default:
                break;
        }

        DebugLog.logVerbose(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + files.size());
        // When a scan finds nothing, the earlier rows of that type are kept, since neither the
        // purge nor the insert runs.
        if (!files.isEmpty()) {
            ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().deleteStaleFiles(type, now);
            ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().insertFiles(files);
        }
        task.setState(TaskState.DONE);

        // Once set, finished is never cleared here; only the new tasks installed by scanAll start
        // unfinished again.
        if(!task.isFinished()) {
            task.setFinished(true);
        }

        return new MessageWrapper(type, files, task);
    }

    /**
     * Scans a type that has not been scanned yet, or re-emits the stored results of a finished one.
     */
    private void scheduleScan(final boolean quiet, final int type) {
        // A RUNNING task matches neither branch, so repeated calls during a scan do not start a
        // second one. The 50 ms delay lets a caller that subscribes right after scanAndObserve
        // returns still receive the message.
        final ScanTask task = tasks.get(type);
        if (task == null) {
            return;
        }
        if (!task.isFinished() && task.getState() == TaskState.IDLE) {

            RxUtils.<MessageWrapper>createDelayed(50, TimeUnit.MILLISECONDS, emitter -> {
                DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + type);
                emitter.emit(scanType(quiet, type), true);
            }).compose(RxUtils.scheduler()).subscribe(
                    msg -> {
                        subject.onNext(msg);
                    });

        } else if (task.isFinished() && task.getState() == TaskState.DONE) {

            RxUtils.<MessageWrapper>createDelayed(50, TimeUnit.MILLISECONDS, emitter -> {
                DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + type);

                // A finished category is served from stored rows instead of being scanned again.
                final List<FileInfo> files = ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().getFilesByType(type);
                emitter.emit(new MessageWrapper(type, files, task), true);
            }).compose(RxUtils.scheduler()).subscribe(
                    msg -> {
                        DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + type);
                        subject.onNext(msg);
                    });

        }
    }


    /**
     * Deletes files physically and updates their database rows.
     *
     * @param deleted Files to delete.
     * @param type The scan type, needed to reload DB rows for that type.
     */
    public void deleteFiles(final List<FileInfo> deleted, final int type) {
        // Passing null for the extra list means only the given files lose their rows.
        deleteFilesAndMerge(deleted, null, type);
    }

    /**
     * Deletes files physically, appends any {@code other} rows to the deleted list, updates the database with it,
     * then reads from DB in order to emit fresh data.
     */
    public void deleteFilesAndMerge(final List<FileInfo> deleted, final List<FileInfo> other, final int type) {
        if (tasks.get(type) == null) {
            return;
        }
        RxUtils.<MessageWrapper>create(emitter -> {
            for (FileInfo fi : deleted) {
                FileScanner.deleteFile(fi.getPath());
            }
            if (other != null && other.size() > 0) {
                // Mutates the caller's list: the extra rows are appended to it, and they are
                // removed from the database but never deleted from storage.
                deleted.addAll(other);
            }
            ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().deleteFiles(deleted);
            final List<FileInfo> fresh = ((DatabaseProvider) AppHolder.get()).getDatabase().fileDao().getFilesByType(type);
            final MessageWrapper wrapper = new MessageWrapper(type, fresh, tasks.get(type));

            // Here the deleted-files message is published before the fresh list, which the
            // subscriber below publishes; deleteAndReload publishes the two in the opposite order.
            subject.onNext(MessageWrapper.withFiles(wrapper, deleted));

            emitter.emit(wrapper, true);
        }).compose(RxUtils.scheduler()).subscribe(msg -> {
            subject.onNext(msg);
        });
    }

    /**
     * Returns a stream of started-scan messages for the given types, delivered on the main thread.
     */
    public Flowable<MessageWrapper> observeResults(final int... types) {
        // Passes only STARTED messages whose type is in types; with no types given, nothing
        // passes.
        return subject.toFlowable(BackpressureStrategy.BUFFER)
                .filter(msg -> {
                    if (msg.status != MessageWrapper.ResultStatus.STARTED) {
                        return false;
                    }

                    for (int t : types) {
                        if (t == msg.type) {
                            return true;
                        }
                    }

                    return false;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Schedules the scans at call time, not at subscription, and returns only COMPLETED messages
     * of the listed types on the main thread. When quiet, which waitForScan uses, messages from
     * unfinished tasks or with a null file list are also dropped.
     */
    public Flowable<MessageWrapper> scanAndObserve(final boolean quiet, final int... types) {
        for (int type : types) {
            scheduleScan(quiet, type);
        }

        return subject.toFlowable(BackpressureStrategy.BUFFER)
                .filter(msg -> {
                    DebugLog.logVerbose(StringDecoder.decode(""),
                            StringDecoder.decode("") + Arrays.toString(types) + StringDecoder.decode("") + msg.type);
                    if (msg.status != MessageWrapper.ResultStatus.COMPLETED) {
                        return false;
                    }
                    if (quiet && !msg.task.isFinished()) {
                        return false;
                    }
                    if (quiet && msg.files == null) {
                        return false;
                    }
                    for (int i = 0; i < types.length; ++i) {
                        if (types[i] == msg.type) {
                            DebugLog.logVerbose(StringDecoder.decode(""),
                            StringDecoder.decode("") + types[i] + StringDecoder.decode("") + msg.type);
                            return true;
                        }
                    }
                    DebugLog.logVerbose(StringDecoder.decode(""),
                            StringDecoder.decode("") + Arrays.toString(types) + StringDecoder.decode("") + msg.type);
                    return false;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
