package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** What the float ball tells its owner. */
public interface FloatEventListener {
    void restoreFloatView();

    void saveFloatPosition(int x, int y);

    void expandFromEdge();

    void onFloatClicked();

    void onAvailabilityChanged();

    void scheduleAutoHide();
}
