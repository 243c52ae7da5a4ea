/*
 * Writes log lines through Android's Log, deciding per call whether to print from a static tag
 * allow-list, a forceLog switch and system log properties queried with Log.isLoggable. When the
 * rule tag loggerTag is loggable at the given priority, the message is prefixed with the caller's
 * class name, method and line number read from the current stack. The prefix field is prepended to
 * every printed tag, and the priority picks the Log method.
 */
package app.log.writer;

import android.os.Build;
import android.util.Log;

import app.util.text.cipher.decode.StringDecrypter;
import app.util.text.cipher.decode.StringUnmasker;

import java.util.HashMap;
import java.util.List;

public class LogPrinter implements LogWriter {
    // 是否强制输出log
    public boolean forceLog = true;

    /**
     * log输出tag的前缀
     */
    public String prefix = StringDecrypter.decrypt(new byte[]{}, 93);
    /**
     * Only the keys matter; a tag listed here prints even when forceLog is off and no property
     * enables it. Shared by all instances.
     */
    public static HashMap<String, String> tagFilter = new HashMap<>();

    /**
     * 用于在系统property中查询log打印规则的tag
     */
    public String loggerTag = StringUnmasker.decrypt(new byte[]{}, 91);

    /**
     * 设置TAG过滤器，指定TAG打印log
     */
    public static void addTagFilters(List<String> filters) {
        // A null or empty list leaves the filter unchanged, and a duplicate tag just overwrites
        // its existing key.
        if (filters != null && filters.size() > 0) {
            for (int i = 0; i < filters.size(); ++i) {
                tagFilter.put(filters.get(i), "");
            }
        }
    }

    /**
     * 强制打印输出log
     */
    public void setForceLog(boolean forceLog) {
        this.forceLog = forceLog;
    }

    /**
     * 重写LogWriter的println方法
     */
    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // api 25及以下的版本对tag名的长度做了限制，最大不能超过23个字符
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23) {
            // The tag is replaced outright, so the allow-list check and the printed tag below use
            // the replacement, not the caller's tag.
            tag = StringDecrypter.decrypt(new byte[]{}, 49);
        }
        // 获取系统property中的log打印规则
        boolean isLogOnTag = Log.isLoggable(loggerTag, priority);

        // 系统property中是否对当前tag开启了log
        boolean isLogOnTagSpecial = Log.isLoggable(tag, priority);

        // 以下情况同时满足时不输出log
        // 一、不包含在tag名单里
        // 二、没有强制输出
        // 三、系统property中没有开启log
        if (tagFilter != null && !tagFilter.containsKey(tag) && !forceLog && !isLogOnTag && !isLogOnTagSpecial) {
            // Since forceLog starts true, nothing returns here until setForceLog(false) is called.
            return;
        }

        // 仅当log打印规则中指定log的输出
        if (isLogOnTag) {
            // 得到调用者的栈信息
            StackTraceElement logElement = Thread.currentThread().getStackTrace()[5];
            // Index 5 is taken as the original caller, which depends on the exact number of frames
            // between that caller and this method; adding or removing wrapper layers changes which
            // frame is reported.
            String className = logElement.getClassName();
            String methodName = logElement.getMethodName();
            int lineNumber = logElement.getLineNumber();

            // If the separator is absent, lastIndexOf returns -1 and the full class name is kept.
            msg = className.substring(className.lastIndexOf(StringDecrypter.decrypt(new byte[]{}, 73)) + 1)
                    + StringUnmasker.decrypt(new byte[]{}, 108) + methodName
                    + StringUnmasker.decrypt(new byte[]{}, 60) + lineNumber
                    + StringDecrypter.decrypt(new byte[]{}, 140) + msg;
        }

        // 在tag前加上前缀
        String finalTag = prefix +tag;

        // log中不同级别的log单独处理
        switch (priority) {
            case Log.VERBOSE:
                Log.v(finalTag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(finalTag, msg, tr);
                break;
            case Log.INFO:
                Log.i(finalTag, msg, tr);
                break;
            case Log.WARN:
                Log.w(finalTag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(finalTag, msg, tr);
                break;
            default:
                // Any priority outside VERBOSE to ERROR is logged at INFO and the throwable is
                // dropped.
                Log.i(finalTag, msg);
                break;
                
        }

    }
}
