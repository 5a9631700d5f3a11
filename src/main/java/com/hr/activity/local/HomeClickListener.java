/*
 * Closes the event page from the title-bar back button.
 */
package com.hr.activity.local;

import android.view.View;

/**
 * 标题栏返回
 */
class HomeClickListener implements View.OnClickListener {

	private final PostEventsActivity activity;

	HomeClickListener(PostEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
