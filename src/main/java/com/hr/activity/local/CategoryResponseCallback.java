/*
 * Fills the event-type radio group from {"data":[...]}, keeping eventEntities in the same order as
 * the buttons. On any parse or build error, or on HTTP failure, it sends the caller's prepared
 * message to the activity handler instead.
 */
package com.hr.activity.local;

import android.os.Message;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hr.entity.EventEntity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 活动分类：{"data":[{"catid","catname"}]} 填入 eventEntities 和活动类型单选组；失败时把 message 交给 handler
 */
class CategoryResponseCallback extends TextHttpResponseHandler {

	private final PostEventsActivity activity;
	private final Message message;

	CategoryResponseCallback(PostEventsActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			// A body that is not a JSON object, or one whose "data" does not match, throws here
			// and goes to onFailure.
			EventEntity[] data = new Gson().fromJson(JsonParser.parseString(responseString)
					.getAsJsonObject().get("data"), EventEntity[].class);
			// Both are cleared before refilling, so button index i always matches eventEntities
			// index i, which ContentCheckListener relies on.
			activity.eventEntities.clear();
			activity.contentGroup.removeAllViews();
			for (EventEntity entity : data) {
				activity.eventEntities.add(entity);
				RadioButton button = new RadioButton(activity);
				button.setText(entity.getCatname());
				activity.contentGroup.addView(button);
			}
		} catch (Exception e) {
			onFailure(statusCode, headers, responseString, e);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// The message's what value is chosen by the caller, and only this path sends it.
		activity.handler.sendMessage(message);
	}
}
