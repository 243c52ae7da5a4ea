/*
 * Detects a notch and measures its height by calling no-argument methods, through reflection, on
 * classes loaded with the context's class loader. hasNotch simply returns hasFeature's Boolean.
 * getNotchInsets asks one method whether a notch exists and asks another for an int array. It
 * takes the array's second entry as the height and passes that height to the inherited
 * getRotatedInset, which receives zero whenever any step fails.
 */
package app.display.cutout;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

import kotlin.jvm.internal.Intrinsics;

import app.text.codec.strings.impl.TextDecoder;
import app.text.codec.strings.impl.TextDecoder2;

/**
 * 基于刘海区域评估的刘海屏检测方式
 */
public final class RectChecker extends InsetProvider {

    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, TextDecoder2.decode(
                new byte[]{},
                115
        ));
        return hasFeature(context);
    }

    @Override
    public Rect getNotchInsets(Context context) {
        Intrinsics.checkNotNullParameter(context, TextDecoder.decode(
                new byte[]{},
                66
        ));
        // These start as false and zero, so a failure at any step below leaves a height of zero.
        boolean portraitNotchExists = false;
        int notchHeight = 0x0;
        try {
            Class<?> notchClass = context.getClassLoader().loadClass(TextDecoder.decode(
                    new byte[]{},
                    177
            ));
            Object notchExistsResult = notchClass.getMethod(TextDecoder2.decode(
                    new byte[]{},
                    175
            )).invoke(notchClass);
            if (notchExistsResult == null) {
                throw new NullPointerException(TextDecoder2.decode(
                        new byte[]{},
                        244
                ));
            }
            portraitNotchExists = (Boolean) notchExistsResult;
            Object notchSizeResult = notchClass.getMethod(TextDecoder2.decode(
                    new byte[]{},
                    232
            )).invoke(notchClass);
            if (notchSizeResult == null) {
                throw new NullPointerException(TextDecoder.decode(
                        new byte[]{},
                        133
                ));
            }
            // For example, a true answer with a size of {100, 80} gives a height of 80, while a
            // false answer gives 0 whatever the array holds. Parsing the string form of an int
            // returns the same int.
            int[] notchRect = (int[]) notchSizeResult;
            // The second entry of the reported size is only used when the first query returned true.
            notchHeight = portraitNotchExists
                    ? Integer.parseInt(String.valueOf(notchRect[1])) : 0x0;
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return getRotatedInset(context, notchHeight);
    }

    /**
     * Unlike getNotchInsets, this catches only a missing class or method, which yields false.
     * Access and invocation failures propagate to the caller of hasNotch, and a non-Boolean result
     * throws a cast exception.
     */
    public final boolean hasFeature(Context context) throws IllegalAccessException, InvocationTargetException {
        Class<?> featureClass = null;
        try {
            featureClass = context.getClassLoader().loadClass(TextDecoder.decode(
                    new byte[]{},
                    44
            ));
            Object result = featureClass.getMethod(TextDecoder.decode(
                    new byte[]{},
                    198
            )).invoke(featureClass);
            if (result == null) {
                throw new NullPointerException(TextDecoder2.decode(
                        new byte[]{},
                        144
                ));
            }
            return (Boolean) result;
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
