/*
 * Handles the favorite reply on the works page. The favorites value (1 here, 0 in the cancel
 * subclass) goes into the project only when the server answers code 200. The handler then redraws
 * the star from that stored flag and shows the server text.
 */
package com.hr.activity.personal.nailart;

import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 收藏的应答：成功后项目记为已收藏（取消收藏为未收藏），星标随之刷新
 */
class FavoriteAddCallback extends TextHttpResponseHandler {

	private final WorksDetailActivity activity;
	private final Message message;
	/**
	 * Flag written on success: 1 for favorited, 0 for not.
	 */
	private final int favorites;

	FavoriteAddCallback(WorksDetailActivity activity, Message message) {
		this(activity, message, 1);
	}

	FavoriteAddCallback(WorksDetailActivity activity, Message message, int favorites) {
		this.activity = activity;
		this.favorites = favorites;
		this.message = message;
		message.what = WorksDetailHandler.FAVORITE;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		// A non-200 code leaves the stored flag unchanged, so the redrawn star keeps its old
		// state.
		if (WorksDetailHandler.read(body, message) != null) {
			activity.projectResponse.data.setFavorites(favorites);
		}
		activity.handler.sendMessage(message);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		message.obj = WorksDetailHandler.NET_FAIL;
		activity.handler.sendMessage(message);
	}
}
