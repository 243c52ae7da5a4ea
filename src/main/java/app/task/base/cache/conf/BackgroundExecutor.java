/*
 * Queues tasks on one process-wide single-thread executor, so posted tasks run one at a time, in
 * the order they were posted.
 */
package app.task.base.cache.conf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on one background thread. */
public class BackgroundExecutor {
    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
