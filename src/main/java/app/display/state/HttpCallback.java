/*
 * Single-method callback that receives an HttpResult, so a lambda can implement it.
 */
package app.display.state;

public interface HttpCallback {
    void onResult(HttpResult result);
}
