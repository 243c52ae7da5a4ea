/*
 * A WorkManager worker that reads a url, path, event id and two flags from its input. It may
 * refuse to run off Wi-Fi, then streams the response into the file while posting DownloadEvent
 * progress on the default EventBus. When resuming is allowed, TaskDatabase holds the url's path
 * during the transfer, so a later run for the same url and path continues from the file's length.
 * Errors post one failed event; a stopped worker returns failure without posting one.
 */
package app.core.device.io.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;
import app.core.device.io.db.TaskDatabase;
import app.download.task.DownloadEvent;

/** Downloads one url to its path (resuming a partial file when asked) and posts its progress as DownloadEvent(id, status, percent). */
public class DownloadWorker extends Worker {
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_FAILED = 3;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // the keys DownloadTaskManager.startDownload writes
        Data input = getInputData();
        String url = input.getString(StringDecoder.decode(new byte[]{}, 44));
        String path = input.getString(StringDecoder.decode(new byte[]{}, 2));
        long id = input.getLong(StringDecoder2.decode(new byte[]{}, 204), 0);
        boolean resumable = input.getBoolean(StringDecoder2.decode(new byte[]{}, 61), false);
        boolean wifiOnly = input.getBoolean(StringDecoder.decode(new byte[]{}, 147), false);
        try {
            if (wifiOnly && !onWifi()) {
                throw new IllegalStateException("not on Wi-Fi");
            }
            File file = new File(path);
            TaskDatabase db = TaskDatabase.getInstance(getApplicationContext());
            // Resumes only if the stored path for this url is this path and the file exists: a
            // 40,000-byte partial file gives start 40000, otherwise 0.
            long start = resumable && path.equals(db.getPath(url)) && file.exists() ? file.length() : 0;
            // Saving before connecting leaves resume state behind if the transfer breaks off.
            if (resumable) db.save(url, path);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (start > 0) connection.setRequestProperty("Range", "bytes=" + start + "-");
            // A server that ignores Range answers 200 with the whole body, so start resets to 0
            // and the file is overwritten, not appended.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) start = 0;
            // Content length counts only the remaining bytes, and is -1 when unknown: start 40000
            // plus 60000 remaining gives 100000, while with start 0 an unknown length leaves total
            // at -1 and percent at 0.
            long total = start + connection.getContentLength();
            long done = start;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, start > 0)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Returns before the failed-event branch; the partial file and saved state
                    // stay for resuming.
                    if (isStopped()) return Result.failure();
                    out.write(buffer, 0, n);
                    done += n;
                    // done 55000 of total 100000 gives 55; long arithmetic keeps done * 100 from
                    // overflowing.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percent changes, and the -1 start makes the first
                    // chunk always post.
                    if (now != percent) {
                        percent = now;
                        EventBus.getDefault().post(new DownloadEvent(id, STATUS_PROGRESS, percent, 0));
                    }
                }
            }
            // Drops only the resume entry; unlike deleteByUrl, it keeps the finished file.
            if (resumable) db.prefs.edit().remove(url).apply();
            EventBus.getDefault().post(new DownloadEvent(id, STATUS_COMPLETE, 100, 0));
            return Result.success();
        } catch (Exception e) {
            // Covers the Wi-Fi refusal, a null path, and connection and I/O errors alike; the last
            // field is -1 only here.
            EventBus.getDefault().post(new DownloadEvent(id, STATUS_FAILED, 0, -1));
            return Result.failure();
        }
    }

    public final boolean onWifi() {
        NetworkInfo info = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or a non-Wi-Fi one, gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
