/*
 * Opens the filter popup with the area and sub-area lists when the area tab is tapped.
 */
package com.hr.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 区域标签：高亮并弹出区域 / 商圈两列表
 */
class GroupBuyAreaTabClickListener implements OnClickListener {

	private final GroupBuyActivity activity;
	private final View twoList;

	GroupBuyAreaTabClickListener(GroupBuyActivity activity, View twoList) {
		this.activity = activity;
		this.twoList = twoList;
	}

	@Override
	public void onClick(View v) {
		activity.highlightAreaTab();
		// Anchored below toplineText. The sort tab passes 1 here instead of 2.
		activity.showFilterPopup(activity.toplineText, twoList, 2);
	}
}
