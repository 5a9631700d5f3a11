/*
 * Parses one page of group buys into a GroupBuy[] for GroupBuyHandler. If the reply carries a
 * "banner" object, it posts that banner as a separate MSG_BANNER message first.
 */
package com.hr.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.hr.entity.Banner;
import com.hr.entity.GroupBuy;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 一页团购；第一页可带广告（MSG_BANNER）
 */
class GroupBuyListCallback extends TextHttpResponseHandler {

	private final GroupBuyActivity activity;
	private final Message msg;

	GroupBuyListCallback(GroupBuyActivity activity, Message msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		try {
			JSONObject json = new JSONObject(body);
			Gson gson = new Gson();
			msg.obj = gson.fromJson(json.getJSONArray("groupbuys").toString(), GroupBuy[].class);
			// Posted before the page message to the same handler, so the banner is handled first.
			if (json.has("banner")) {
				activity.handler.obtainMessage(GroupBuyActivity.MSG_BANNER, gson.fromJson(json
						.getJSONObject("banner").toString(), Banner.class)).sendToTarget();
			}
		} catch (Exception e) {
			// A malformed banner also lands here, turning the whole page message into a failure
			// even when "groupbuys" parsed.
			msg.what = 0;
		}
		// The page message is always sent, whether as MSG_PAGE or as what 0.
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
