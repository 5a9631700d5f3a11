/*
 * Same reply handling as favoriting, but it stores 0 on success so the star shows unfavorited.
 */
package com.hr.activity.personal.nailart;

import android.os.Message;

/**
 * 取消收藏的应答：成功后项目记为未收藏，星标随之刷新
 */
final class FavoriteCancelCallback extends FavoriteAddCallback {

	FavoriteCancelCallback(WorksDetailActivity activity, Message message) {
		super(activity, message, 0);
	}
}
