package app.core.sdk.main.task;

/** Work that TaskExecutor runs off the main thread. */
public abstract class BackgroundTask implements Runnable {

    public abstract void doInBackground();

    @Override
    public void run() {
        doInBackground();
    }
}
