/*
 * Row of dot images for a pager. setImgs and setCount must be called before setCurrentPage, which
 * rebuilds all the dots each time.
 */
package com.hr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的页码圆点
 */
public class PageControlView extends LinearLayout {

	private int selectedImg;
	private int normalImg;
	private int count;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgs(int selected, int normal) {
		selectedImg = selected;
		normalImg = normal;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrentPage(int page) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			// The dot at page uses the selected image; a page outside 0..count-1 leaves every dot
			// normal.
			dot.setImageResource(i == page ? selectedImg : normalImg);
			// This padding is in raw pixels, not dp.
			dot.setPadding(4, 0, 4, 0);
			addView(dot);
		}
	}
}
