/*
 * Plain event for one download task: its id, status, progress percent and tag. Which constructor
 * runs decides which fields are set. Fields a constructor does not set keep their defaults: tag
 * stays null and percent stays 0.
 */
package app.download.task;

public class DownloadEvent {
    public String tag;
    public int status;
    public long taskId;
    public int percent;


    public int getPercent() {
        return percent;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
    }


    /**
     * The three four-argument constructors differ only in the type of the fourth argument. Each
     * sets taskId, status and percent. Java picks the overload from the static type, so (7L, 2,
     * 50, 3) selects this int version and (7L, 2, 50, 3L) selects the long one.
     */
    public DownloadEvent(long taskId, int status, int percent,int errcode) {
        this.taskId=taskId;
        this.status=status;
        this.percent=percent;
    }

    public DownloadEvent(long taskId, int status, int percent,long seq) {
        this.taskId=taskId;
        this.status=status;
        this.percent=percent;
    }

    public DownloadEvent(long taskId, int status, int percent,String stack) {
        this.taskId=taskId;
        this.status=status;
        this.percent=percent;
    }

    /**
     * Sets taskId, status and tag; percent stays 0.
     */
    public DownloadEvent(long taskId, int status, String tag) {
        this.taskId=taskId;
        this.status=status;
        this.tag=tag;
    }
}
