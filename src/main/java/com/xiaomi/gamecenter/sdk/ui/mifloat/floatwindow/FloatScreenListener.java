/*
 * Handles the screen callbacks of FloatWindowListener by rewriting the manager's shared
 * floatBounds and re-laying out the float view. Orientation changes set floatBounds.top from the
 * screen height, and display changes set floatBounds.left from the container's measured width.
 * Configuration changes refresh the manager's screen info, rearrange the pending messages on the
 * manager's handler, snap the view back to the edge it sits on and rebuild the menu if it is open.
 * All three methods change manager state in place, so they expect the manager to be fully set up
 * before the callbacks arrive.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * @description 悬浮球屏幕监听类
 */

public class FloatScreenListener implements FloatWindowListener {
    /**
     * Manager whose floatBounds, handler and float view these callbacks change.
     */
    public final MiFloatManager floatManager;
    /**
     * Context used for every ScreenUtils query and passed to updateScreenInfo.
     */
    public final android.content.Context context;

    /**
     * Static hook handed to PatchProxy; when the proxy reports a call as supported, that callback
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public FloatScreenListener(MiFloatManager manager, Context context) {
        this.floatManager = manager;
        this.context = context;
    }

    /**
     * The orientation argument is only logged; width, height, orientation and navigation-bar
     * height are all read again from the context.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // 检查是否有补丁方法
        if (PatchProxy.proxy(new Object[]{orientation}, this,
                changeQuickRedirect, false, 1261, new Class[]{int.class}, Void.TYPE).isSupported)
            return;

        Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 47));
        Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 212) + orientation);
        int w = ScreenUtils.getScreenWidth(this.context);
        int h = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 252) + w + StringDecoder2.decode(new byte[]{}, 222) + h);
        boolean land = ScreenUtils.isLandscape(this.context);
        boolean isFullScreen = ScreenUtils.isFullScreen(this.context);
        int softHeight = ScreenUtils.getNavigationBarHeight(this.context);
        boolean portrait = ScreenUtils.isPortrait(this.context);

        // When the screen is not portrait, the navigation bar height is subtracted: h=1080 with
        // softHeight=126 gives top 954. In portrait, top is just h.
        if (!portrait)
            this.floatManager.floatBounds.top = h - softHeight;
        else
            this.floatManager.floatBounds.top = h;
        Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 203) + this.floatManager.floatBounds);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 127));
    }

    /**
     * newConfiguration is not read. Screen info is refreshed first so that the re-layout below
     * starts from the new dimensions.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        // 检查是否有补丁方法
        if (PatchProxy.proxy(new Object[]{newConfiguration}, this,
                changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported)
            return;

        MiFloatManager.updateScreenInfo(this.floatManager, context);
        if (MiFloatManager.isFloatShowing(this.floatManager)) {
            // Order matters: pending 1000 and 1012 are dropped and 1002 is queued. Only after that
            // are 1003 and 1001 removed, which leaves the new 1002 in the queue.
            MiFloatManager.getHandler(this.floatManager).removeMessages(1000);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
            MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1003);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
            MiFloatManager.mFloatView.updateState();// 更新悬浮球状态
            // At most one edge message is sent, and the left edge is checked first; a view at
            // neither edge gets neither 1009 nor 1010.
            if (MiFloatManager.mFloatView.isAtLeftEdge()) {
                MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isAtRightEdge()) {
                MiFloatManager.getHandler(this.floatManager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatView(this.floatManager);
        }
        // This check does not depend on whether the ball is showing, so an open menu is rebuilt
        // either way.
        if (MiFloatManager.isMenuShowing(this.floatManager)) {
            // 悬浮球菜单需要重新初始化
            MiFloatManager.reinitMenu(this.floatManager);
        }
    }

    /**
     * The displayId argument is only logged; the bounds come from the container and the context.
     */
    @Override
    public void onDisplayChanged(int displayId) {
        // 检查是否有补丁方法
        if (PatchProxy.proxy(new Object[]{displayId}, this,
                changeQuickRedirect, false, 1262, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 46));
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 37) + displayId);
        int w = ScreenUtils.getScreenWidth(this.context);
        int h = ScreenUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 150) + w + StringDecoder2.decode(new byte[]{}, 94) + h);

        int left = 0;
        boolean land = ScreenUtils.isLandscape(this.context);
        boolean isFullScreen = ScreenUtils.isFullScreen(this.context);
        ScreenUtils.checkNavigationBar(this.context);
        if (land || isFullScreen) {
            ScreenUtils.getNavigationBarHeight(this.context);
        }
        ScreenUtils.getNavigationBarWidth(this.context);

        if (MiFloatManager.getContainer(this.floatManager) != null) {
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 8) + MiFloatManager.getContainer(this.floatManager).getMeasuredHeight());
            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 134) + MiFloatManager.getContainer(this.floatManager).getMeasuredWidth());
        }
        // A missing or not yet measured container (width 0) falls back to the screen width. For
        // example, w=2400 with a container width of 0 gives left 2400, and a measured width of
        // 2340 gives left 2340.
        left = MiFloatManager.getContainer(this.floatManager) != null ? MiFloatManager.getContainer(this.floatManager).getMeasuredWidth() : 0;
        this.floatManager.floatBounds.left = left > 0 ? left : w;
        Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 159) + this.floatManager.floatBounds);
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 244));
    }
}
