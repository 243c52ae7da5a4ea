package gamesdk.core.api;

/** A result for the game, posted on EventBus: the code says which call it answers, the args carry the answer. */
public class SdkEvent {
    private final int code;
    private final Object[] args;

    public SdkEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
