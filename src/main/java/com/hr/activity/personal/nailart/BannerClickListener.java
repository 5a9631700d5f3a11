/*
 * Opens the full-size image page from the banner. All of the activity's bannerUrls are wrapped in
 * a MomentsEntity, which goes into a Bundle under "MomentsEntity" inside the "mBundle" extra.
 */
package com.hr.activity.personal.nailart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hr.activity.ImageTextShowActivity;
import com.hr.entity.MomentsEntity;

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
		// The whole banner list is sent, not only the image that was tapped.
		MomentsEntity entity = new MomentsEntity();
		entity.setImgs(activity.bannerUrls);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MomentsEntity", entity);
		activity.startActivity(new Intent(activity, ImageTextShowActivity.class).putExtra("mBundle", bundle));
	}
}
