/*
 * Holds the mutable scan status of one category, read and written from different threads through
 * volatile fields.
 */
package app.scan.task;

import app.StringDecoder;

public class ScanTask {
    /**
     * A constant from {@link app.scan.task.category.ScanCategories}.
     */
    public volatile int type;
    public volatile TaskState state;
    /** Whether the task is completed at least once. */
    public volatile boolean finished;

    public ScanTask(int type, TaskState state) {
        this.type = type;
        this.state = state;
        this.finished = false;
    }

    public int getType() {
        return type;
    }

    public TaskState getState() {
        return state;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + type + StringDecoder.decode("") + state
                + StringDecoder.decode("") + finished + "";
    }

    /**
     * Changing the type does not move the task to another key in the manager's map, so the key and
     * the type can drift apart.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setState(TaskState state) {
        this.state = state;
    }

    public void setFinished(boolean isFinished) {
        this.finished = isFinished;
    }
}
