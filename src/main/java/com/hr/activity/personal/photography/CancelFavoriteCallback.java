/*
 * Same reply handling as favoriting, but it stores 0 on success so the star shows unfavorited.
 */
package com.hr.activity.personal.photography;

import android.os.Message;

/**
 * 取消收藏的应答：成功后项目记为未收藏，星标随之刷新
 */
final class CancelFavoriteCallback extends AddFavoriteCallback {

	CancelFavoriteCallback(PhotographyDetailActivity activity, Message message) {
		super(activity, message, 0);
	}
}
