/*
 * Installs the BlockDetector singleton as the main Looper's message logger.
 */
package app.util3;

import android.os.Looper;

public class LooperLogger {

    public static void installLooperLogger() {
        Looper.getMainLooper().setMessageLogging(BlockDetector.getInstance());
    }
}
