package com.http.async.client;

import com.loopj.android.http.RequestParams;

/**
 * Stand-in for the async HTTP library's request params under this name: it is
 * com.loopj.android.http.RequestParams (put(key, value) is inherited).
 */
public class RequestParamMap extends RequestParams {
}
