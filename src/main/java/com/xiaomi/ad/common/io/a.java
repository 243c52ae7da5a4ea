/*
 * File helpers: an existence check, text writing with a decoded suffix appended, reading a whole
 * file into a String, and byte writing that removes the file on failure. Streams are closed
 * through b.a, which ignores close errors.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config.config.util.util.StringDecoder;
import app.config.config.util.util.StringDecoder2;

public final class a {
	public static final String a;

	public static boolean a(final String pathname) {
		return !TextUtils.isEmpty(pathname) && new File(pathname).exists();
	}

	public static boolean a(final String s, final File file) {
		// A null string returns false; otherwise the text and suffix are encoded with the default
		// charset.
		return s != null && a((s + StringDecoder.decode(new byte[] { 76 }, 70)).getBytes(), file);
	}

	public static String a(final File file) {
		if (file == null) {
			return null;
		}
		FileInputStream fileInputStream = null;
		String s = null;
		try {
			fileInputStream = new FileInputStream(file);
			// Sizes the buffer from available() and makes a single read, so the result relies on
			// that estimate and one read; an IOException returns null.
			final byte[] buffer = new byte[fileInputStream.available()];
			fileInputStream.read(buffer);
			s = new String(buffer);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			b.a((Closeable) fileInputStream);
		}
		return s;
	}

	public static boolean a(final byte[] array, final File file) {
		// A null array returns false without opening the file.
		if (array == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(array);
			out.flush();
			return true;
		} catch (Exception ex) {
			MLog.e(a, StringDecoder2.decode(new byte[0], 245), ex);
			// Deletes a partly written file so a failed write leaves no truncated content behind.
			if (file.exists()) {
				file.delete();
			}
			return false;
		} finally {
			b.a(out);
		}
	}

	static {
		a = StringDecoder.decode(new byte[] { -125 }, 226);
	}
}
