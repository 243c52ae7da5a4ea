/*
 * Initializes the mediation ad SDK through a lazily created singleton and reports the end of
 * initialization to a caller on the main thread. init returns at once if an earlier run succeeded.
 * Otherwise it builds a config whose debug flag comes from ShellConfig.getSavedVersion(), logs a
 * value read from a tracking action, and calls MiMoNewSdk.init. The listener's success and failure
 * paths share pendingCount, so only the first result of a run sets initialized and fires the
 * callback, and the callback's onSuccess is called on failure too.
 */
package ad.feed.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.shell.ShellConfig;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.core.base.application.holder.AppHolder;
import app.core.base.config.loader.Logger2;
import app.config.loader.MainThreadRunner;
import app.util.crypto.text.decoder.StringDecoder;
import app.util.crypto.text.decoder.StringDecoder2;

public class AdSdkHelper {
    public static AdSdkHelper instance = null; // 单例实例
    public boolean initialized = false; // SDK是否完成初始化，供外部使用
    public int pendingCount; // 本次初始化的回调计数，保证每次初始化只回调一次
    public String logPrefix = StringDecoder.decrypt(new byte[]{}, 231);

    /**
     * 获取 AdSdkHelper 实例（单例）
     *
     * @return AdSdkHelper 实例
     */
    public static AdSdkHelper getInstance() {
        // The instance is created on the first call, and later calls return the same object.
        if (instance == null) {
            instance = new AdSdkHelper();
        }
        return instance;
    }

    /**
     * 初始化广告SDK
     *
     * @param miPublisherId 传给 MiMoNewSdk.init 的 ID
     * @param callback      初始化回调接口
     */
    public void init(String miPublisherId, final InitCallback callback) {
        // Only a success sets initialized, so after a failure a later call runs SDK init again; on
        // this early path the callback runs on the calling thread and is not posted.
        if (initialized) {
            if (callback != null) callback.onSuccess();
            String log = logPrefix + StringDecoder.decrypt(new byte[]{}, 102);
            Logger2.logWarning(StringDecoder.decrypt(new byte[]{}, 141), log);
            return;
        }
        String appName = getAppName();
        // Debug mode is on only when the saved version equals 1.
        boolean isDebug = (ShellConfig.getSavedVersion() == 1);
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebug).build();

        // Any exception while building the action or reading its content is swallowed, so this
        // logging step never stops initialization.
        try {
            String contentValue = new BaseAction.Builder(AppHolder.getHolder().getApplication())
                .action(StringDecoder.decrypt(new byte[]{}, 82))
                .tagId("").triggerId("").build().mContent
                .optString(StringDecoder2.decrypt(new byte[]{}, 130));
            Logger2.logWarning(
                StringDecoder2.decrypt(new byte[]{}, 233),
                logPrefix + StringDecoder2.decrypt(new byte[]{}, 52) + contentValue);
        } catch (Exception ignored) {
        }
        // Reset before each SDK init so the first listener result of this run is handled; a second
        // onSuccess or onFailed then sees 1 and is ignored.
        pendingCount = 0;
        MiMoNewSdk.init(AppHolder.getHolder().getApplication(), miPublisherId, appName, config,
            new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    String logMsg = logPrefix + StringDecoder.decrypt(new byte[]{}, 247);
                    Logger2.logWarning(StringDecoder2.decrypt(new byte[]{}, 188), logMsg);
                    if (pendingCount == 0) {
                        pendingCount++;
                        // This is set before the callback is posted, so isInitialized already
                        // returns true when the caller's onSuccess runs.
                        initialized = true;
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onSuccess();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(int code) {
                    String logMsg = logPrefix + StringDecoder.decrypt(new byte[]{}, 127) + code;
                    Logger2.logWarning(StringDecoder2.decrypt(new byte[]{}, 237), logMsg);
                    if (pendingCount == 0) {
                        pendingCount++;
                        // Left false so a later init call retries; the caller still receives
                        // onSuccess and cannot tell failure from success through InitCallback.
                        initialized = false;
                        // 失败时同样回调，让调用方继续后续流程
                        MainThreadRunner.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onSuccess();
                            }
                        });
                    }
                }
            });
    }

    /**
     * Returns the label of the current package from PackageManager, or an empty string if the
     * package lookup throws NameNotFoundException.
     */
    public String getAppName() {
        try {
            Context context = AppHolder.getHolder().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 获取 SDK 是否已初始化完成 */
    public boolean isInitialized() {
        return initialized;
    }

    /** 初始化回调接口 */
    public interface InitCallback {
        void onSuccess(); // 初始化流程结束（成功或失败都会回调）
    }
}
