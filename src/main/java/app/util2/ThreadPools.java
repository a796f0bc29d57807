/*
 * Holds two process-wide executors created when the class loads and shared by every caller.
 */
package app.util2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {

    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Runs submitted tasks one at a time, in submission order.
     */
    private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    public static ExecutorService getSingleExecutor() {
        return singleExecutor;
    }
}
