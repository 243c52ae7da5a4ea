/*
 * Holds a numeric code, a message and extra string parameters, and flattens them into one string
 * map under the keys code and message.
 */
package app.core.callback;

import java.util.HashMap;

public class CallbackResult {

	private final int code;

	private final String message;

	private HashMap<String, String> params = new HashMap<>();

	public CallbackResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Keeps the passed map itself, so later changes to it show up in what setData writes.
	 */
	public void setParams(HashMap<String, String> map) {
		params = map;
	}

	/** Puts the result into the given map: its code, its message and its data. */
	public void setData(HashMap<String, String> data) {
		data.put("code", String.valueOf(code));
		data.put("message", message);
		// Parameters are added last, so a parameter named code or message overwrites that entry.
		data.putAll(params);
	}

	public HashMap<String, String> getData() {
		HashMap<String, String> data = new HashMap<>();
		setData(data);
		return data;
	}

}
