/*
 * Routes each log call to an optional LogWriter and to a LogPrinter, splitting long messages so
 * that each printer call carries at most 3000 characters. One shared instance is created lazily by
 * getInstance, and callers configure printing through setForceLog and addTagFilters. The writer
 * stays null until assigned from outside, in which case only the printer receives messages.
 */
package app.log.writer;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {
    /**
     * Being volatile lets the unlocked first check in getInstance see a fully constructed instance
     * published by another thread.
     */
    public volatile static LogDispatcher instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogPrinter printer = new LogPrinter();
    public LogWriter writer;

    /**
     * 单例模式，防止锁竞争，使用double-checked锁定模式创建log调度器
     */
    public static LogDispatcher getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock because another thread may have created the instance
            // between the first check and acquiring the lock.
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * 输出log
     */
    public void println(int level, String tag, String msg, Throwable tr) {
        // 判空
        if (writer != null) {
            // The writer gets the whole message unsplit, including empty or null messages that the
            // printer skips.
            writer.println(level, tag, msg, tr);
        }
        if (printer != null && !TextUtils.isEmpty(msg)) {
            // 每段log的最大字符数
            int maxChars = 3000;
            // log长度
            int originSize = msg.length();
            // 循环指定长度拆分log
            int parts = (originSize + maxChars - 1) / maxChars;
            // Parts is the ceiling of length over 3000: a 7000-character message gives (7000 +
            // 2999) / 3000 = 3 parts, covering [0,3000), [3000,6000) and [6000,7000).
            if (parts >= 1) {
                for (int i = 0; i < parts; ++i) {
                    String part;
                    // 最后一段包含剩余的全部内容
                    if (i == parts - 1) {
                        part = msg.substring(i * maxChars);
                    } else {
                        part = msg.substring(i * maxChars, (i + 1) * maxChars);
                    }
                    // The same throwable is passed with every part, so it is printed once per
                    // part.
                    printer.println(level, tag, part, tr);
                }
            } else {
                printer.println(level, tag, msg, tr);
            }
        }
    }

    /**
     * 设置是否强制输出log
     */
    public void setForceLog(boolean forceLog) {
        if (printer != null) {
            printer.setForceLog(forceLog);
        }
    }

    /**
     * 添加需要优先输出的log的tag列表
     */
    public void addTagFilters(List<String> filters) {
        // Filters are stored statically on LogPrinter, so they affect every LogPrinter instance,
        // not just this dispatcher's printer.
        LogPrinter.addTagFilters(filters);
    }
}
