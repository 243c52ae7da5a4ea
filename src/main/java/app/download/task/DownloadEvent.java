package app.download.task;

public class LogRecord {
    public String tag;
    public int level;
    public long timestamp;
    public int id;


    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public LogRecord(long timestamp, int level, int id,int errcode) {
        this.timestamp=timestamp;
        this.level=level;
        this.id=id;
    }

    public LogRecord(long timestamp, int level, int id,long seq) {
        this.timestamp=timestamp;
        this.level=level;
        this.id=id;
    }

    public LogRecord(long timestamp, int level, int id,String stack) {
        this.timestamp=timestamp;
        this.level=level;
        this.id=id;
    }

    public LogRecord(long timestamp, int level, String tag) {
        this.timestamp=timestamp;
        this.level=level;
        this.tag=tag;
    }
}
