package app.device;

import android.content.Context;

/** Device id: read through the vendor's id class by reflection ({@link ReflectiveInvoker}). */
public final class ValueReader {

    public static ValueReader instance;

    public final ReflectiveInvoker invoker;

    public ValueReader(Context ctx) {
        invoker = new ReflectiveInvoker(ctx);
    }

    public static synchronized ValueReader getInstance(Context ctx) {
        if (instance == null) {
            instance = new ValueReader(ctx);
        }
        return instance;
    }

    public Object read() {
        return invoker.invokeTarget();
    }
}
