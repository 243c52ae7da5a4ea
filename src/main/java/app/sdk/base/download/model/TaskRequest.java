package app.sdk.base.download.model;

/** What a download is asked for: the file's url and name, and how it may run. */
public class TaskRequest {
    public int priority;
    public int threadCount;
    public int wifiOnly;
    public int resumable;
    public String name;
    public String url;
}
