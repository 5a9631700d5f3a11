/*
 * Applies a sort order from the order popup, closes it and reloads page 1.
 */
package com.hr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.hr.adapter.OrderColAdapter;

import java.util.List;

/**
 * 选排序方式，重取第一页
 */
class GroupBuyOrderItemClickListener implements OnItemClickListener {

	/** 与数组 odercol 的各项对应："4" 默认，"1" 按距离（带坐标） */
	private static final String[] ORDER_COLS = { "4", "1" };
	/**
	 * ORDER_COLS and odercol are matched by position, so the popup list must have no more entries
	 * than ORDER_COLS, which has two.
	 */
	private final GroupBuyActivity activity;
	private final List<String> odercol;

	GroupBuyOrderItemClickListener(GroupBuyActivity activity, OrderColAdapter adapter,
			List<String> odercol) {
		this.activity = activity;
		this.odercol = odercol;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.orderCol = ORDER_COLS[position];
		// Records that the default order is no longer the one in effect.
		activity.defaultOrderShown = false;
		activity.distanceText.setText(odercol.get(position));
		activity.filterPopup.dismiss();
		activity.pageNo = 1;
		activity.requestGroupBuys();
	}
}
