/*
 * Removes the banner header from the group-buy list.
 */
package com.hr.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭广告
 */
class GroupBuyBannerCloseListener implements OnClickListener {

	private final GroupBuyActivity activity;

	GroupBuyBannerCloseListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The banner field stays set, so a later MSG_BANNER does not add the header again.
		activity.groupListView.removeHeaderView(activity.bannerLayout);
	}
}
