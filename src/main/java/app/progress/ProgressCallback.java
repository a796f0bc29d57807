package app.progress;

/**
 * Told by a progress view while it moves to its target value.
 */
public interface ProgressCallback {

    void onProgress(ProgressEvent event);
}
