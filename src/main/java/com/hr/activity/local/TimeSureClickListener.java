/*
 * Turns the five wheel positions into a "yyyy-MM-dd HH:mm" string and writes it to the start field
 * when timeTarget is 1, or otherwise to the end field. It then closes the time dialog.
 */
package com.hr.activity.local;

import android.view.View;

import com.hr.wheelview.WheelView;

/**
 * 确定时间：按 timeTarget 把“yyyy-MM-dd HH:mm”写入开始或结束时间，关闭对话框
 */
class TimeSureClickListener implements View.OnClickListener {

	private final PostEventsActivity activity;
	private final int year;
	private final WheelView year_wv, month_wv, day_wv, hour_wv, mins_wv;

	TimeSureClickListener(PostEventsActivity activity, WheelView year_wv, int year,
			WheelView month_wv, WheelView day_wv, WheelView hour_wv, WheelView mins_wv) {
		this.activity = activity;
		this.year_wv = year_wv;
		this.year = year;
		this.month_wv = month_wv;
		this.day_wv = day_wv;
		this.hour_wv = hour_wv;
		this.mins_wv = mins_wv;
	}

	@Override
	public void onClick(View v) {
		// Month and day wheels are 0-based, so they get +1. Start year 2024 with year item 1,
		// month item 0, day item 4, hour 9 and minute 5 gives "2025-01-05 09:05".
		String time = String.format("%d-%02d-%02d %02d:%02d", year + year_wv.getCurrentItem(),
				month_wv.getCurrentItem() + 1, day_wv.getCurrentItem() + 1,
				hour_wv.getCurrentItem(), mins_wv.getCurrentItem());
		(activity.timeTarget == 1 ? activity.startTimeView : activity.endTimeView).setText(time);
		activity.timePickerDialog.dismiss();
	}
}
