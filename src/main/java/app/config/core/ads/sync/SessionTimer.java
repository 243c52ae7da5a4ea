package app.config.core.ads.sync;

/** The clock of the current session: when it started. */
public class SessionTimer {
    private static final SessionTimer timer = new SessionTimer();
    private long startTime;

    public static SessionTimer timer() {
        return timer;
    }

    /** When the current session started (ms), 0 when none runs. */
    public static long getSessionTime() {
        return timer.startTime;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        startTime = 0L;
    }
}
