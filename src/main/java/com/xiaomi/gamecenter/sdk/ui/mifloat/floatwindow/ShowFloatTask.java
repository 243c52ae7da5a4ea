/*
 * Runnable that attaches the manager's shared float view to the container at a given position and
 * marks it as showing. The steps run in this order: detach the view, drop pending handler messages
 * 1003, 1001 and 1012, reset the view's state, visibility and animation, record page-view events,
 * add it to the container, move it, refresh it, set the showing flag and report the show. Like the
 * other tasks, it calls the container without a null check, so the manager must already have
 * created the container and the float view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * @description 显示悬浮球任务
 */
public class ShowFloatTask implements Runnable {
    /**
     * Target position; its coordinates are read when run executes, not when the task is built.
     */
    public final MiFloatPosition position;
    public final MiFloatManager floatManager;

    /**
     * Static hook handed to PatchProxy; when the proxy reports the call as supported, run returns
     * at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ShowFloatTask(MiFloatManager manager, MiFloatPosition pos) {
        this.floatManager = manager;
        this.position = pos;
    }

    @Override
    public void run() {
        // 检查是否有补丁方法
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 1264, new Class[]{}, Void.TYPE).isSupported)
            return;

        // Detaching first keeps the later addView from throwing IllegalStateException when the
        // view is still in another parent.
        ViewHelper.removeFromParent(MiFloatManager.mFloatView);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1003);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
        MiFloatManager.mFloatView.updateState();
        // The view is made visible and any running animation is cancelled, so a view left hidden
        // or mid-animation shows at once.
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(
                new OneTrackEventBean.Builder()
                .curpageName(StringDecoder2.decode(new byte[]{}, 37))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 160))
                .curpageEventId(StringDecoder.decode(new byte[]{}, 154)).build());
        // NativeActivity hosts record this extra event after the general one.
        if (MiFloatManager.getContainer(this.floatManager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(
                    new OneTrackEventBean.Builder()
                            .curpageName(StringDecoder.decode(new byte[]{}, 233))
                            .curpageEventName(StringDecoder2.decode(new byte[]{}, 77))
                            .curpageEventId(StringDecoder.decode(new byte[]{}, 177))
                            .build());
        }
        MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.mFloatView);
        // The view is moved only once it is in the container, and refreshFloatView runs after the
        // move.
        MiFloatManager.mFloatView.moveTo(this.position.getX(), this.position.getY());
        MiFloatManager.refreshFloatView(this.floatManager);
        Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 219) + position);
        // The flag becomes true only after the attach has finished; the show report is the last
        // step.
        MiFloatManager.setFloatShowing(this.floatManager, true);

        MiFloatDataReport.reportFloatShow();
    }
}
