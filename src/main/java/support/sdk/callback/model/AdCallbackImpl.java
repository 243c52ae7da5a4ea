package support.sdk.callback.model;

import app.order.pay.TextStyle;

/** The pay parameters and result that the pay channel hands on: the order bean {@link TextStyle} under this name. */
public class AdCallbackImpl extends TextStyle {
}
