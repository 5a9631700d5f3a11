/*
 * Acts on the photo-source choice: item 0 opens the image picker, and any other item starts the
 * camera.
 */
package com.hr.activity.local;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 选择照片来源：0 本地图片，1 拍照（拍到 sourceUri，之后裁剪）
 */
class PhotoChooserListener implements DialogInterface.OnClickListener {

	private final PostEventsActivity activity;

	PhotoChooserListener(PostEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.pickImage();
			return;
		}
		// Stored on the activity so the result handler can find the captured file later to crop
		// it.
		activity.sourceUri = activity.createPhotoUri();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.sourceUri);
		// Request code 17 is how the activity tells the camera result apart in onActivityResult.
		activity.startActivityForResult(intent, 17);
	}
}
