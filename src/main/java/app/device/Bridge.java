package app.device;

import java.nio.charset.StandardCharsets;

/**
 * Entry of the device layer: opcode 0x1000001 hands a hidden string back as given (the bytes as UTF-8 text),
 * every other opcode goes to its provider in {@link Handlers}.
 */
public final class Bridge {

    public static final int HIDDEN_STRING = 0x1000001;

    public static final Handlers handlers = new Handlers();

    public static Object invoke(int opcode, int flags, long param, String message, Object misc) {
        if (opcode == HIDDEN_STRING) {
            return new String((byte[]) misc, StandardCharsets.UTF_8);
        }
        try {
            return handlers.dispatch(opcode, param, message, misc);
        } catch (Throwable t) {
            return null;
        }
    }
}
