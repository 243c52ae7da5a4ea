package app.device;

/**
 * Message Logger
 * <p>
 * 功能: 将消息交给 MessageSink
 */
public final class MessageLogger extends Handlers.Handler {

    @Override
    public Object handle(int opcode, long param, String message, Object misc) throws Throwable {
        MessageSink.accept(message);
        return null;
    }
}
