package app.core.callback;

public interface AdManager {
	void onWxAppid(String result);
}
