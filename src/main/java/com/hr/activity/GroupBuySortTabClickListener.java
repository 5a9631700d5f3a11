/*
 * Opens the filter popup with the category and subcategory lists when the sort tab is tapped.
 */
package com.hr.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 分类标签：高亮并弹出分类 / 二级分类两列表
 */
class GroupBuySortTabClickListener implements OnClickListener {

	private final GroupBuyActivity activity;
	private final View twoList;

	GroupBuySortTabClickListener(GroupBuyActivity activity, View twoList) {
		this.activity = activity;
		this.twoList = twoList;
	}

	@Override
	public void onClick(View v) {
		activity.highlightSortTab();
		// The area tab passes 2 here instead of 1.
		activity.showFilterPopup(activity.toplineText, twoList, 1);
	}
}
