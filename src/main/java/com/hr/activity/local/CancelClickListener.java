/*
 * Closes the photo-source dialog without further action.
 */
package com.hr.activity.local;

import android.content.DialogInterface;

/**
 * 关闭选择照片的对话框
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(PostEventsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
