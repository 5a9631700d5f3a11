/*
 * RadioGroup that lays its children out left to right and wraps them onto new rows. onMeasure and
 * onLayout share flow: the first call only sums the row heights, and the second also places the
 * children.
 */
package com.hr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 可换行的单选组：单选按钮从左到右排列，一行放不下时换到下一行
 */
public class MultiLineRadioGroup extends RadioGroup {

	public MultiLineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckChangedListener(OnCheckedChangeListener listener) {
		setOnCheckedChangeListener(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children must be measured first, because flow reads their measured sizes.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Takes the full offered width; the height is the flowed height, limited by the parent's
		// spec.
		setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(r - l, true);
	}

	/** 按行排列子控件，返回总高度 */
	private int flow(int width, boolean place) {
		int x = getPaddingLeft(), y = getPaddingTop(), row = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// A child wider than the row still gets placed alone on a fresh row, because a wrap
			// happens only when something is already on the row.
			if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += row;
				row = 0;
			}
			if (place) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			row = Math.max(row, h);
		}
		// Each row is as tall as its tallest child: three children 60 wide in width 150 make two
		// rows.
		return y + row + getPaddingBottom();
	}
}
