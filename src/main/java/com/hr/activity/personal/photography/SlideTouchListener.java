/*
 * Sends slideshow touches to the activity's gestureDetector first. Touches it does not consume
 * become a cancel that is handed to the flipper.
 */
package com.hr.activity.personal.photography;

import android.view.MotionEvent;
import android.view.View;

/**
 * 幻灯片的触摸交给手势识别，未识别的取消掉
 */
final class SlideTouchListener implements View.OnTouchListener {

	private final PhotographyDetailActivity activity;

	SlideTouchListener(PhotographyDetailActivity activity) {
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
		activity.viewFlipper.onTouchEvent(event);
		return false;
	}
}
