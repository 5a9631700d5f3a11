/*
 * Sends banner touches to the activity's gestureDetector first. Touches it does not consume become
 * a cancel that is handed to the flipper.
 */
package com.hr.activity.personal.nailart;

import android.view.MotionEvent;
import android.view.View;

/**
 * 轮播图的触摸交给手势识别，未识别的取消掉
 */
final class BannerTouchListener implements View.OnTouchListener {

	private final WorksDetailActivity activity;

	BannerTouchListener(WorksDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.gestureDetector.onTouchEvent(event)) {
			return true;
		}
		// This changes the event object itself, so the view's own handling after this false return
		// also sees ACTION_CANCEL.
		event.setAction(MotionEvent.ACTION_CANCEL);
		activity.bannerFlipper.onTouchEvent(event);
		return false;
	}
}
