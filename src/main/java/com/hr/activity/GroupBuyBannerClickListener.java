/*
 * Opens the group-buy detail page for the banner currently shown in the list header.
 */
package com.hr.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点广告打开它指向的团购
 */
class GroupBuyBannerClickListener implements OnClickListener {

	private final GroupBuyActivity activity;

	GroupBuyBannerClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// banner is set in GroupBuyHandler before the header is added, so it is non-null whenever
		// this view can be tapped.
		GroupBuyItemClickListener.openDetail(activity, activity.banner.getShopid(),
				activity.banner.getBuyid());
	}
}
