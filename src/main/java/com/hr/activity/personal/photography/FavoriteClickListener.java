/*
 * Star button on the photography page. A guest is sent to login; a logged-in user toggles
 * according to detail.project's favorites flag.
 */
package com.hr.activity.personal.photography;

import android.content.Intent;
import android.view.View;

import com.hr.activity.LoginActivity;
import com.hr.util.AppUtil;
import com.hr.util.LoginUtil;

/**
 * 星标：需登录；已收藏则取消，否则收藏
 */
final class FavoriteClickListener implements View.OnClickListener {

	private final PhotographyDetailActivity activity;

	FavoriteClickListener(PhotographyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!LoginUtil.isLogin()) {
			AppUtil.showToast(activity, "请先登录");
			// The login page is opened with type "no" after the prompt.
			activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("type", "no"));
		} else if (activity.detail != null && activity.detail.project != null) {
			if (activity.detail.project.isFavorites() == 1) {
				activity.cancelFavorite();
			} else {
				activity.addFavorite();
			}
		}
	}
}
