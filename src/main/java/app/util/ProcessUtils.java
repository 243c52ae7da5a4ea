/*
 * Finds the current process name, from the platform on API 28 and later or from /proc/self/cmdline
 * before that, and treats the process as main unless the name holds a colon.
 */
package app.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/** Process helpers. */
public final class ProcessUtils {

    /** True in the app's main process: its name carries no ":sub" suffix. */
    public static boolean isMainProcess() {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
                byte[] buf = new byte[256];
                // read returns -1 at end of stream; clamping to 0 gives an empty name instead of a
                // negative length.
                int len = Math.max(in.read(buf), 0);
                // The name in cmdline ends with NUL bytes, which trim strips as control
                // characters.
                name = new String(buf, 0, len, StandardCharsets.UTF_8).trim();
            } catch (Exception ignored) {
            }
        }
        // An unknown name counts as main, so a failed read never reports a secondary process.
        return name == null || !name.contains(":");
    }
}
