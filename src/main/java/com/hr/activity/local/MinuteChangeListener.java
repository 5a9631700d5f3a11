/*
 * Keeps the minute wheel from going before the start minute when the start date and start hour are
 * selected.
 */
package com.hr.activity.local;

import com.hr.wheelview.WheelView;

/**
 * 分钟改变：起始当天的起始小时里不早于起始分钟
 */
class MinuteChangeListener implements WheelView.OnWheelChangedListener {

	private final int month, day, hour, min;
	private final WheelView year_wv, month_wv, day_wv, hour_wv, mins_wv;

	MinuteChangeListener(PostEventsActivity activity, WheelView year_wv, int year,
			WheelView month_wv, int month, WheelView day_wv, int day, WheelView hour_wv, int hour,
			int min, WheelView mins_wv) {
		this.year_wv = year_wv;
		this.month_wv = month_wv;
		this.month = month;
		this.day_wv = day_wv;
		this.day = day;
		this.hour_wv = hour_wv;
		this.hour = hour;
		this.min = min;
		this.mins_wv = mins_wv;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// All four wheels must match the start values. With start time 9:30, picking 9:10 snaps
		// the minutes to 30, and 10:10 is left alone.
		if (year_wv.getCurrentItem() == 0 && month_wv.getCurrentItem() == month
				&& day_wv.getCurrentItem() == day - 1 && hour_wv.getCurrentItem() == hour
				&& mins_wv.getCurrentItem() < min) {
			mins_wv.setCurrentItem(min);
		}
	}
}
