package com.hr.activity.personal.photography;

import android.os.Message;

import com.hr.activity.personal.nailart.WorksDetailHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 取消收藏的应答：成功后项目记为未收藏，星标随之刷新
 */
final class CancelFavoriteCallback extends TextHttpResponseHandler {

	private final PhotographyDetailActivity activity;
	private final Message message;

	CancelFavoriteCallback(PhotographyDetailActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
		message.what = ProjectDetailHandler.FAVORITE;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		if (WorksDetailHandler.read(body, message) != null) {
			activity.detail.project.setFavorites(0);
		}
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
