/*
 * Copies the asset named by assetName from the app's assets into a path under the app's files
 * directory and returns a status code. It reads the whole asset into memory first and then writes
 * it to the target file. The target path is the files directory, then a string from Bridge.invoke,
 * then assetName. assetName is computed once, when the class is initialised.
 */
package app.device;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Asset Copier
 * <p>
 * 功能: 复制资源文件到应用目录
 */
public class AssetCopier {

    /**
     * Fetched once at class initialisation and used twice: as the asset to open and as the last
     * part of the target path.
     */
    public static final String assetName = (String) Bridge.invoke(
            0x1000001, 0x0, 0x0, "",
            new byte[]{}
    );

    /**
     * 复制资源文件，已有的目标文件会先被删除
     * @return 操作结果状态码
     */
    public static int copyAssetIfNeeded(Context ctx) {
        // Stays 3 when the asset is empty. The empty file is still written, but the size check
        // below is skipped.
        int result = 3;
        // 出错或目标文件未生成时返回的状态码
        int fallback = 255;
        InputStream is = null;
        ByteArrayOutputStream baos = null;

        try {
            String targetPath = ctx.getFilesDir().getAbsolutePath() +
                    (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{}) + assetName;

            File target = new File(targetPath);

            // When an earlier copy exists, the fallback becomes 2. A write that then leaves no
            // file, or a later exception, returns 2 instead of 255.
            if (target.exists()) {
                fallback = 2;
                target.delete();
            }

            is = ctx.getResources().getAssets().open(assetName);
            baos = new ByteArrayOutputStream();

            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, len);
            }

            // 写入目标文件
            try (FileOutputStream fos = new FileOutputStream(targetPath)) {
                fos.write(baos.toByteArray());
            }

            if (baos.size() > 0) {
                // 0 means the bytes were written and the file exists; otherwise the fallback
                // applies, which is 2 or 255.
                result = new File(targetPath).exists() ? 0 : fallback;
            }
            return result;

        } catch (Throwable e) {
            String errMsg = (String) Bridge.invoke(
                    0x1000001, 0x0, 0x0, "", new byte[]{}
            );
            return fallback;

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable ignored) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
