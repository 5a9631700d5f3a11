/*
 * Supplies wheel item texts for the consecutive ints from min to max, both included, optionally
 * formatted.
 */
package com.hr.wheelview;

/**
 * 滚轮的数字数据：min 到 max，可按 format 格式化
 */
public class NumericWheelAdapter {

	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		// The range includes both ends: min 1 and max 12 give 12 items.
		return max - min + 1;
	}

	/** 第 index 项的文字，越界为 null */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// With format "%02d" and min 0, index 5 gives "05"; without a format it would give "5".
		return format == null ? String.valueOf(min + index) : String.format(format, min + index);
	}
}
