package app.core.device.io.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.zip.CRC32;

/** Resume state of the downloads: the partial file of each url. */
public class TaskDatabase {
    public static TaskDatabase instance;
    public final SharedPreferences prefs;

    public TaskDatabase(Context context) {
        prefs = context.getSharedPreferences("download_tasks", Context.MODE_PRIVATE);
    }

    public static synchronized TaskDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** The id of a url: its CRC-32. */
    public long hash(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    public String getPath(String url) {
        return prefs.getString(url, null);
    }

    public void save(String url, String path) {
        prefs.edit().putString(url, path).apply();
    }

    /** Drops the resume state of a url, with its partial file. */
    public void deleteByUrl(String url) {
        String path = getPath(url);
        if (path != null) {
            new File(path).delete();
        }
        prefs.edit().remove(url).apply();
    }
}
