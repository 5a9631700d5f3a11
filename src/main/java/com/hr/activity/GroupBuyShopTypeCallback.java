/*
 * Checks that the reply contains a "shoptype" array and stores the whole body in preferences under
 * "shoptype". It then signals the handler, which reads the cache back and continues loading.
 */
package com.hr.activity;

import android.os.Message;

import com.hr.util.PreferenceUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 店铺分类：是正确的 JSON 才原样存入 "shoptype"
 */
class GroupBuyShopTypeCallback extends TextHttpResponseHandler {

	private final GroupBuyActivity activity;
	private final Message msg;

	GroupBuyShopTypeCallback(GroupBuyActivity activity, Message msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		try {
			// Only checks that the array is there. The parsed value is discarded.
			new JSONObject(body).getJSONArray("shoptype");
			PreferenceUtil.putString("shoptype", body);
		} catch (Exception e) {
			// Nothing is stored, and what 0 stops the startup chain with a failure toast.
			msg.what = 0;
		}
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}
}
