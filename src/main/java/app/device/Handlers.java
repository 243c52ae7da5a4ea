/*
 * Maps int opcodes to Handler objects in a SparseArray that the constructor fills. dispatch looks
 * up the opcode and calls that object's handle. Bridge sends here every opcode except its
 * hidden-string opcode, and it turns any Throwable into null. Each Handler instance is created
 * once and reused for every call with its opcode.
 */
package app.device;

import android.util.SparseArray;

/**
 * Opcode table of the device providers: each opcode answers through one Handler.
 */
public class Handlers {

    /**
     * Gets the opcode as well, so one Handler class could serve more than one entry.
     */
    public static abstract class Handler {
        public abstract Object handle(int opcode, long param, String message, Object misc) throws Throwable;
    }

    /**
     * The values run one after another from Bridge.HIDDEN_STRING (0x1000001), so a new opcode must
     * not reuse any of 0x1000001 to 0x100000a.
     */
    public static final int PACKAGE_NAME = 0x1000002;
    public static final int VERSION_CODE = 0x1000003;
    public static final int VERSION_NAME = 0x1000004;
    public static final int DEBUGGABLE = 0x1000005;
    public static final int DEVICE_ID = 0x1000006;
    public static final int APP_ID = 0x1000007;
    public static final int SYNC_COUNTER = 0x1000008;
    public static final int REFLECTIVE_NUMBER = 0x1000009;
    public static final int MESSAGE = 0x100000a;

    /**
     * Public and mutable. A later put with an existing opcode replaces its Handler.
     */
    public final SparseArray<Handler> table = new SparseArray<>();

    public Handlers() {
        table.put(PACKAGE_NAME, new PackageNameProvider());
        table.put(VERSION_CODE, new VersionCodeProvider());
        table.put(VERSION_NAME, new VersionNameProvider());
        table.put(DEBUGGABLE, new DebuggableCheck());
        table.put(DEVICE_ID, new DeviceIdProvider());
        table.put(APP_ID, new AppIdProvider());
        table.put(SYNC_COUNTER, new SyncCounterProvider());
        table.put(REFLECTIVE_NUMBER, new ReflectiveNumberProvider());
        table.put(MESSAGE, new MessageLogger());
    }

    /** Hands the call to the opcode's Handler; an unknown opcode answers null. */
    public Object dispatch(int opcode, long param, String message, Object misc) throws Throwable {
        // SparseArray.get returns null for a missing key. For example, 0x100000b finds no entry,
        // and dispatch returns null without calling anything.
        Handler handler = table.get(opcode);
        return handler == null ? null : handler.handle(opcode, param, message, misc);
    }
}
