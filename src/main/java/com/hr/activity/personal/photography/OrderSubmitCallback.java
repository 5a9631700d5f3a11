/*
 * Posts the photography order reply to ProjectDetailHandler. The handler dismisses the progress
 * dialog for ORDER messages and toasts either the server text or the network-failure text.
 */
package com.hr.activity.personal.photography;

import android.os.Message;

import com.hr.activity.personal.nailart.WorksDetailHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 下单的应答：关掉进度框，提示服务器的结果
 */
final class OrderSubmitCallback extends TextHttpResponseHandler {

	private final PhotographyDetailActivity activity;
	private final Message message;

	/**
	 * message.what is not set here, so the handler branch is whatever the message was created
	 * with.
	 */
	OrderSubmitCallback(PhotographyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		// The return value is ignored; only the code and text written into message are used.
		WorksDetailHandler.read(body, message);
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
