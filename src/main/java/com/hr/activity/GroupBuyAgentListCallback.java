/*
 * Turns the area-list reply into an Aread[] and hands it to the list page's handler. Any parse
 * error or HTTP failure sets what to 0 instead, which GroupBuyHandler shows as a load failure.
 */
package com.hr.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.hr.entity.Aread;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 区域列表
 */
class GroupBuyAgentListCallback extends TextHttpResponseHandler {

	private final GroupBuyActivity activity;
	private final Message msg;

	GroupBuyAgentListCallback(GroupBuyActivity activity, Message msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		try {
			// Only the "agents" array is read, and the rest of the body is ignored.
			msg.obj = new Gson().fromJson(new JSONObject(body).getJSONArray("agents")
					.toString(), Aread[].class);
		} catch (Exception e) {
			// The Message keeps the what value the caller gave it unless parsing fails.
			msg.what = 0;
		}
		// Sent in every case, so the handler always gets exactly one reply per request.
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
