package app.ui.scroll;

public interface OnScrollStopListener {
    
    /**
     * Execute code when current scroll state stops.
     */
    void onScrollStopped();
}
