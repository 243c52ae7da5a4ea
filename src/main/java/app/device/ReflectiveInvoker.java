/*
 * Loads a class by a name from Bridge.invoke and creates an instance with its no-argument
 * constructor. It then looks up a public method of that class that takes a Context. The lookup is
 * done once in the constructor, and invokeTarget can then call the method many times with the
 * stored Context.
 */
package app.device;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reflective Invoker
 * <p>
 * 功能: 使用反射调用方法
 */
public class ReflectiveInvoker {

    public Class targetClass;
    public Object targetInstance;
    public Method targetMethod;
    public final Context context;

    public ReflectiveInvoker(Context context) {
        this.context = context;

        // Failures here are swallowed and leave targetClass or targetInstance null. When
        // targetClass is null, the method lookup below also throws, is caught, and leaves
        // targetMethod null.
        try {
            String className = (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{});
            this.targetClass = Class.forName(className);
            this.targetInstance = targetClass.newInstance();
        } catch (Exception ignored) {
            // 忽略错误
        }

        try {
            String methodName = (String) Bridge.invoke(0x1000001, 0x0, 0x0, "", new byte[]{});
            this.targetMethod = targetClass.getMethod(methodName, Context.class);
        } catch (Exception ignored) {
            // 忽略错误
        }
    }

    /**
     * 通过反射调用目标方法
     */
    public String invokeTarget() {
        String result = null;

        // Both must be set. Otherwise null is returned, as it is when the call throws or returns
        // something other than a String.
        if (targetInstance != null && targetMethod != null) {
            try {
                result = (String) targetMethod.invoke(targetInstance, context);
            } catch (Exception ignored) {
                // 忽略错误
            }
        }

        return result;
    }
}
