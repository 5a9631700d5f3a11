/*
 * Turns horizontal flings on the photography slideshow into page turns. Each turn restarts the
 * activity's auto-slide timer, so the next automatic change comes 3 seconds after the swipe. The
 * flipper is then animated and the activity is told which way it moved.
 */
package com.hr.activity.personal.photography;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.zby.suzhou.dangshan.R;

/**
 * 幻灯片手势：横向滑过 120 像素以上时，从右往左看下一张，从左往右看上一张；
 * 自动翻页停下，3秒后再继续
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final PhotographyDetailActivity activity;

	GestureListener(PhotographyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		ViewFlipper flipper = activity.viewFlipper;
		// The distance is start X minus end X. From 400 to 250 gives 150, over 120, so next; 250
		// to 400 gives -150, so previous; a 100-pixel move returns false.
		if (e1.getX() - e2.getX() > 120) {
			restartAutoSlide();
			flipper.setInAnimation(activity, R.anim.push_left_in);
			flipper.setOutAnimation(activity, R.anim.push_left_out);
			flipper.showNext();
			activity.showNextImage();
			return true;
		} else if (e1.getX() - e2.getX() < -120) {
			restartAutoSlide();
			flipper.setInAnimation(activity, R.anim.push_right_in);
			flipper.setOutAnimation(activity, R.anim.push_right_out);
			flipper.showPrevious();
			activity.showPreviousImage();
			return true;
		}
		return false;
	}

	private void restartAutoSlide() {
		// A TimerTask cannot be scheduled again once it has been cancelled, so a fresh SlideTask
		// replaces it.
		activity.slideTask.cancel();
		activity.slideTask = activity.new SlideTask();
		// The first run comes after 3000 ms, then one every 3000 ms.
		activity.timer.schedule(activity.slideTask, 3000, 3000);
	}
}
