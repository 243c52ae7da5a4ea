/*
 * Single-method listener that is handed a CallbackResult.
 */
package app.core.callback;

public interface ResultCallback {

	void onResult(CallbackResult result);

}
