/*
 * Keeps the day wheel from going before the start day when the start year and start month are
 * selected.
 */
package com.hr.activity.local;

import com.hr.wheelview.WheelView;

/**
 * 日改变：起始年月里不早于起始日
 */
class DayChangeListener implements WheelView.OnWheelChangedListener {

	private final int month, day;
	private final WheelView year_wv, month_wv, day_wv;

	DayChangeListener(PostEventsActivity activity, WheelView year_wv, int year, WheelView month_wv,
			int month, int day, WheelView day_wv) {
		this.year_wv = year_wv;
		this.month_wv = month_wv;
		this.month = month;
		this.day = day;
		this.day_wv = day_wv;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Year item 0 is the start year, and month is compared as a wheel index. The day wheel is
		// 0-based, so with start day 15, picking day 10 (index 9) snaps to index 14.
		if (year_wv.getCurrentItem() == 0 && month_wv.getCurrentItem() == month
				&& day_wv.getCurrentItem() < day - 1) {
			day_wv.setCurrentItem(day - 1);
		}
	}
}
