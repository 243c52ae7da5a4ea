package app.log.writer;

public interface LogWriter {
    /**
     * 封装log的输出
     * @param level     log的级别
     * @param tag       log输出的tag
     * @param msg       log内容
     * @param tr        可能输出的异常
     */
    void println(int level, String tag, String msg, Throwable tr);
}
