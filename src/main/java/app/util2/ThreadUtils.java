/*
 * Posts runnables to the main thread's looper through one shared Handler, either at once or after
 * a delay in milliseconds.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
