/*
 * Reads an int from the current Context's IntValueSource while holding that object's monitor, and
 * returns it as a string, or "-1" on error.
 */
package app.device;

import android.content.Context;

import java.util.Objects;

/**
 * Sync Counter Provider
 * <p>
 * 功能: 在同步块中读取 IntValueSource 的整数值，出错时为 -1
 */
public final class SyncCounterProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        // 获取 Context
        Context ctx = ContextHolder.getInstance().getContext();
        IntValueSource counter = IntValueSource.getInstance(ctx);

        // A null source throws here, outside the try, so the caller gets the exception instead of
        // "-1".
        Objects.requireNonNull(counter);

        int counterValue = -1;

        try {
            // Locking on the source instance serialises this read with any other code that
            // synchronises on the same object.
            synchronized (counter) {
                counterValue = counter.readValue();
            }
        } catch (Exception ignored) {
            // 忽略错误
        }

        return "" + counterValue;
    }
}
