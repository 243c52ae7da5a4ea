/*
 * Reports whether the current app's ApplicationInfo carries FLAG_DEBUGGABLE and returns the answer
 * as a Boolean.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debuggable Check Provider
 * <p>
 * 功能: 检测应用是否处于调试模式
 */
public final class DebuggableCheck extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        // Stays false when the Context or ApplicationInfo is null or any step throws, so this
        // handler does not fail on those cases.
        boolean debuggable = false;

        try {
            Context ctx = ContextHolder.getInstance().getContext();
            if (ctx != null) {
                ApplicationInfo appInfo = ctx.getApplicationInfo();
                if (appInfo != null) {
                    debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }
            }
        } catch (Throwable ignored) {
            // 忽略错误
        }

        return debuggable;
    }
}
