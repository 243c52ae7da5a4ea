/*
 * Implements the crash SDK's ICrashClient callbacks. Most events are only logged, and each
 * generated log path is handed to LogSubmitter. onGetCallbackInfo supplies extra report text: it
 * reflectively reads three static fields of a class found by name (a string list, a
 * UMCrashCallback and a Context), then compares reason with decoded constants to choose one of
 * three outputs. The outputs are a JSON object built from the list, the string returned by a
 * static method of that class called with the Context, or the callback's text split at 256 bytes.
 * Errors during lookup or building give null.
 */
package app.crash.report;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crash.config.loader.log.Logger2;
import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;
import app.crash.logs.upload.LogSubmitter;

public class CrashReportClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String type, int count, int sumRebooted) {
        // Only logs the stats type, the count and the reboot total.
        Logger2.logDebug(StringDecoder.adCount(new byte[]{}, 169),
                StringDecoder.adCount(new byte[]{}, 128) + type +
                        StringDecoder2.decode(new byte[]{}, 111) + count + StringDecoder2.decode(new byte[]{}, 194) + sumRebooted);
    }

    @Override
    public void onCrashRestarting(boolean restart) {
        Logger2.logDebug(StringDecoder.adCount(new byte[]{}, 214), StringDecoder.adCount(new byte[]{}, 243) + restart);
    }

    @Override
    public File onBeforeUploadLog(File log) {
        // Returns the same file, so the upload goes ahead with the log unchanged.
        return log;
    }

    @Override
    public String onGetCallbackInfo(String reason, boolean crashing) {
        // Stays null unless the reflective read below succeeds.
        ArrayList<String> logs = null;
        try {
            /*
             * read the log list, callback and context from static fields via reflection
             */
            Class<?> targetClass = Class.forName(StringDecoder.adCount(new byte[]{}, 52));
            Field field = targetClass.getDeclaredField( StringDecoder2.decode(new byte[]{}, 63));
            field.setAccessible(true);
            // Field.get gives the list object the owning class holds, cast without a type check.
            logs = (ArrayList<String>)field.get( null);
            field = targetClass.getDeclaredField( StringDecoder.adCount(new byte[]{}, 195));
            field.setAccessible(true);
            UMCrashCallback callback = (UMCrashCallback)field.get( null);
            field = targetClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 102));
            field.setAccessible(true);
            Context context = (Context)field.get( null);

            Logger2.logDebug(StringDecoder.adCount(new byte[]{}, 158),
                    StringDecoder2.decode(new byte[]{}, 52) + logs.size() + StringDecoder2.decode(new byte[]{}, 197) + callback +
                            StringDecoder2.decode(new byte[]{}, 3) + context);
            if (    StringDecoder.adCount(new byte[]{}, 19).equals(reason)) {
                String result;
                try {
                    // An empty list gives null, so no JSON is attached.
                    if (logs == null || logs.size() <= 0) return null;
                    JSONObject jsObject = new JSONObject();
                    // Two fixed top-level entries come first: the integer 0 and a decoded string
                    // constant.
                    jsObject.put(StringDecoder2.decode(new byte[]{}, 245), 0);
                    jsObject.put(StringDecoder2.decode(new byte[]{}, 16), StringDecoder.adCount(new byte[]{}, 14));
                    JSONArray infos = new JSONArray();
                    for(int i = 0; i < logs.size(); i++) {
                        // Null entries are skipped, so a list of three with one null yields a
                        // two-element array.
                        if (logs.get(i) != null) {
                            JSONObject info = new JSONObject();
                            info.put(StringDecoder2.decode(new byte[]{}, 169), logs.get(i));
                            infos.put(info);
                        }
                    }
                    jsObject.put(StringDecoder2.decode(new byte[]{}, 234), infos);
                    result = jsObject.toString();
                } catch (Throwable e) {
                    return null;
                }
                try {
                    // A failure while logging is swallowed, so it cannot discard the result
                    // already built.
                    Log.i(StringDecoder2.decode(new byte[]{}, 119), StringDecoder.adCount(new byte[]{}, 192) + result);
                } catch (Throwable e) {}
                return result;
            } else if (StringDecoder.adCount(new byte[]{}, 15).equals(reason)) {
                // The method is static and takes a Context, so it is invoked with a null receiver.
                Method method = targetClass.getDeclaredMethod( StringDecoder.adCount(new byte[]{}, 184), Context.class);
                method.setAccessible(true);
                String invokeResult = (String)method.invoke( null, context);
                Logger2.logDebug( StringDecoder.adCount(new byte[]{}, 92), StringDecoder.adCount(new byte[]{}, 183) + invokeResult);
                return invokeResult;
            } else if (StringDecoder2.decode(new byte[]{}, 150).equals(reason)) {
                // Without a callback, control falls through to the final return null.
                if(callback != null) {
                    String callbackResult = callback.onCallback();
                    if(callbackResult == null) {
                        return null;
                    }

                    // Only the trimmed text is measured, in default-charset bytes. A 300-byte
                    // result goes to splitByByte with a limit of 256, while exactly 256 bytes is
                    // returned whole and untrimmed.
                    if(callbackResult.trim().getBytes().length > 256) {
                        return UMCrashUtils.splitByByte(callbackResult, 256);
                    }

                    return callbackResult;
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logWarning( StringDecoder.adCount(new byte[]{}, 221), StringDecoder2.decode(new byte[]{}, 64) + e);
            return null;
        }
    }

    @Override
    public void onLogGenerated(File hprof, String logfile) {
        // hprof must be non-null, because toString is called on it.
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 33) + logfile + StringDecoder.adCount(new byte[]{}, 221) + hprof.toString());
        // Only the log path is submitted; the hprof file is not.
        LogSubmitter.submit(logfile);
    }

    @Override
    public void onClientProcessLogGenerated(String dir, File hprof, String logfile) {
    }
}
