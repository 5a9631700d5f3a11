package com.c.a.a;

import com.loopj.android.http.RequestParams;

/**
 * Stand-in for the obfuscated request-params class of the async HTTP library: hands on to
 * com.loopj.android.http.RequestParams.
 */
public class ab extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}
}
