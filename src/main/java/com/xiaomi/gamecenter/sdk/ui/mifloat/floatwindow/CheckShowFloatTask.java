/*
 * Runnable that puts the manager's shared float view back into the manager's container, but only
 * when the container's context reports the app in the foreground, and records page-view events in
 * both cases. It reads the static MiFloatManager.mFloatView and the container from
 * MiFloatManager.getContainer, calling getContext on the container without a null check, so it
 * must run after the manager has created both. Unlike ShowFloatTask, it does not move the view,
 * refresh it or change the manager's showing flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * @description 监测是否显示悬浮球任务
 */
public class CheckShowFloatTask implements Runnable {

    /**
     * Manager whose container and float view this task works on; set once in the constructor.
     */
    public final MiFloatManager floatManager;
    /**
     * Static hook handed to PatchProxy; when the proxy reports the call as supported, run returns
     * without doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CheckShowFloatTask(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        // 检查是否有补丁方法
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 1265, new Class[]{}, Void.TYPE).isSupported)
            return;

        // In the background, nothing is attached, so the view stays wherever it was left.
        if (ContextUtils.isAppForeground(MiFloatManager.getContainer(this.floatManager).getContext())) {
            // 在前台，需要立即显示
            ViewHelper.removeFromParent(MiFloatManager.mFloatView);
            // NativeActivity hosts get an extra event before the general one, so they record two
            // events for each attach.
            if (MiFloatManager.getContainer(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(
                        new OneTrackEventBean.Builder()
                                .curpageName(StringDecoder.decode(new byte[]{}, 240))
                                .curpageEventName(StringDecoder2.decode(new byte[]{}, 92))
                                .curpageEventId(StringDecoder2.decode(new byte[]{}, 255)).build());
            }
            DataCollectFactory.getInstance().trackPV(
                    new OneTrackEventBean.Builder()
                            .curpageName(StringDecoder.decode(new byte[]{}, 167))
                            .curpageEventName(StringDecoder.decode(new byte[]{}, 121))
                            .curpageEventId(StringDecoder2.decode(new byte[]{}, 200)).build());
            // The earlier removeFromParent leaves the view without a parent here; Android throws
            // IllegalStateException when you add a view that already has one.
            MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.mFloatView);
        } else {
            // Background path: only an event is recorded.
            DataCollectFactory.getInstance().trackPV(
                    new OneTrackEventBean.Builder()
                            .curpageName(StringDecoder2.decode(new byte[]{}, 212))
                            .curpageEventName(StringDecoder2.decode(new byte[]{}, 97))
                            .curpageEventId(StringDecoder.decode(new byte[]{}, 5)).build());
        }
    }
}
