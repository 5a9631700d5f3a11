/*
 * Handles the address-list reply for the nail-art works page. It stores how many addresses came
 * back in the activity and then posts the prepared message to the activity's handler. The handler
 * opens the address picker only when refreshUI was set.
 */
package com.hr.activity.personal.nailart;

import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 地址列表的应答：addressIndex 记下地址个数；refreshUI 时随即打开选择或新增地址页
 */
final class AddressListCallback extends TextHttpResponseHandler {

	private final WorksDetailActivity activity;
	private final Message message;

	AddressListCallback(WorksDetailActivity activity, Message message, boolean refreshUI) {
		this.activity = activity;
		this.message = message;
		// Setting what and arg1 here tells the handler that this is an address reply and whether
		// to open the picker (arg1 1) or only keep the count (arg1 0).
		message.what = WorksDetailHandler.ADDRESS;
		message.arg1 = refreshUI ? 1 : 0;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		JSONObject json = WorksDetailHandler.read(body, message);
		// Only a code-200 reply with a data array changes the count. For example, three entries
		// set addressIndex to 3; any other reply leaves it as it was.
		if (json != null && json.optJSONArray("data") != null) {
			activity.addressIndex = json.optJSONArray("data").length();
		}
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
