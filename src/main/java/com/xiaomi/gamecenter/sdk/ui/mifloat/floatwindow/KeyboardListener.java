/*
 * Relays keyboard show and hide events from AndroidBug54971Workaround to a keyboard listener held
 * by a MiFloatView. Both methods take the same path: the patch proxy check, then a debug log with
 * the height, then the height is forwarded unchanged if the view has a listener. When the view's
 * listener is null the event is only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import obfuscated.strings.strings.codec.codec.StringDecoder;
import obfuscated.strings.strings.codec.codec.StringDecoder2;

public class KeyboardListener implements AndroidBug54971Workaround.OnKeyboardChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public KeyboardListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The height is passed on exactly as reported, with no range check, so 0 or a negative
        // value reaches the inner listener as is.
        Logger.d(MiFloatView.logTag(), StringDecoder2.decode(new byte[]{}, 52) + keyboardHeight);
        if (MiFloatView.getKeyboardListener(this.floatView) != null) {
            MiFloatView.getKeyboardListener(this.floatView).onKeyboardShown(keyboardHeight);
        }
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The hide event carries a height argument too, and it is logged and forwarded the same
        // way as on show.
        Logger.d(MiFloatView.logTag(), StringDecoder.decode(new byte[]{}, 110) + keyboardHeight);
        if (MiFloatView.getKeyboardListener(this.floatView) != null) {
            MiFloatView.getKeyboardListener(this.floatView).onKeyboardHidden(keyboardHeight);
        }
    }

}
