/*
 * Static helpers that append FileInfo records to a list the caller supplies and never clear it.
 * The audio and video scans read MediaStore and keep only paths that still exist on disk. The
 * external-storage scan adds one item per line emitted by a shell command. The large-file walk
 * recurses through directories under a five-second budget measured from clean_update_time. Both of
 * those scans notify the listeners registered under the current clean_type for each item they add.
 */
package app.clean.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;
import h.t.a.app.CleanCallbacks;
import app.util2.PermissionUtils;
import app.util2.ShellCommand;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.List;

import app.lockscreen.AppHolder;

public class MediaScanner {

    /**
     * Audio rows become file type 3, named as title plus a decoded separator plus suffix.
     */
    public static void scanAudioFiles(Context context, List <FileInfo> list, int clean_type, long clean_update_time) {
        FileInfo item;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // The return value of moveToFirst is not checked. On an empty cursor, the first
                // column read throws, and the catch ends the scan with nothing added.
                cursor.moveToFirst();
                do {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String suffix = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    File file = new File(path);
                    // MediaStore rows whose file no longer exists are skipped.
                    if (file.exists()) {
                        item = new FileInfo();
                        item.setFileType(3);
                        item.setPath(path);
                        item.setSize(file.length());
                        item.setLastModified(file.lastModified());
                        item.setName(title + StringDecoder.decode("") + suffix);
                        item.setCleanType(clean_type);
                        item.setUpdateDataTime(clean_update_time);
                        list.add(item);
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }


    /**
     * Same flow as the audio scan, but items get file type 2 and take their name from the file
     * itself.
     */
    public static void scanVideoFiles(Context context, List <FileInfo> list, int clean_type, long clean_update_time) {
        FileInfo item;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    File file = new File(path);
                    if (file.exists()) {
                        item = new FileInfo();
                        item.setFileType(2);
                        item.setPath(path);
                        item.setSize(file.length());
                        item.setLastModified(file.lastModified());
                        item.setName(file.getName());
                        item.setCleanType(clean_type);
                        item.setUpdateDataTime(clean_update_time);
                        list.add(item);
                    }

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }


    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. The comparison below is strict, so a file of exactly
     * that size is not collected.
     */
    public static final float LARGE_FILE_BYTES = 10f * 1024f * 1024;
    //10M

    public static void scanExternalStorage(List <FileInfo> list, int clean_type, long clean_update_time, SparseArray <List <CleanCallbacks.EventListener>> listeners) {

        // Returns silently, adding nothing, unless all three decoded permissions are held.
        if (!PermissionUtils.hasPermissions(AppHolder.getContext(), new String[]{
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
        })) return;

        File sdCard = Environment.getExternalStorageDirectory();
        String path = sdCard.getPath();

        // The shell command is a decoded prefix, the external storage root path, and a decoded
        // suffix joined together.
        String path2 = StringDecoder.decode("")
                + path
                + StringDecoder.decode("");

        ShellCommand command = new ShellCommand();
        // Whether items arrive before this method returns depends on how the Observable from
        // executeWithTimeout schedules its emissions. The empty onComplete and onError give the
        // caller no end or error signal.
        command.executeWithTimeout(path2, 10).subscribe(new Observer<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            @Override
            public void onNext(@NonNull String path) {
                // Each emitted line is taken as a path without an existence check. For a missing
                // path, File.length returns 0, and no file type is set.
                FileInfo item = new FileInfo();
                File file = new File(path);
                item.setSize(file.length());
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());
                item.setLastModified(file.lastModified());
                item.setCleanType(clean_type);
                item.setUpdateDataTime(clean_update_time);
                list.add(item);
                // Only listeners stored under this clean_type are called, and null entries are
                // skipped.
                if (listeners != null) {
                    List <CleanCallbacks.EventListener> listeners1 = listeners.get(clean_type);
                    if (listeners1 != null) {
                        for (int i = 0; i < listeners1.size(); i++) {
                            CleanCallbacks.EventListener listener = listeners1.get(i);
                            if (listener != null) {
                                listener.onFileFound(clean_type, item);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Depth-first walk that adds every regular file above LARGE_FILE_BYTES. clean_update_time acts
     * as the start time in milliseconds.
     */
    public static void collectLargeFiles(List <FileInfo> list, File directory, int clean_type, long clean_update_time, SparseArray <List <CleanCallbacks.EventListener>> listeners) {
        long endTime = System.currentTimeMillis();
        // Checked at every node, so once 5,000 ms have passed, each remaining call returns at once
        // and the walk unwinds, keeping what it has found. If clean_update_time is already six
        // seconds old, nothing is collected.
        if (endTime - clean_update_time > 5 * 1000) {
            return;
        }
        long fileLength = directory.length();
        if (directory.isDirectory()) {
            // listFiles returns null for unreadable directories, which are then skipped.
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0, n = files.length; i < n; ++i) {
                    collectLargeFiles(list, files[i], clean_type, clean_update_time, listeners);
                }
            }
        } else if (fileLength > LARGE_FILE_BYTES && !directory.isDirectory() && directory.isFile()) {
            FileInfo item = new FileInfo();
            item.setSize(fileLength);
            item.setName(directory.getName());
            item.setPath(directory.getAbsolutePath());
            item.setLastModified(directory.lastModified());
            item.setCleanType(clean_type);
            item.setUpdateDataTime(clean_update_time);
            list.add(item);
            if (listeners != null) {
                List <CleanCallbacks.EventListener> listeners1 = listeners.get(clean_type);
                if (listeners1 != null) {
                    for (int i = 0; i < listeners1.size(); i++) {
                        CleanCallbacks.EventListener listener = listeners1.get(i);
                        if (listener != null) {
                            listener.onFileFound(clean_type, item);
                        }
                    }
                }
            }
        }
    }
}
