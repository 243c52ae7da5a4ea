/*
 * Turns float-window callbacks into actions on a MiFloatManager. Each method reads or changes the
 * manager's menu view, handler messages and settings, and the shared static mFloatView.
 * restoreFloatView and onFloatClicked close a visible menu before doing anything else.
 * expandFromEdge and onFloatClicked branch on the float view's STATUS, and saveFloatPosition
 * persists coordinates through FloatSettings. Every method first offers the call to PatchProxy and
 * skips its own body when the proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;

/**
 * 实现FloatEventListener接口的适配器类。
 * 将悬浮窗事件回调转发到MiFloatManager的相应方法。
 */
public class FloatEventHandler implements FloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Manager whose state the callbacks read and change; it is passed to MiFloatManager's static
     * helpers rather than used through instance calls, apart from hideMenu.
     */
    public final MiFloatManager manager;

    public FloatEventHandler(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void restoreFloatView() {
        // Same guard opens every method here: if PatchProxy.proxy reports the call as supported,
        // the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null check comes first so isShown is never called on a missing menu; only a menu that is
        // shown gets hidden.
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            manager.hideMenu();
        }
        MiFloatManager.resetFloatState(manager);
        MiFloatManager.showFloatBall(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);

        // Drops queued 1003 and 1001 messages after the ball is made visible, so neither fires
        // later against the restored view.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);

        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void saveFloatPosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(y)}, this,
                changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 180) + x + StringDecoder.decode(new byte[]{}, 70) + y);
        // Packs x and y into a MiFloatPosition so FloatSettings can store them with the manager's
        // context.
        MiFloatPosition miFloatPosition = new MiFloatPosition();
        miFloatPosition.setX(x);
        miFloatPosition.setY(y);
        FloatSettings.savePosition(MiFloatManager.getContext(manager), miFloatPosition);
    }

    @Override
    public void expandFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getHandler(manager).removeMessages(1001);
        // Only the two edge-hidden states lead to an expand; any other status leaves the view
        // alone, though a pending 1001 has already been removed.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeftEdge();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRightEdge();
        }
    }

    @Override
    public void onFloatClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State is refreshed first, so the status check below runs after that refresh.
        MiFloatManager.refreshFloatState(manager);
        // In NORMAL or DISABLE a click toggles the menu: a shown menu is hidden, otherwise it is
        // shown. Any other status drops a pending 1002 and sends 1011 at once instead.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                manager.hideMenu();
            } else {
                MiFloatManager.showMenu(manager);
            }
        } else {
            MiFloatManager.getHandler(manager).removeMessages(1002);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onAvailabilityChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 72));

        MiFloatManager.showFloatBall(manager);
        MiFloatManager.refreshFloatState(manager);
        // The ball is shown and state refreshed whatever happens; the enable or disable step runs
        // only when the float has been added.
        if (MiFloatManager.isFloatAdded(manager)) {
            if (FloatSettings.isFloatEnabled(MiFloatManager.getContext(manager))) {
                MiFloatManager.enableFloat(manager);
            } else {
                // Disabled in settings: the view stops taking clicks, gets NOTHING_CAN_DO status,
                // and the manager is told through onFloatDisabled.
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.onFloatDisabled(manager);
            }
        }
    }

    @Override
    public void scheduleAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Schedules only when no menu is visible. Removing before sending means repeated calls
        // restart the 3000 ms delay rather than stacking several 1003 messages.
        if (MiFloatManager.getMenuView(manager) == null || !MiFloatManager.getMenuView(manager).isShown()) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
