/*
 * Shows a prompt overlay in the manager's root layout. The prompt view is inflated once and cached
 * on the manager, then detached from any earlier parent. A fresh full-screen mask view is added,
 * followed by the prompt, so the prompt sits above the mask. The checkbox, cancel and confirm
 * controls are wired to listener objects that receive this runnable (plus the mask and the
 * checkbox where they use them). Finally a frame animation is started on a tip image, and pending
 * handler messages 1000 and 1012 are dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import obfuscated.strings.strings.codec.codec.StringDecoder;
import obfuscated.strings.strings.codec.codec.StringDecoder2;

public class InitViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public InitViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is inflated lazily and reused on later runs, so each run shows the same view
        // object and any state left in it.
        if (MiFloatManager.getInitView(this.manager) == null) {
            /*
             * 此时还没初始化view，我们先进行初始化
             */
            MiFloatManager.setInitView(this.manager, LayoutInflater.from(MiFloatManager.getContext(this.manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(this.manager), StringDecoder.decode(new byte[]{}, 214)), null));
        }

        // On a repeat run the cached view may still be attached; addView throws
        // IllegalStateException for a child that already has a parent, so it is detached first.
        ViewHelper.removeFromParent(MiFloatManager.getInitView(this.manager));

        // A new mask is made on every run and is not cached, so the cancel and confirm listeners
        // are handed this exact instance.
        final View cancelView = new View(MiFloatManager.getContext(this.manager));
        cancelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cancelView.setBackgroundResource(ResourceUtils.getBackgroundId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 87)));
        // 设置全屏遮罩的touch事件
        cancelView.setOnTouchListener(new OverlayTouchListener(this));

        // The mask is added before the prompt, so in the default child order the prompt is drawn
        // above it.
        MiFloatManager.getRootLayout(this.manager).addView(cancelView);
        MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getInitView(this.manager));


        int checkboxId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder.decode(new byte[]{}, 98));
        // findViewById returns null when the inflated layout lacks this id, and the next call
        // would then throw.
        final CheckBox checkbox = MiFloatManager.getInitView(this.manager).findViewById(checkboxId);
        //设置初始状态为不选中
        checkbox.setChecked(false);
        // 当checkbox被点击的时候触发
        checkbox.setOnClickListener(new CheckBoxClickListener(this));

        // Like the checkbox, both button lookups assume the ids exist in the inflated layout.
        int cancelId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder.decode(new byte[]{}, 56));
        View cancelBtnView = MiFloatManager.getInitView(this.manager).findViewById(cancelId);

        cancelBtnView.setOnClickListener(new CancelClickListener(this, cancelView));

        int confirmId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 199));
        View confirmBtnView = MiFloatManager.getInitView(this.manager).findViewById(confirmId);
        confirmBtnView.setOnClickListener(new ConfirmClickListener(this, cancelView, checkbox));

        // 启动提示图片的帧动画
        int tipImgId = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 196));
        ImageView img = MiFloatManager.getInitView(this.manager).findViewById(tipImgId);
        img.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 232)));
        // The cast requires the image's drawable to be an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
        ad.start();

        /*
         * 如果此时有消息，直接移除掉
         */
        MiFloatManager.getHandler(this.manager).removeMessages(1000);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
    }

}
