package app.core.callback;

public interface AppHolder {

	void accept(CallbackResult result);

}
