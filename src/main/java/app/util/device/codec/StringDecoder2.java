package app.util.device.codec;

import app.util.device.codec.base64.Base64Util;

public final class StringDecoder2 {
	public static final String decrypt(byte[] src, int key) {
		// Base64-decodes the input, then applies the XOR decoding.
		return StringDecoder.decode(Base64Util.decode(src, 0), key);
	}
}
