/*
 * Byte and stream helpers: reading a stream fully into bytes, hex-encoding a byte array and
 * closing a Closeable while ignoring errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.config.config.util.util.StringDecoder;

public final class b {


	public static byte[] a(final InputStream inputStream) {

		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		try {
			int n;
			// Stops at the first read returning 0 or -1; the stream is closed in finally, so
			// callers cannot reuse it.
			while ((n = inputStream.read(buffer, 0, 8192)) > 0) {
				byteArrayOutputStream.write(buffer, 0, n);
			}
			return byteArrayOutputStream.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any read error yields null, not a partial array.
			return null;
		} finally {
			a((Closeable) inputStream);
			a(byteArrayOutputStream);
		}
	}

	public static String a(final byte[] array) {
		if (array == null) {
			// Null input gives an empty string.
			return "";
		}
		final StringBuilder sb = new StringBuilder();
		for (int length = array.length, i = 0; i < length; ++i) {
			// Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "ff"; a one-digit
			// result such as "a" gets a decoded prefix until it is two characters long.
			String string = Integer.toHexString(array[i] & 0xFF);
			while (string.length() < 2) {
				string = StringDecoder.decode(new byte[] { -73 }, 135) + string;
			}
			sb.append(string);
		}
		return sb.toString();
	}

	public static void a(final Closeable closeable) {
		if (closeable != null) {
			try {
				// Close errors are swallowed, so cleanup in finally blocks cannot replace the main
				// result.
				closeable.close();
			} catch (Exception ex) {}
		}
	}
}
