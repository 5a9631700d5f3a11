/*
 * Sends every request as an asynchronous POST through one shared AsyncHttpClient, joining
 * ApiConfig.BASE_URL with the given path.
 */
package com.hr.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 异步 POST 到 ApiConfig.BASE_URL + path，结果在主线程交给 handler。
 */
public class HttpUtil {

	/**
	 * A single client reused by all calls, so its settings apply to every request.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String path, RequestParams params,
			ResponseHandlerInterface handler) {
		client.post(ApiConfig.BASE_URL + path, params, handler);
	}

	/**
	 * Only forwards to post, with the same arguments.
	 */
	public static void request(String path, RequestParams params,
			ResponseHandlerInterface handler) {
		post(path, params, handler);
	}
}
