/*
 * Stores the photography detail reply in the activity's detail field and then posts the message so
 * the handler can fill the page.
 */
package com.hr.activity.personal.photography;

import android.os.Message;

import com.hr.activity.personal.nailart.WorksDetailHandler;
import com.google.gson.Gson;
import com.hr.result.personal.ProjectDetailResult;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 作品详情的应答：存进 detail，再交给 handler 填充
 */
final class ProjectDetailCallback extends TextHttpResponseHandler {

	private final PhotographyDetailActivity activity;
	private final Message message;

	ProjectDetailCallback(PhotographyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		// Gson parses the whole body only for code 200; any other code leaves detail as it was.
		if (WorksDetailHandler.read(body, message) != null) {
			activity.detail = new Gson().fromJson(body, ProjectDetailResult.class);
		}
		// state takes the server code from read even when it is not 200.
		activity.state = message.arg2;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
