/*
 * Reads a crash log file and hands its bytes to ReportCache under "logs" on a new thread.
 */
package app.crash.logs.upload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.config.core.ads.cache.ReportCache;

/** Uploads a crash log file to the report server. */
public class LogSubmitter {

    public static void submit(String path) {
        // A null path returns at once and starts no thread.
        if (path == null) {
            return;
        }
        // Each call starts its own thread, so reading the file never blocks the caller.
        new Thread(() -> {
            try {
                // Reads the whole file into memory. An IOException is only printed; nothing is
                // sent and nothing is retried.
                ReportCache.send("logs", Files.readAllBytes(new File(path).toPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
