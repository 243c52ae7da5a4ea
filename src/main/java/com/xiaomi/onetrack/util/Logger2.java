/*
 * Logging facade whose every method funnels into println, which passes the level, tag, message and
 * throwable on to LogDispatcher. Several names map to one level: debug and log to Log.DEBUG, i and
 * info to Log.INFO, and report, error, errorWithCause and errorWithThrowable to Log.ERROR. The tag
 * helpers only add a fixed prefix.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

import app.log.writer.LogDispatcher;

/** The OneTrack logger: hands every line on to the app's log back end. */
public final class Logger2 {
    private static final String TAG_PREFIX = "OneTrack-";

    /** The debug switch, read under three names. */
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    public static boolean debug = false;

    private Logger2() {
    }

    public static String makeTag(String tag) {
        // Prepends the fixed prefix, so makeTag("Cache") gives "OneTrack-Cache". buildTag and
        // prefixTag return the same result.
        return TAG_PREFIX + tag;
    }

    public static String buildTag(String tag) {
        return makeTag(tag);
    }

    public static String prefixTag(String tag) {
        return makeTag(tag);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        println(Log.DEBUG, tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        println(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void report(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }

    /**
     * No level check and no check of the debug flags happens here. Each call is forwarded as it
     * is, together with its throwable, which may be null.
     */
    private static void println(int level, String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().println(level, tag, msg, tr);
    }
}
