package app.core.pay.core;

/** A pay result as the minors' pay limit reads it: the pay bean, its status code and its price (fen, kept as textSize). */
public class AdCallbackImpl extends support.sdk.callback.model.AdCallbackImpl {

    public int getCode() {
        return getStatusCode();
    }

    public int getAmount() {
        return getTextSize();
    }
}
