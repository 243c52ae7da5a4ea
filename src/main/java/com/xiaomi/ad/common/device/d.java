/*
 * Keeps one lazily created shared instance that loads a provider class by reflection, looks up a
 * method taking a Context and fixes the id once in the constructor. The id lookup first asks an i
 * object, built from the application context, for a value. Only when that value is null is the
 * provider invoked, and its result is handed to i. a() returns the id fixed at construction.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import app.config.config.util.util.StringDecoder;
import app.config.config.util.util.StringDecoder2;

public class d {
	public static final String f;
	public static final String h;
	public static final String i;
	public static final String j;
	public Class<?> b;
	public Object a;
	public Method c;
	public i d;
	public String e;
	public static volatile d g;

	public d(final Context context) {
		final String s = StringDecoder.decode(new byte[0], 31);
		// The id provider is loaded by reflection; it may be missing at runtime
		try {
			// If the class is missing or cannot be instantiated, the fields stay null; the later
			// method lookup on a null class then fails inside its own catch, leaving c null.
			this.a = (this.b = Class.forName(s)).newInstance();
		} catch (Exception ex) {}
		this.c = this.a(this.b, StringDecoder2.decode(new byte[0], 166), new Class[] { Context.class });
		this.e = this.a(context);
	}

	private Method a(final Class<?> clazz, final String s, final Class<?>... array) {
		Method method = null;
		try {
			// Any lookup failure, including a null class, yields null instead of an exception.
			method = clazz.getMethod(s, array);
		} catch (Exception ex) {}
		return method;
	}

	public static d b(final Context context) {
		// Double-checked locking on the volatile g; only the first caller's context is used to
		// build the instance.
		if (g == null) {
			synchronized (d.class) {
				if (g == null) {
					g = new d(context);
				}
			}
		}
		return g;
	}

	private i c(final Context context) {
		if (this.d == null) {
			this.d = new i(context.getApplicationContext(), StringDecoder2.decode(new byte[0], 109));
		}
		return this.d;
	}

	private String a(final Context context) {
		// With a null context no id is computed and e stays null.
		if (context == null) {
			return null;
		}
		// Use the cached value if present, otherwise query the provider and cache the result
		String id = this.c(context).a(StringDecoder.decode(new byte[0], 37), (String) null);
		if (id == null) {
			id = this.a(context, this.c);
			this.c(context).b(StringDecoder.decode(new byte[0], 232), id);
		}
		// A result equal to this decoded marker counts as no id and becomes null.
		if (TextUtils.equals(id, StringDecoder.decode(new byte[0], 138))) {
			return null;
		}
		return id;
	}

	private String a(final Context context, final Method method) {
		// Returns different decoded fallbacks for a missing provider or method and for a failed
		// call or a non-String result.
		if (this.a != null && method != null) {
			try {
				final Object invoke = method.invoke(this.a, context);
				if (invoke instanceof String) {
					return (String) invoke;
				}
			} catch (Exception ex) {
				MLog.e(StringDecoder.decode(new byte[0], 104), StringDecoder2.decode(new byte[0], 200), ex);
			}
			return StringDecoder.decode(new byte[0], 135);
		}
		return StringDecoder.decode(new byte[0], 242);
	}

	public String a() {
		return this.e;
	}

	static {
		f = null;
		h = null;
		i = null;
		j = null;
	}
}
