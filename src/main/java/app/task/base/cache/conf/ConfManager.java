package app.task.base.cache.conf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on one background thread. */
public class ConfManager {
    public static final ConfManager instance = new ConfManager();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ConfManager getInstance() {
        return instance;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
