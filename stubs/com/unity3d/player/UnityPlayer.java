/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not rebuilt: the view
 * stays empty, and each message sent to the game's scripts is logged and kept so that a run can show it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "object.method(message)", oldest first. */
    public static final List<String> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        Log.i("Unity", line);
    }

    public void destroy() {
        removeAllViews();
    }
}
