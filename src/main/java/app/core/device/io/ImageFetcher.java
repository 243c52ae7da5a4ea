/*
 * Each load call starts its own thread. The thread opens the address, decodes the stream into a
 * Bitmap and posts the result through a shared main-looper Handler, so callbacks always run on the
 * main thread. Callback maps onSuccess and onFailure onto its own method names through default
 * methods.
 */
package app.core.device.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/** Fetches an image by its address on a background thread and answers on the main thread. */
public class ImageFetcher {
    private static final ImageFetcher instance = new ImageFetcher();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageFetcher getInstance() {
        return instance;
    }

    public void load(Context context, String url, ImageCallback callback) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data it cannot decode, and that null still reaches
                // onSuccess.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> callback.onSuccess(url, bitmap));
            } catch (Exception e) {
                // Any exception, such as a malformed address or an I/O error, is reported as its
                // toString text; the context is not used.
                main.post(() -> callback.onFailure(url, String.valueOf(e)));
            }
        }).start();
    }

    public interface ImageCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailure(String url, String error);
    }

    /** The same answer under the names the native card uses. */
    public interface Callback extends ImageCallback {
        void onImageLoaded(String url, Bitmap bitmap);

        void onImageError(String url, String error);

        @Override
        default void onSuccess(String url, Bitmap bitmap) {
            onImageLoaded(url, bitmap);
        }

        @Override
        default void onFailure(String url, String error) {
            onImageError(url, error);
        }
    }
}
