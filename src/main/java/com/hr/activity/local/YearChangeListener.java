/*
 * Resizes the day wheel whenever the year changes, for February in leap years. When the start year
 * is selected and the chosen moment is earlier than the start time, it resets all four lower
 * wheels to the start values.
 */
package com.hr.activity.local;

import com.hr.wheelview.NumericWheelAdapter;
import com.hr.wheelview.WheelView;

import java.util.List;

/**
 * 年份改变：按年月重设“日”的天数；回到起始年份时，早于起始时间则回到起始时间
 */
class YearChangeListener implements WheelView.OnWheelChangedListener {

	private final int year, month, day, hour, min;
	private final WheelView year_wv, month_wv, day_wv, hour_wv, mins_wv;
	private final List<String> bigMonths, smallMonths;

	YearChangeListener(PostEventsActivity activity, int year, WheelView year_wv, WheelView month_wv,
			int month, WheelView day_wv, int day, WheelView hour_wv, int hour, WheelView mins_wv,
			int min, List<String> bigMonths, List<String> smallMonths) {
		this.year = year;
		this.year_wv = year_wv;
		this.month_wv = month_wv;
		this.month = month;
		this.day_wv = day_wv;
		this.day = day;
		this.hour_wv = hour_wv;
		this.hour = hour;
		this.mins_wv = mins_wv;
		this.min = min;
		this.bigMonths = bigMonths;
		this.smallMonths = smallMonths;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Resized first, so the comparison below uses a day index valid for the new year.
		day_wv.setAdapter(new NumericWheelAdapter(1, MonthChangeListener.days(
				year + year_wv.getCurrentItem(), month_wv.getCurrentItem() + 1, bigMonths, smallMonths)));
		// Packs month, day, hour and minute into one comparable number. 32 is larger than any day
		// count, so months never overlap. Month index 3, day 14, 9:00 gives ((96+14)*24+9)*60 =
		// 158940.
		long chosen = ((month_wv.getCurrentItem() * 32L + day_wv.getCurrentItem() + 1) * 24
				+ hour_wv.getCurrentItem()) * 60 + mins_wv.getCurrentItem();
		// With a start of month 3, day 15 and 9:00 the limit is 160380, so the 158940 example
		// above snaps back to the start time.
		if (year_wv.getCurrentItem() == 0 && chosen < ((month * 32L + day) * 24 + hour) * 60 + min) {
			month_wv.setCurrentItem(month);
			day_wv.setCurrentItem(day - 1);
			hour_wv.setCurrentItem(hour);
			mins_wv.setCurrentItem(min);
		}
	}
}
