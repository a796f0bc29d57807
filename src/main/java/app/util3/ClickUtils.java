/*
 * Suppresses repeated clicks in two ways. A static time check is shared by all callers. A per-view
 * wrapper installs a listener that ignores taps arriving within an interval of the last accepted
 * tap, and it holds the view only weakly.
 */
package app.util3;

import android.view.View;

import java.lang.ref.WeakReference;

public class ClickUtils {

    public static final int CLICK_INTERVAL_MS = 1500;

    public static long lastClickTime;

    /**
     * Example: taps at 0 and 1200 ms make the second call return true. Every call records its own
     * time, so even a rejected tap restarts the window.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean quickEnough = time - lastClickTime < CLICK_INTERVAL_MS;
        lastClickTime = time;
        return quickEnough;
    }

    public static final class ThrottleClick {

        public final int defaultIntervalMillis = 1000;
        public int intervalMillis = defaultIntervalMillis;
        public WeakReference<View> viewRef;
        /**
         * Null until the first accepted click, so the first tap always passes.
         */
        public Long lastClickMillis;
        public ClickListener listener;

        public ThrottleClick(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        public ThrottleClick setIntervalMillis(int millis) {
            // Non-positive values are ignored and the current interval is kept.
            if (millis > 0) {
                this.intervalMillis = millis;
            }

            return this;
        }

        public void click(ClickListener listener) {
            this.listener = listener;
            // If the view has already been collected, no listener is installed.
            if (viewRef.get() == null) return;

            viewRef.get().setOnClickListener(v -> {
                if (viewRef.get() == null) return;

                // Ignore clicks that come within the interval of the previous one
                if (lastClickMillis != null && Math.abs(System.currentTimeMillis() - lastClickMillis) < intervalMillis)
                    return;

                lastClickMillis = System.currentTimeMillis();
                // The listener field is read at click time, so a later click() call changes what
                // runs.
                ClickListener current = this.listener;
                if (current != null)
                    current.onClick(viewRef.get());
            });
        }

        public interface ClickListener {
            void onClick(View v);
        }
    }

    public static ThrottleClick wrap(View v) {
        return new ThrottleClick(v);
    }

    public static void setNoOpClick(View v) {
        ClickUtils.wrap(v).click(childView -> {
            // do nothing
        });
    }
}
