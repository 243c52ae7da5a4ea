/*
 * Looks up the PackageInfo of the current package and returns its versionCode as a decimal string,
 * or "-1" when the lookup fails.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version Code Provider
 * <p>
 * 功能: 获取应用版本代码
 * 类型: 应用元数据 - 版本代码
 */
public final class VersionCodeProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        // Stays -1 if the Context is null or getPackageInfo throws, because both happen inside the
        // try.
        int versionCode = -1;

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pkgInfo.versionCode;
        } catch (Throwable ignored) {
            // 忽略错误
        }

        String versionLabel = (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{}) + versionCode;

        return String.valueOf(versionCode);
    }
}
