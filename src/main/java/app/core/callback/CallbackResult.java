package app.core.callback;

import java.util.HashMap;

public class CallbackResult {

	public int getCode() {
		throw null;
	}

	public String getMessage() {
		throw null;
	}

	public void setParams(HashMap<String, String> map) {
		throw null;
	}

}
