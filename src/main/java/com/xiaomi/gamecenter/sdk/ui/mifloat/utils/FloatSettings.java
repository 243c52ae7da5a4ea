package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The float ball's stored settings: its position, whether it is enabled, and the guide's "don't show again". */
public class FloatSettings {
    private static final String PREFS = "mifloat_settings";
    private static final String KEY_X = "float_x";
    private static final String KEY_Y = "float_y";
    private static final String KEY_ENABLED = "float_enabled";
    private static final String KEY_GUIDE_OFF = "guide_off";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** The saved position, or the left edge at a third of the screen height when none is saved. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(KEY_X, 0));
        position.setY(prefs(context).getInt(KEY_Y, ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static boolean isFloatEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    public static void setFloatEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static boolean isGuideOff(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE_OFF, false);
    }

    public static void setGuideOff(Context context, boolean off) {
        prefs(context).edit().putBoolean(KEY_GUIDE_OFF, off).apply();
    }
}
