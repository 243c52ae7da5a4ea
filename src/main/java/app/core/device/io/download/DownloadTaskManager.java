/*
 * Schedules file downloads as WorkManager jobs and routes their progress events back to per-task
 * listeners. A caller builds a TaskInfo and passes it to enqueue, which records its Wi-Fi and
 * resume flags by URL and hands it to startDownload. startDownload derives a target file and a
 * numeric id from a hash of the URL, then enqueues a DownloadWorker as unique work named and
 * tagged with that id. The returned id keys the tasks and listeners maps, so setListener must be
 * given it. onMessageEvent forwards each DownloadEvent on the main thread to the listener stored
 * for its task id, and the cancel methods stop work by that same tag.
 */
package app.core.device.io.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.core.device.io.db.TaskDatabase;
import app.core.device.io.util.PrefsUtils;
import app.core.device.io.util.Logger2;
import app.download.task.DownloadEvent;

public class DownloadTaskManager {

    /**
     * Shared manager created lazily by getInstance; the constructor is public too, and every
     * constructed instance registers itself on the EventBus.
     */
    public static DownloadTaskManager instance;
    /**
     * Used for WorkManager, TaskDatabase and cache-directory lookups; through getInstance it is
     * the context passed on the first call.
     */
    public Context context;

    /**
     * Task infos keyed by the URL-hash id from startDownload, so downloading the same URL again
     * maps to the same entry.
     */
    public HashMap<Long, TaskInfo> tasks;

    /**
     * Wi-Fi-only flag per URL, written by enqueue and removed by cancelByUrl.
     */
    public HashMap<String, Boolean> wifiOnlyByUrl;

    /**
     * Resume flag per URL; cancelByUrl reads it to decide whether the URL's stored records in
     * TaskDatabase are deleted.
     */
    public HashMap<String, Boolean> resumableByUrl;

    /**
     * Listener per task id, filled by setListener and looked up by onMessageEvent.
     */
    public HashMap<Long, TaskListener> listeners;

    public DownloadTaskManager(Context context) {

        this.context = context;
        tasks = new HashMap<>();

        wifiOnlyByUrl = new HashMap<>();

        resumableByUrl = new HashMap<>();

        listeners = new HashMap<>();

        // Registration makes onMessageEvent receive every DownloadEvent posted on the default bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the instance without synchronization; later calls return it and ignore their context
     * argument.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }

        return instance;
    }

    /*registrazione dell'observer dell'evento di download*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadEvent item) {
        // Events whose task id has no listener, including ids whose listener a cancel removed, are
        // dropped without notice.
        if (item != null) {
            TaskListener listener = listeners.get(item.getTaskId());
            if (listener != null) {
                listener.onEvent(item);
            }
        }
    }

    /**
     * Uses the first stored task whose URL equals url. If none matches, id stays 0 and the work
     * tag "0" is cancelled.
     */
    public void cancelByUrl(String url) {
        try {
            long id = 0;

            if (tasks != null) {
                for (long key : tasks.keySet()) {

                    String taskUrl = TaskInfo.getUrl(tasks.get(key));
                    if (!TextUtils.isEmpty(taskUrl)) {
                        if (url.equals(taskUrl)) {
                            id = key;
                            break;
                        }
                    }

                }

            }

            // Stored resume data is deleted only for URLs enqueued as resumable; otherwise the
            // database is left untouched.
            if (resumableByUrl != null) {
                if (resumableByUrl.containsKey(url)) {
                    boolean resumable = resumableByUrl.get(url);
                    if (resumable) {
                        TaskDatabase.getInstance(context).deleteByUrl(url);
                    }
                }
            }

            /* it cancel an unique work request */
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }

            if (tasks != null && tasks.containsKey(id)) {
                tasks.remove(id);
            }

            if (wifiOnlyByUrl != null && wifiOnlyByUrl.containsKey(url)) {
                wifiOnlyByUrl.remove(url);
            }

            // The resume flag is removed only after the deletion check above has read it.
            if (resumableByUrl != null && resumableByUrl.containsKey(url)) {
                resumableByUrl.remove(url);
            }

        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Cancels by tag and drops only the listener; the tasks entry and URL flags stay, and
     * startDownload overwrites the tasks entry right after calling this.
     */
    public final void cancelById(long id) {

        /* it cancel an unique work request */
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));

        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }

    }

    /**
     * Riceve gli eventi di un download
     */
    public interface TaskListener {
        void onEvent(DownloadEvent item);
    }

    //restituzione del percorso Cache
    public final String getCacheDirPath(@NonNull Context context) {

        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is the fallback; a decoded suffix is appended to either path.
        File externalCacheDir = context.getExternalCacheDir();
        return (externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath()) + StringDecoder2.decode(new byte[]{}, 124);
    }

    /**
     * Returns 0 for a null info, otherwise the id from startDownload.
     */
    public long enqueue(TaskInfo info) {

        long id = 0;
        if (info != null) {
            String url = TaskInfo.getUrl(info);
            wifiOnlyByUrl.put(url, TaskInfo.isWifiOnly(info));
            resumableByUrl.put(url, TaskInfo.isResumable(info));

            // A null or empty name becomes the current epoch time in milliseconds as a decimal
            // string.
            if (TextUtils.isEmpty(TaskInfo.getName(info))) {
                info.setName(String.valueOf(System.currentTimeMillis()));
            }

            id = startDownload(info);

        }

        return id;
    }

    /**
     * The listener replaces any earlier one stored for the same id.
     */
    public void setListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }

    public final long startDownload(TaskInfo info) {

        String name = TaskInfo.getName(info);
        String subDir = TaskInfo.getSubDir(info);
        String url = TaskInfo.getUrl(info);

        String filename = "";
        // The file name is the text after the last occurrence of one decoded marker, taken only
        // when the URL contains another decoded marker; otherwise filename stays empty.
        int index = url.indexOf(StringDecoder.decode(new byte[]{}, 161));
        if (index != -1) {
            index = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 81));
            filename = url.substring(++index);
        }

        // replaceAll treats its first argument as a regular expression, so every match of the
        // decoded pattern is stripped.
        if (filename.contains(StringDecoder.decode(new byte[]{}, 51))) {
            filename = filename.replaceAll(StringDecoder2.decode(new byte[]{}, 239), "");
        }

        // tmpname is only logged.
        String tmpname = StringDecoder.decode(new byte[]{}, 29) + filename;
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 117), tmpname);
        File downloadFile;
        // A non-empty subDir is used as the parent directory as given; otherwise the file goes
        // under the cache path.
        if (!TextUtils.isEmpty(subDir)) {
            downloadFile = new File(subDir, filename);
        } else {
            downloadFile = new File(getCacheDirPath(context), filename);
        }

        // Missing parent directories are created; the mkdirs result is not checked.
        if (!downloadFile.getParentFile().exists()) {
            downloadFile.getParentFile().mkdirs();
        }

        // Only the low 32 bits of the hash survive, and the int cast sign-extends them, so low
        // bits 0xFFFFFFFE give id -2 while 0x00000005 gives 5. The same URL always yields the same
        // id.
        long id = (int) (TaskDatabase.getInstance(context).hash(url.getBytes()) & 0xffffffffL);

        // Cancelling the earlier work first lets the new request through, since the KEEP policy
        // below would otherwise keep a pending or running request with the same name.
        if (tasks.containsKey(id)) {
            cancelById(id);
        }

        tasks.put(id, info);

        // Worker parameters: URL, target path, id, resume flag, thread count, priority, Wi-Fi
        // flag, name and category, each under a decoded key.
        Data.Builder inputData = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 44), url)
                .putString(StringDecoder.decode(new byte[]{}, 2), downloadFile.getPath())
                .putLong(StringDecoder2.decode(new byte[]{}, 204), id)
                .putBoolean(StringDecoder2.decode(new byte[]{}, 61), TaskInfo.isResumable(info))
                .putInt(StringDecoder.decode(new byte[]{}, 60), TaskInfo.getThreadCount(info))
                .putInt(StringDecoder.decode(new byte[]{}, 148), TaskInfo.getPriority(info))
                .putBoolean(StringDecoder.decode(new byte[]{}, 147), TaskInfo.isWifiOnly(info))
                .putString(StringDecoder.decode(new byte[]{}, 113), name)
                .putString(StringDecoder.decode(new byte[]{}, 129), TaskInfo.getCategory(info));

        Data input = inputData.build();
        // The tag equals the id string, which is what both cancel methods target.
        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(input)
                .build();

        String workRequestId = String.valueOf(id);
        // The unique work name is also the id string; KEEP ignores this request if unfinished work
        // with that name exists.
        WorkManager.getInstance(context).enqueueUniqueWork(workRequestId, ExistingWorkPolicy.KEEP, req);

        // The most recently started id is saved in preferences under decoded names.
        PrefsUtils.putString(StringDecoder2.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 6), String.valueOf(id));

        return id;
    }

    /**
     * Task di dowload che vanno inseriti in coda
     */
    public static class TaskInfo {

        /**
         * Null until set; enqueue replaces an empty name with a timestamp.
         */
        public String name;
        public String url;
        public boolean wifiOnly;

        public boolean resumable;

        public int threadCount;
        public int priority;
        public String category;
        /**
         * Empty by default, which sends the download to the cache directory.
         */
        public String subDir = "";

        /**
         * Defaults are one thread, priority 1, empty category and subDir, a null name and both
         * flags false.
         */
        public TaskInfo(String url) {
            threadCount = 1;
            priority = 1;
            category = "";
            this.url = url;
        }

        /**
         * The static getters read fields directly and throw NullPointerException for a null info.
         */
        public static String getSubDir(TaskInfo info) {
            return info.subDir;
        }

        public static boolean isResumable(TaskInfo info) {
            return info.resumable;
        }

        public static boolean isWifiOnly(TaskInfo info) {
            return info.wifiOnly;
        }

        public static String getCategory(TaskInfo info) {
            return info.category;
        }

        public static String getName(TaskInfo info) {
            return info.name;
        }

        public static int getPriority(TaskInfo info) {
            return info.priority;
        }

        public static String getUrl(TaskInfo info) {
            return info.url;
        }

        public static int getThreadCount(TaskInfo info) {
            return info.threadCount;
        }

        /**
         * Setters return this so calls chain, as in new
         * TaskInfo(url).setResumable(true).setThreadCount(3).
         */
        public TaskInfo setName(String name) {
            this.name = name;
            return this;
        }

        public TaskInfo setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo setCategory(String category) {
            this.category = category;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }
    }
}
