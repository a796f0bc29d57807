package app.scan.task;

/**
 * State of one category's scan (see {@link ScanTask}).
 */
public enum TaskState {
    IDLE,
    RUNNING,
    DONE
}
