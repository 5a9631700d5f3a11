/*
 * Parses the group-buy detail reply into the detail page's detailResponse, groupBuy and shopEntity
 * fields, then signals loadHandler to bind them. The signal is sent on parse errors and HTTP
 * failures too.
 */
package com.hr.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.hr.response.GroupBuyDetailResponse;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 团购详情回调：填入 detailResponse、groupBuy、shopEntity，再交给 loadHandler 绑定
 */
class GroupBuyDetailResponseHandler extends TextHttpResponseHandler
{
	private final GroupBuyDetailActivity activity;
	private final Message msg;

	GroupBuyDetailResponseHandler(GroupBuyDetailActivity activity, Message msg)
	{
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		try
		{
			// Gson maps the whole body. groupBuy comes from "data" and shopEntity from "shop".
			GroupBuyDetailResponse response = new Gson().fromJson(responseString, GroupBuyDetailResponse.class);
			activity.detailResponse = response;
			activity.groupBuy = response.data;
			activity.shopEntity = response.shop;
		}catch (Exception e)
		{
			// A bad body leaves the three fields as they were, for example still null on the first
			// load.
			e.printStackTrace();
		}
		// Sent whatever happened above, so loadHandler must cope with null fields.
		activity.loadHandler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		// Same message as on success, and the fields are left untouched.
		activity.loadHandler.sendMessage(msg);
	}
}
