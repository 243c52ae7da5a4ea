package app.config.loader;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the config entries kept in the assets under a name: the asset of that name, or each asset in the folder of that
 * name. The entries ship as plain text here, so they are handed back as they are read.
 */
public final class EncryptedAssetLoader {

    public static List<String> loadAllEntries(Context context, String name) throws IOException {
        AssetManager assets = context.getAssets();
        List<String> entries = new ArrayList<>();
        String[] children = assets.list(name);
        if (children == null || children.length == 0) {
            entries.add(read(assets, name));
            return entries;
        }
        for (String child : children) {
            try {
                entries.add(read(assets, name.isEmpty() ? child : name + "/" + child));
            } catch (IOException e) {
                // a folder, not an entry
            }
        }
        return entries;
    }

    /** The entries under a name given as its bytes. */
    public static List<String> loadAllEntries(Context context, byte[] name) throws IOException {
        return loadAllEntries(context, new String(name, StandardCharsets.UTF_8));
    }

    public static String read(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
