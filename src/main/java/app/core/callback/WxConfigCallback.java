/*
 * Single-method listener handed one string through onWxAppid.
 */
package app.core.callback;

public interface WxConfigCallback {
	void onWxAppid(String result);
}
