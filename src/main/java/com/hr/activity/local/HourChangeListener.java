/*
 * Keeps the hour wheel from going before the start hour when the start date is selected.
 */
package com.hr.activity.local;

import com.hr.wheelview.WheelView;

/**
 * 小时改变：起始当天不早于起始小时
 */
class HourChangeListener implements WheelView.OnWheelChangedListener {

	private final int month, day, hour;
	private final WheelView year_wv, month_wv, day_wv, hour_wv;

	HourChangeListener(PostEventsActivity activity, WheelView year_wv, int year, WheelView month_wv,
			int month, WheelView day_wv, int day, int hour, WheelView hour_wv) {
		this.year_wv = year_wv;
		this.month_wv = month_wv;
		this.month = month;
		this.day_wv = day_wv;
		this.day = day;
		this.hour = hour;
		this.hour_wv = hour_wv;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Hour wheel indexes equal hour values. With start hour 9, picking 7 on the start day
		// snaps back to 9, while any other day allows any hour.
		if (year_wv.getCurrentItem() == 0 && month_wv.getCurrentItem() == month
				&& day_wv.getCurrentItem() == day - 1 && hour_wv.getCurrentItem() < hour) {
			hour_wv.setCurrentItem(hour);
		}
	}
}
