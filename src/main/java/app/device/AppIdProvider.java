package app.device;

import android.content.Context;

/**
 * App ID Provider
 * <p>
 * 功能: 返回 AppValueReader 为当前 Context 读出的值
 */
public final class AppIdProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        // 获取 Context
        Context ctx = ContextHolder.getInstance().getContext();
        return AppValueReader.read(ctx);
    }
}
