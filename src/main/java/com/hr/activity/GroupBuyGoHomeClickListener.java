/*
 * Closes the group-buy list page.
 */
package com.hr.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回：关闭本页
 */
class GroupBuyGoHomeClickListener implements OnClickListener {

	private final GroupBuyActivity activity;

	GroupBuyGoHomeClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
