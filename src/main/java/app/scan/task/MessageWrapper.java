package app.scan.task;

import app.clean.file.bean.FileInfo;

import java.util.List;

/**
 * One category's scan result: its type, the files found and, in {@code duration}, their total size.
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

    private long duration;

    public MessageWrapper(int type, List<FileInfo> files, ScanTask task) {
        this.type = type;
        this.files = files;
        this.task = task;
        this.status = files == null && task != null && task.getState() == TaskState.RUNNING
                ? ResultStatus.STARTED : ResultStatus.COMPLETED;
    }

    public static MessageWrapper withFiles(MessageWrapper message, List<FileInfo> files) {
        return new MessageWrapper(message.type, files, message.task);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
