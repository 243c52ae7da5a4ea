/*
 * Turns the pixel size of a dimension resource, found by a decoded name, type and package, into a
 * Rect with one nonzero side chosen by the default display's rotation; hasNotch reports false
 * unless a subclass overrides it.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import app.core.strings.codec.decoder.StringUnscrambler;

public class InsetProvider {
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getNotchInsets(Context context) {
        int identifier = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 229));
        // A missing resource gives identifier 0, so the inset falls back to 0.
        return getRotatedInset(context, identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }

    // Places the inset on the edge that matches the current display rotation.
    public final Rect getRotatedInset(Context context, int inset) {
        Rect rect;
        Object systemService = context.getSystemService(StringUnscrambler.decode(new byte[]{}, 245));
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();
        // Rect takes left, top, right, bottom: rotation 0 sets top, 1 sets left, 3 sets right, and
        // 2 or any other value gives an empty Rect; an inset of 80 at rotation 1 gives Rect(80, 0,
        // 0, 0).
        if (rotation == 0) {
            rect = new Rect(0, inset, 0, 0);
        } else if (rotation != 1) {
            rect = rotation != 3 ? new Rect(0, 0, 0, 0) : new Rect(0, 0, inset, 0);
        } else {
            rect = new Rect(inset, 0, 0, 0);
        }
        return rect;
    }

    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        return false;
    }
}
