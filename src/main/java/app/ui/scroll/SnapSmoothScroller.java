/*
 * Smooth scroller for RecyclerView that takes its vertical snap preference from the constructor,
 * derives its speed from a static value shared by every instance, and calls an optional listener
 * when a scroll stops.
 */
package app.ui.scroll;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SnapSmoothScroller extends LinearSmoothScroller {
    public static final float MILLIS_PER_INCH = 700f;
    
    public static float speedPerPixel = MILLIS_PER_INCH;

    public @interface SnapPreference {
    }

    public OnScrollStopListener stopListener;
    public int snapPreference;
    
    public SnapSmoothScroller(Context context,
                              @SnapPreference int snapPreference) {
        super(context);
        this.snapPreference = snapPreference;
    }
    
    public SnapSmoothScroller setStopListener(OnScrollStopListener stopListener) {
        this.stopListener = stopListener;
        return this;
    }
    
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Returns milliseconds per pixel: the default 700 at 420 dpi gives about 1.67 ms, so
        // raising the shared value slows scrolling.
        return speedPerPixel / displayMetrics.densityDpi;
    }
    
    @Override
    public int getVerticalSnapPreference() {
        return snapPreference;
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (stopListener != null) {
            stopListener.onScrollStopped();
        }
    }

    /**
     * Changes the speed for every instance, including ones already created.
     */
    public static void setSpeedPerPixel(float speedPerPixel) {
        SnapSmoothScroller.speedPerPixel = speedPerPixel;
    }
}
