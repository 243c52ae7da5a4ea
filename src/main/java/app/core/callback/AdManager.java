package app.core.callback;

public interface AdManager {
	void onResult(String result);
}
