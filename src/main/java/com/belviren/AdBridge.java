/*
 * Declares static native entry points implemented outside Java, plus one static listener slot that
 * dispatch forwards events into. A Callback registered with setListener receives every later
 * dispatch, because dispatch reads the shared field at call time and a newer setListener replaces
 * the older one.
 */
package com.belviren;

import android.util.Log;

import renbezo.support.common.utils.strings.StringDecoder;

public class AdBridge {

    public static native void CjpRED(String name, int count, float value);
    public static native void zLiuZM(String name, int count, float value);
    public static native void kFvuZjrusXcpnAbdf(String name, int count, float value);
    public static native void UAXVxmGPo(int value);
    public static native void ZuSHSfFYYZsE(String value);
    public static native void mEBTGgDik(String first, String second, String third, String fourth);
    public static native void JALZEO(String key, String value);
    public static native void JuqsyIomHvLPFciO(String value);
    public static native void RlmTylkIuQfFxsdg(String first, String second, String third, String fourth);
    public static native void ItwqQSzmzwEWKxfpYR(String key, String value, float amount);
    public static native void RlipoKllGLdMIXXcPRu(int s, String descFull, int state);
    public static native void vMxHuAEgQDq(String key, String value, float amount);
    public static native void zRoykk(String key, float amount);
    public static native void qxwwm();
    public static native void rULmFjvzKLV();
    public static native void ymLnvMnRIoQVGnVR();
    public static native void LkBJpOQsBNojfs();
    public static native void PXNGDtOekeShJOT();
    public static native void SqrICx();

    /**
     * dispatch passes its className and keyTag arguments as msg1 and msg2, in that order, along
     * with the integer code.
     */
    public interface Callback {
        void onEvent(int code, String msg1, String msg2);
    }

    /**
     * Holds at most one listener and stays null until setListener is called; passing null later
     * makes dispatch fall back to logging.
     */
    private static Callback listener;

    /**
     * Forwards the event to the registered listener, or logs an error when none is set.
     */
    public static void dispatch(int code, String className, String keyTag) {
        if (listener != null) {
            listener.onEvent(code, className, keyTag);
        } else {
            // An event that arrives with no listener is dropped after this log line and is not
            // kept for a listener registered later.
            Log.e(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 204));
        }
    }

    public static void setListener(Callback callback) {
        // Overwrites any earlier callback, so only the most recent registration receives events.
        listener = callback;
    }


}
