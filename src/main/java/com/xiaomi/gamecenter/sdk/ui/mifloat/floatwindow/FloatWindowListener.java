/*
 * Receives rotation, configuration and display changes so the float window can lay itself out
 * again.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Screen changes the float window follows. */
public interface FloatWindowListener {
    void onOrientationChanged(int orientation);

    void onConfigurationChanged(Configuration newConfiguration);

    void onDisplayChanged(int displayId);
}
