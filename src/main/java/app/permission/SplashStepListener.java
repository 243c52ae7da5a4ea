/*
 * Callback for the outcome of the agreement step: accepted or refused.
 */
package app.permission;

public interface SplashStepListener {
	
	void onAgreed();
	
	void onRefused();

}
