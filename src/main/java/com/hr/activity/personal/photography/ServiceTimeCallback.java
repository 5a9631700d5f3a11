/*
 * Handles the bookable-time reply for the photography page. Code-200 replies are parsed into
 * serviceTimeResult, and arg1 tells ProjectDetailHandler whether to open the time picker or only
 * keep the data.
 */
package com.hr.activity.personal.photography;

import android.os.Message;

import com.hr.activity.personal.nailart.WorksDetailHandler;
import com.google.gson.Gson;
import com.hr.result.personal.ServiceTimeResult;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 可预约时间的应答：存进 serviceTimeResult；refreshUI 为 true 时随即打开时间选择框
 */
final class ServiceTimeCallback extends TextHttpResponseHandler {

	private final PhotographyDetailActivity activity;
	private final Message message;

	/**
	 * As on the works page, refreshUI comes before the message in this constructor.
	 */
	ServiceTimeCallback(PhotographyDetailActivity activity, boolean refreshUI, Message message) {
		this.activity = activity;
		this.message = message;
		message.what = ProjectDetailHandler.SERVICE_TIME;
		message.arg1 = refreshUI ? 1 : 0;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		// A non-200 code keeps any earlier serviceTimeResult. The handler opens the picker
		// whenever that field is non-null.
		if (WorksDetailHandler.read(body, message) != null) {
			activity.serviceTimeResult = new Gson().fromJson(body, ServiceTimeResult.class);
		}
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
