/*
 * Opens the float menu beside the float ball. It resets handler messages and sizes the menu from
 * FloatMenuHelper. It then picks a left margin and top from the ball's position and
 * manager.floatBounds, and adds the mask and menu view to the manager's container. On success it
 * marks the menu as showing and reports the display. Any exception is printed, and the later steps
 * do not run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

/**
 * 显示悬浮菜单的Runnable，负责计算位置、创建布局并添加到容器中。
 */
public class ShowFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final MiFloatView floatView;
    /**
     * Menu view to place; it is detached from any former parent before being added.
     */
    public final View view;

    public ShowFloatViewTask(MiFloatManager manager, MiFloatView floatView, View view) {
        this.manager = manager;
        this.floatView = floatView;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Removes pending 1000, 1012 and 1001 messages, then sends 1000 at once, so only the
            // fresh 1000 is queued.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int width = FloatMenuHelper.getInstance().getMenuWidth();
            int height = FloatMenuHelper.getInstance().getMenuHeight();

            // Refreshes and stops the float view before reading its coordinates, so x and y come
            // from the refreshed position.
            floatView.refreshPosition();
            floatView.stopAnimation();
            // 计算位置
            int x = floatView.getFloatX();
            int y = floatView.getFloatY();

            // Starts as the ball width and becomes the menu's left margin, so on the left side the
            // menu begins one ball width from the left edge.
            int paddingSize = floatView.getFloatWidth();

            floatView.getFloatHeight();

            FloatBounds floatBounds = manager.floatBounds;

            // The bounds' left and top serve as the width and height limits for placement.
            int screenWidth = floatBounds.left;
            int screenHeight = floatBounds.top;

            // 悬浮球位于屏幕右半边时，菜单靠右显示
            if (x + paddingSize / 2 >= screenWidth / 2 || floatView.isOnRightSide()) {
                paddingSize = screenWidth - paddingSize - width;
            }
            // Clamps the bottom. Example: screenHeight 1920, y 1800, height 400; since 1920 <=
            // 2200, y becomes 1520 and the menu's bottom meets the limit.
            if (screenHeight <= y + height) {
                y = screenHeight - height;
            }

            ViewHelper.removeFromParent(view);

            FrameLayout.LayoutParams floatParams = new FrameLayout.LayoutParams(width, height);
            floatParams.leftMargin = paddingSize;
            floatParams.topMargin = y;

            Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 63) + paddingSize + StringDecoder2.decode(new byte[]{}, 168) + y);

            // The mask is added before the menu, so in the container's drawing order the menu is
            // drawn above it.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getMaskView(manager));

            MiFloatManager.getContainer(manager).addView(view, floatParams);

            // Reached only if both addView calls succeed.
            MiFloatManager.setMenuShowing(manager, true);
            MiFloatManager.mFloatView.refreshPosition();
            MiFloatDataReport.reportMenuShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
