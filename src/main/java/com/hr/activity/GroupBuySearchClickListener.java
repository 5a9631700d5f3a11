/*
 * Opens the search page from the group-buy list.
 */
package com.hr.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 打开搜索页
 */
class GroupBuySearchClickListener implements OnClickListener {

	private final GroupBuyActivity activity;

	GroupBuySearchClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}
}
