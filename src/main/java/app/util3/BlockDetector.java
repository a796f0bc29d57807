/*
 * Detects main-thread stalls by serving as the main Looper's message Printer. Each dispatch log
 * schedules a delayed task on a private HandlerThread, and each finish log cancels it. If a
 * message runs past the threshold, the task captures the main thread's stack and writes it to the
 * verbose debug log. LooperLogger installs the singleton.
 */
package app.util3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Printer;

import app.util2.DebugLog;
import app.StringDecoder;

public class BlockDetector implements Printer {

    public final static String TAG = StringDecoder.decode("");

    public static final int DEFAULT_BLOCK_MS = 50;
    public static final int BLOCK_CHECK_INTERVAL_MS = 1000;

    public boolean running = false;
    /**
     * Delay in ms between a dispatch log and the stack capture; a message that finishes sooner
     * cancels the capture.
     */
    public int blockThresholdMs = DEFAULT_BLOCK_MS;
    /**
     * True between a dispatch log and its matching finish log; it is flipped on every println
     * call.
     */
    public boolean monitoring = false;
    public String lastMessage = null;
    public HandlerThread thread;
    public static BlockDetector instance = null;
    public volatile Handler handler;

    public static BlockDetector getInstance() {
        if (instance == null) {
            synchronized (BlockDetector.class) {
                if (instance == null) {
                    instance = new BlockDetector();
                }
            }
        }

        return instance;
    }

    /**
     * Starts a dedicated HandlerThread so the delayed dump can run while the main thread is
     * blocked.
     */
    public BlockDetector() {
        if (handler == null) {
            thread = new HandlerThread(StringDecoder.decode(""));
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    @Override
    public void println(String msg) {
        // The looper logs alternately when a message is dispatched and when it finishes
        if (msg != null && !monitoring) {
            // Example: with 50 ms, a message taking 80 ms lets the dump run at 50 ms, in the
            // middle of the message, while a message taking 20 ms is cancelled first.
            handler.postDelayed(dumpTask, blockThresholdMs);
        } else {
            handler.removeCallbacks(dumpTask);
        }

        monitoring = !monitoring;
    }

    public Runnable dumpTask = new Runnable() {

        @Override
        public void run() {
            // Reads the main thread's stack from the background thread, so the trace shows where
            // the main thread is when the threshold passes.
            StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < elements.length; i++) {
                StackTraceElement trace = elements[i];
                sb.append(trace.getClassName() + StringDecoder.decode("")
                        + trace.getMethodName() + StringDecoder.decode("")
                        + trace.getLineNumber() + StringDecoder.decode(""));
            }

            final String trace = sb.toString();
            DebugLog.logVerbose(StringDecoder.decode(""), trace);
        }
    };
}
