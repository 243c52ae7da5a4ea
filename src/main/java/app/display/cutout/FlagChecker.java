/*
 * Reports a notch by loading a class through reflection and calling a static int-taking method on
 * it, once for each flag constant. hasNotch asks about two fixed flags and treats either true
 * answer as a notch. hasFlag does the lookup and the call; it turns a missing class or method into
 * false and lets access and invocation failures reach the caller.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import app.text.codec.strings.impl.TextDecoder;
import app.text.codec.strings.impl.TextDecoder2;

/**
 * 基于特殊 flag 常量的位掩码方式检测刘海屏
 */
public final class FlagChecker extends InsetProvider {

    @Override
    public boolean hasNotch(final Context context) throws IllegalAccessException, InvocationTargetException {
        // Fails fast on a null context, although the context is not otherwise used.
        Intrinsics.checkNotNullParameter(context, TextDecoder2.decode(
                new byte[]{},
                178
        ));
        // Both flags are always queried; the results are combined.
        return hasFlag(0x00000020) | hasFlag(0x00000008);
    }

    @SuppressLint("PrivateApi")
    public final boolean hasFlag(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> displayCutoutClass = Class.forName(TextDecoder.decode(
                    new byte[]{},
                    173
            ));
            Intrinsics.checkNotNullExpressionValue(
                    displayCutoutClass,
                    TextDecoder2.decode(
                            new byte[]{},
                            195
                    )
            );

            Method method = displayCutoutClass.getMethod(TextDecoder.decode(
                    new byte[]{},
                    2
            ), int.class);
            // The class object is passed as the receiver, which reflection ignores when the method
            // is static.
            Object result = method.invoke(displayCutoutClass, flag);
            // A null result cannot be unboxed to a boolean, so it is raised as an explicit
            // exception instead.
            if (result == null) {
                throw new NullPointerException(TextDecoder2.decode(
                        new byte[]{},
                        138
                ));
            }
            return (Boolean) result;
        } catch (ClassNotFoundException | NoSuchMethodException exception) {
            // Only lookup failures end here, and the method then reports false.
            exception.printStackTrace();
        }

        return false;
    }
}
