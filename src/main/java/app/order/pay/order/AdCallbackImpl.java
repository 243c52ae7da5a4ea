package app.order.pay.order;

/** The order result built from a stored record: the pay bean under this name. */
public class AdCallbackImpl extends support.sdk.callback.model.AdCallbackImpl {
}
