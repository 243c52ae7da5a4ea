package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** The soft keyboard's show and hide, as the float view hears of them. */
public class AndroidBug54971Workaround {

    public interface OnKeyboardChangedListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
