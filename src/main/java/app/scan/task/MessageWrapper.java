/*
 * Status is fixed when the object is built: STARTED only for a null file list while the task is
 * RUNNING, and COMPLETED otherwise. totalSize is set separately by the caller.
 */
package app.scan.task;

import app.clean.file.bean.FileInfo;

import java.util.List;

/**
 * One category's scan result: its type, the files found and their total size.
 */
public class MessageWrapper {

    public enum ResultStatus {
        STARTED,
        COMPLETED
    }

    public final int type;

    public final List<FileInfo> files;

    public final ScanTask task;

    public final ResultStatus status;

    private long totalSize;

    public MessageWrapper(int type, List<FileInfo> files, ScanTask task) {
        this.type = type;
        this.files = files;
        this.task = task;
        this.status = files == null && task != null && task.getState() == TaskState.RUNNING
                ? ResultStatus.STARTED : ResultStatus.COMPLETED;
    }

    /**
     * The copy recomputes status from the new files and the task's current state. Its totalSize
     * starts at 0 rather than carrying over.
     */
    public static MessageWrapper withFiles(MessageWrapper message, List<FileInfo> files) {
        return new MessageWrapper(message.type, files, message.task);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
