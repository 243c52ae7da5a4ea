/*
 * Opens a file in another app through an activity intent, addressing it by platform level. From
 * API 24 it uses a FileProvider content uri whose authority is the package name plus a fixed
 * suffix; older levels use a file uri. A null file does nothing.
 */
package app.config.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.base.base.cache.cache.StringPool;
import app.base.base.cache.cache.StringTable;

public class FileOpener {

    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(StringTable.decode(new byte[]{}, 65));
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the receiver can read the content
                // uri; setFlags replaces all flags and so must precede addFlags.
                intent.setFlags(1);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + StringPool.decode(new byte[]{}, 48), file);
                type = StringPool.decode(new byte[]{}, 143);
            } else {
                intent = new Intent(StringTable.decode(new byte[]{}, 48));
                uri = Uri.fromFile(file);
                type = StringPool.decode(new byte[]{}, 83);
            }
            intent.setDataAndType(uri, type);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }
}
