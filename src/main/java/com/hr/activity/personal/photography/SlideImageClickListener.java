/*
 * Opens the full-size image page from the slideshow. The activity's imageUrls and introList go
 * together in a MomentsEntity inside the "mBundle" extra.
 */
package com.hr.activity.personal.photography;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hr.activity.ImageTextShowActivity;
import com.hr.entity.MomentsEntity;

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
		MomentsEntity entity = new MomentsEntity();
		// The whole list is sent, not only the image that was tapped. introList supplies the note
		// for each image.
		entity.setImgs(activity.imageUrls);
		entity.setImgNotes(activity.introList);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MomentsEntity", entity);
		activity.startActivity(new Intent(activity, ImageTextShowActivity.class).putExtra("mBundle", bundle));
	}
}
