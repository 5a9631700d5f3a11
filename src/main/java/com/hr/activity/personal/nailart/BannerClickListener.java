package com.hr.activity.personal.nailart;

import android.content.Intent;
import android.view.View;

import com.hr.activity.ImageTextShowActivity;

/**
 * 点轮播图打开大图页
 */
final class BannerClickListener implements View.OnClickListener {

	private final WorksDetailActivity activity;

	BannerClickListener(WorksDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ImageTextShowActivity.class).putExtra("imgs",
				activity.bannerUrls));
	}
}
