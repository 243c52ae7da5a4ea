// Stand-in for the Kotlin runtime's null checks (kotlin.jvm.internal.Intrinsics) under the names the code calls.
package RequestBuilder.ReflectUtil.cutout;

public final class DisplayCompat {

    public static void check(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void requireMethod(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
}
