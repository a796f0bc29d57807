package h.t.a.app;

import app.clean.file.bean.FileInfo;

import java.util.List;

/**
 * Callbacks of the scan engine (ScanManager, FileScanner, MediaScanner) and of the photo cleaner.
 */
public class CleanCallbacks {

    /** Listener of one scan category, registered with ScanManager.register(type, listener). */
    public interface EventListener {
        void onProgress(int type, long size);

        /** the category's files and their total size */
        void onScanned(int type, List<FileInfo> files, long totalSize);

        void onFileFound(int type, FileInfo fileInfo);

        void onFinish();
    }

    /** A scan source that is held but not called. */
    public interface Listener {
    }

    /** Duplicate-photo scan and delete: P is the progress value, T the photo (group) item. */
    public interface CleanListener<P, T> {
        void onProgress(P progress, List<T> groups);

        void onComplete(List<T> groups);

        void onDeleted(List<T> groups);
    }
}
