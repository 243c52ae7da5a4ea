/*
 * Appends events to a cache file named by the current date and later replays them through an
 * upload callback. saveEventToFile wraps the package name and event in a JSON object, encrypts it
 * with EventStore, encodes it with KeyProvider and writes it as one line. readEventFromFile
 * reverses those steps for today's file. upload queues an UploadTask that reads the events, hands
 * each one to the callback, clears the cache and resets the uploading flag. The static
 * hasPendingData and uploading flags are shared by these paths, and the file methods synchronize
 * on the class so writes, reads and deletions don't interleave.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.StreamUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

import stringprotect.runtime.core.decoder.impl.AltStringDecoder;
import stringprotect.runtime.core.decoder.impl.StringDecoder;

/**
 * Persists events to a per-day cache file and hands them to an upload callback later.
 */
public class OfflineCache {
    public static final long MODE_NONE = 0L;

    public static final long MODE_ONE = 1L;

    public static final long MODE_TWO = 2L;

    /**
     * Takes the date string from sFormat as its single format argument; writing, reading and
     * clearing all build today's name this way, so they must keep using the same pattern and date
     * format.
     */
    private static String fileNamePattern = StringDecoder.decode(new byte[]{}, 140);

    /**
     * 日志文件格式，一天一个文件
     */
    private static SimpleDateFormat sFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 161)) ;

    private static boolean enabled = false;

    /**
     * Starts true so the first upload reads the file even if nothing was written in this process;
     * it becomes true after each write or non-empty read, and false only in clearCache.
     */
    private static volatile boolean hasPendingData = true; // 缺省设置为 true

    /**
     * Set by upload before the task is queued and reset by UploadTask when it ends, so canUpload
     * rejects a second upload while one is running.
     */
    private static volatile boolean uploading = false;

    private final static String FLAG_ENABLED_FILE = AltStringDecoder.decode(new byte[]{}, 95);

    private final static String FLAG_DISABLED_FILE = AltStringDecoder.decode(new byte[]{}, 216);

    public static final String CACHE_NAME = AltStringDecoder.decode(new byte[]{}, 6);

    public static final String CACHE_DIR_NAME = StringDecoder.decode(new byte[]{}, 166) ;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        OfflineCache.enabled = enabled;
    }

    public static void saveEvent(String packageName, String event) {
        saveEventToFile(packageName, event);
    }

    public static void saveEventAsync(String packageName, String event) {
        TaskExecutor.execute(new SaveEventTask(packageName, event));
    }

    public static boolean setUploading(boolean uploading) {
        OfflineCache.uploading = uploading;
        // Returns the argument just stored, not the previous value.
        return uploading;
    }

    //持久化事件到本地
    private static synchronized void saveEventToFile(String packageName, String event) {
        File file = null;
        FileWriter fw = null;
        BufferedWriter writer = null;
        String ts = sFormat.format(new Date());
        // Two events saved on the same day get the same name and share one file; the first event
        // after the date changes starts a new file.
        String fileName = String.format(fileNamePattern, ts);
        file = new File(getCacheDir(), fileName);
        try {
            if (!file.exists()) {
                // 父目录不存在直接创建失败，而文件存在的前提是父目录已经存在
                if (file.getParentFile().exists()){
                    file.createNewFile();
                } else {
                    // createNewFile fails when the parent directory is missing, so the directories
                    // are created first.
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, 251), packageName) ;
            jsonObject.put(AltStringDecoder.decode(new byte[]{}, 65), event) ;
            // Encrypted bytes are encoded to text so each record fits on one line;
            // readEventFromFile decodes line by line in the same order.
            byte[] eventBytes = EventStore.encrypt(jsonObject.toString());
            // Append mode keeps events already written today.
            fw = new FileWriter(file, true);
            writer = new BufferedWriter(fw);
            writer.write(KeyProvider.encode(eventBytes));
            writer.newLine();
            // Reached only after the write succeeds; on an exception the flag keeps its old value.
            hasPendingData = true;
        } catch (Exception e) {
            // The failure is logged and swallowed, so the caller is not told that the event was
            // not stored.
            Logger2.error(StringDecoder.decode(new byte[]{}, 170), AltStringDecoder.decode(new byte[]{}, 35) + e.toString());
            e.printStackTrace() ;
        } finally {
            // The writer is closed before the FileWriter so its buffer is flushed into the file.
            StreamUtils.close(writer);
            StreamUtils.close(fw);
        }
    }

    /**
     * 该路径不要随意增加写文件
     */
    private static String getCacheDir() {
        return AppContext.get().getFilesDir().getAbsolutePath() + File.separator + AltStringDecoder.decode(new byte[]{}, 107) ;
    }

    /**
     * Returns true when the flag file does not exist.
     */
    public static boolean isFlagAbsent() {
        File flagFile = new File(AppContext.get().getFilesDir(), AltStringDecoder.decode(new byte[]{}, 203));
        // upload returns early while this file exists.
        return !flagFile.exists();
    }

    public static boolean canUpload() {
        return !uploading && hasPendingData;
    }

    public static synchronized void upload(UploadCallback callback) {
        // Checks run in this order: a running upload or no pending data, then a null callback,
        // then the flag file. uploading is set only after all three pass, and the class lock keeps
        // two callers from both starting.
        if (!canUpload()) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (!isFlagAbsent()) {
            return;
        }

        uploading = true;
        TaskExecutor.execute(new UploadTask(callback));
    }

    public static void updateFlagFiles(boolean noMode) {
        File notNoModeFile = new File(AppContext.get().getFilesDir(), AltStringDecoder.decode(new byte[]{}, 70));
        File noModeFile = new File(AppContext.get().getFilesDir(), StringDecoder.decode(new byte[]{}, 152));
        try {
            // Leaves one of the two marker files in place: true creates the first and removes the
            // second, false does the opposite.
            if (noMode) {
                notNoModeFile.createNewFile();
                if (noModeFile.exists()) {
                    noModeFile.delete();
                }
            } else {
                noModeFile.createNewFile();
                if (notNoModeFile.exists()) {
                    notNoModeFile.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(AltStringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 252) + noMode + AltStringDecoder.decode(new byte[]{}, 35), e);
        }
    }

    public static synchronized void clearCache(boolean force) {
        File cacheDir = null;
        try {
            cacheDir = new File(getCacheDir());
            if (!cacheDir.exists() || !cacheDir.isDirectory()) {
                hasPendingData = false;
                return;
            }
            String ts = sFormat.format(new Date());
            String fileName = String.format(fileNamePattern, ts);
            File[] files = cacheDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // Unless force is set, today's file, matched case-insensitively, is kept so
                    // the day's writes continue into it.
                    if (!force && files[i].getName().equalsIgnoreCase(fileName)) {
                        // ignore when current date
                        continue;
                    }
                    files[i].delete();
                }
            }
            // hasPendingData is cleared only when nothing is left. With force false and today's
            // file present, it keeps its previous value.
            if (cacheDir.listFiles().length == 0) {
                hasPendingData = false;
            }
        } catch (Exception e) {
            Logger2.error(AltStringDecoder.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 237) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> readEventFromFile() {
        String ts = sFormat.format(new Date());
        String fileName = String.format(fileNamePattern, ts);
        File file = new File(getCacheDir(), fileName);
        // Only today's file is read; files from earlier days are never replayed here, only deleted
        // by clearCache.
        if (!file.exists()) {
            return null;
        }

        FileReader fr = null;
        BufferedReader reader = null;
        List<JSONObject> list = new ArrayList<>();
        try {
            fr = new FileReader(file);
            reader = new BufferedReader(fr);
            String line = null;
            // A line that fails to decode, decrypt or parse ends the loop through the catch;
            // events read before it are still returned.
            while ((line = reader.readLine()) != null) {
                byte[] decode = KeyProvider.decode(line);
                String eventPack = EventStore.decrypt(decode);
                JSONObject jsonObject = new JSONObject(eventPack);
                list.add(jsonObject);
            }
        } catch (Exception e) {
            Logger2.error(AltStringDecoder.decode(new byte[]{}, 123), AltStringDecoder.decode(new byte[]{}, 46) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.close(reader);
            StreamUtils.close(fr);
        }
        int maxCount = 100;
        // Keeps the newest entries. For example, with 130 lines, subList(30, 130) returns entries
        // 30 to 129.
        if (list.size() > maxCount) {
            list = list.subList(list.size() - maxCount, list.size());
        }
        if (list.size() > 0) {
            hasPendingData = true;
        }
        return list;
    }
}
