/*
 * Turns horizontal flings on the banner into page turns. It sets the slide animations on the
 * activity's flipper, moves it, and then tells the activity which way the banner went.
 */
package com.hr.activity.personal.nailart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.zby.suzhou.dangshan.R;

/**
 * 轮播图手势：横向滑过 120 像素以上时，从右往左看下一张，从左往右看上一张
 */
final class BannerGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final WorksDetailActivity activity;

	BannerGestureListener(WorksDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		ViewFlipper flipper = activity.bannerFlipper;
		// The distance is start X minus end X. A fling from 400 to 250 gives 150, which is over
		// 120, so next; 250 to 400 gives -150, so previous; a 100-pixel move returns false.
		if (e1.getX() - e2.getX() > 120) {
			// The animations are set before showNext so that this turn slides in the fling's
			// direction.
			flipper.setInAnimation(activity, R.anim.push_left_in);
			flipper.setOutAnimation(activity, R.anim.push_left_out);
			flipper.showNext();
			activity.nextBanner();
			return true;
		} else if (e1.getX() - e2.getX() < -120) {
			flipper.setInAnimation(activity, R.anim.push_right_in);
			flipper.setOutAnimation(activity, R.anim.push_right_out);
			flipper.showPrevious();
			activity.previousBanner();
			return true;
		}
		return false;
	}
}
