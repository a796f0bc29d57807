package app.progress;

/**
 * Where a progress view is: its current value and whether it reached its target.
 */
public class ProgressEvent {

    public final int progress;
    public final boolean finished;

    public ProgressEvent(int progress, boolean finished) {
        this.progress = progress;
        this.finished = finished;
    }
}
