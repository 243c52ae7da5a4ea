/*
 * Supplies a device id by delegating to the shared d instance, while a() checks that l.a returns
 * non-empty text for two decoded keys; both string fields are always null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import app.config.config.util.util.StringDecoder;

public class c extends a {
	public static final String a;
	public static final String b;

	public static boolean a() {
		return (!TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[0], 194)))) && (!TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[0], 138))));
	}

	@Override
	public String a(final Context context) {
		return d.b(context).a();
	}

	static {
		a = null;
		b = null;
	}
}
