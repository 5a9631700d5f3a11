/*
 * Stores the works-detail reply in the activity's projectResponse and then posts the message, so
 * the handler can hide the loading layer and show the data.
 */
package com.hr.activity.personal.nailart;

import android.os.Message;

import com.google.gson.Gson;
import com.hr.bean.response.ProjectDetailResult;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 作品详情的应答：存进 projectResponse，再交给 handler 显示
 */
final class ProjectDetailCallback extends TextHttpResponseHandler {

	private final WorksDetailActivity activity;
	private final Message message;

	ProjectDetailCallback(WorksDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		// Gson parses the whole body only for code 200; any other code leaves projectResponse as
		// it was.
		if (WorksDetailHandler.read(body, message) != null) {
			activity.projectResponse = new Gson().fromJson(body, ProjectDetailResult.class);
		}
		// statusCode takes the server code from read even when it is not 200.
		activity.statusCode = message.arg2;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
