package com.hr.activity.personal.photography;

import android.content.Intent;
import android.view.View;

import com.hr.activity.ImageTextShowActivity;

/**
 * 点幻灯片打开大图页，带上各张图片的说明
 */
final class SlideImageClickListener implements View.OnClickListener {

	private final PhotographyDetailActivity activity;

	SlideImageClickListener(PhotographyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ImageTextShowActivity.class)
				.putExtra("imgs", activity.imageUrls).putExtra("imgNotes", activity.introList));
	}
}
