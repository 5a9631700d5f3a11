/*
 * Relays the server's reply to a favourite or unfavourite request to the detail page's
 * resultHandler, success or failure alike. The caller builds the Message, with its what value,
 * beforehand.
 */
package com.hr.activity;

import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 收藏或取消收藏回调：把服务器的回答交给 resultHandler
 */
class FavoriteResponseHandler extends TextHttpResponseHandler
{
	private final GroupBuyDetailActivity activity;
	private final Message msg;

	FavoriteResponseHandler(GroupBuyDetailActivity activity, Message msg)
	{
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		// Puts the raw body on the caller's Message, so the handler can tell the request apart by
		// its what value.
		msg.obj = responseString;
		activity.resultHandler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		// String concatenation turns a null body into the text "null", so resultHandler never
		// receives a null obj.
		onSuccess(statusCode, headers, "" + responseString);
	}
}
