package app.device;

import android.content.Context;

/**
 * Package Name Provider
 * <p>
 * 功能: 获取应用包名
 * 类型: 应用元数据 - 包名
 */
public final class PackageNameProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        return ctx != null ? ctx.getPackageName() : "";
    }
}
