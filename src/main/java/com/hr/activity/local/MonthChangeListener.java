/*
 * Keeps the month wheel from going before the start month in the start year, and otherwise resizes
 * the day wheel to the chosen month's length. days is shared with YearChangeListener.
 */
package com.hr.activity.local;

import com.hr.wheelview.NumericWheelAdapter;
import com.hr.wheelview.WheelView;

import java.util.List;

/**
 * 月份改变：起始年份里不早于起始月份；按大小月及闰年重设“日”的天数
 */
class MonthChangeListener implements WheelView.OnWheelChangedListener {

	private final int year, month;
	private final WheelView year_wv, month_wv, day_wv;
	private final List<String> bigMonths, smallMonths;

	MonthChangeListener(PostEventsActivity activity, WheelView year_wv, int year, int month,
			WheelView month_wv, List<String> bigMonths, WheelView day_wv, List<String> smallMonths) {
		this.year_wv = year_wv;
		this.year = year;
		this.month = month;
		this.month_wv = month_wv;
		this.bigMonths = bigMonths;
		this.day_wv = day_wv;
		this.smallMonths = smallMonths;
	}

	/** 某年某月的天数：bigMonths 为大月，smallMonths 为小月，其余为二月 */
	static int days(int year, int month, List<String> bigMonths, List<String> smallMonths) {
		// The lists hold month numbers as strings, so month must be 1-based here, for example 1
		// for January.
		if (bigMonths.contains(String.valueOf(month))) {
			return 31;
		}
		if (smallMonths.contains(String.valueOf(month))) {
			return 30;
		}
		// Gregorian leap-year rule: 2024 and 2000 give 29, while 2023 and 1900 give 28.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Returns after snapping, so the day wheel is not resized on that change.
		if (year_wv.getCurrentItem() == 0 && month_wv.getCurrentItem() < month) {
			month_wv.setCurrentItem(month);
			return;
		}
		// The year wheel is an offset from the start year and the month wheel is 0-based. Year
		// item 0 of 2024 with month item 1 gives days(2024, 2) = 29.
		day_wv.setAdapter(new NumericWheelAdapter(1,
				days(year + year_wv.getCurrentItem(), month_wv.getCurrentItem() + 1, bigMonths, smallMonths)));
	}
}
