/*
 * Drives paging from the list's pull-to-refresh and load-more gestures.
 */
package com.hr.activity;

import com.hr.widgets.XListView.IXListViewListener;

/**
 * 下拉刷新重取第一页，查看更多取下一页
 */
class GroupBuyRefreshListener implements IXListViewListener {

	private final GroupBuyActivity activity;

	GroupBuyRefreshListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.requestGroupBuys();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so GroupBuyHandler appends because pageNo is no longer
		// 1.
		activity.pageNo++;
		activity.requestGroupBuys();
	}
}
