/*
 * Returns the versionName from the PackageInfo of the current package, or an empty string when the
 * Context is null or the lookup throws.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version Name Provider
 * <p>
 * 功能: 获取应用版本名称
 * 类型: 应用元数据 - 版本名称
 */
public final class VersionNameProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        String versionName = "";

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            // versionName can itself be null when the manifest sets none, and it is then returned
            // as null, not as an empty string.
            versionName = pkgInfo.versionName;
        } catch (Throwable ignored) {
            // 忽略错误
        }

        return versionName;
    }
}
