/*
 * Starts submitting the event when the commit button is tapped.
 */
package com.hr.activity.local;

import android.view.View;

/**
 * 提交：在子线程中发送活动
 */
class CommitClickListener implements View.OnClickListener {

	private final PostEventsActivity activity;

	CommitClickListener(PostEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// submitEvent runs on a new background thread, so it has to report back through the
		// activity's handler, not through views.
		new Thread(activity::submitEvent).start();
	}
}
