/*
 * Gets a number by reflection. Three strings from Bridge.invoke are decoded with TextCodec into a
 * class name, a method name and the method's String argument. The class is built through its
 * Context constructor, the declared method is made accessible and invoked, and the Double result
 * is truncated to an int and returned as a decimal string.
 */
package app.device;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective Number Provider
 * <p>
 * 功能: 通过反射调用方法取得数值
 */
public final class ReflectiveNumberProvider extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        // Any failure, including a null or non-Double result, leaves this at 0.0, so the handler
        // returns "0".
        double number = 0.0; // 默认值

        try {
            String encodedClassName = (String) Bridge.invoke(
                    0x1000001, 0x0, 0x0, "",
                    new byte[]{}
            );
            String className = new String(TextCodec.decode(encodedClassName));

            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object instance = constructor.newInstance(ctx);

            String encodedMethodName = (String) Bridge.invoke(
                    0x1000001, 0x0, 0x0, "",
                    new byte[]{}
            );
            String methodName = new String(TextCodec.decode(encodedMethodName));

            // getDeclaredMethod also finds private methods, but only those declared on the class
            // itself; setAccessible makes a private one callable.
            Method method = clazz.getDeclaredMethod(methodName, String.class);
            method.setAccessible(true);

            String encodedParam = (String) Bridge.invoke(
                    0x1000001, 0x0, 0x0, "",
                    new byte[]{}
            );
            String paramName = new String(TextCodec.decode(encodedParam));

            Object result = method.invoke(instance, paramName);
            number = (Double) result;

        } catch (Throwable ignored) {
            // 忽略错误，使用默认值
        }

        // The cast truncates toward zero: 3.9 gives "3" and -2.5 gives "-2". Values beyond the int
        // range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return Integer.toString((int) number);
    }
}
