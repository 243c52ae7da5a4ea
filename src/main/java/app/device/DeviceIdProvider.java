package app.device;

import android.content.Context;

/**
 * Device ID Provider
 * <p>
 * 功能: 返回 ValueReader 为当前 Context 读出的值
 */
public final class DeviceIdProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        ValueReader deviceHelper = ValueReader.getInstance(ctx);
        return deviceHelper.read();
    }
}
