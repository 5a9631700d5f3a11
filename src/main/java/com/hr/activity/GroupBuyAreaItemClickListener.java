/*
 * Applies a chosen area as the filter on the group-buy list. It resets any sub-area choice,
 * reloads the right-hand column with that area's sub-areas, and requests page 1.
 */
package com.hr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.hr.entity.Aread;

/**
 * 选区域：不再用存储的默认区域，按它筛选并重取第一页，右列换成它的商圈；没有商圈就关闭弹出框
 */
class GroupBuyAreaItemClickListener implements OnItemClickListener {

	private final GroupBuyActivity activity;

	GroupBuyAreaItemClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Aread area = activity.areas.get(position);
		// From now on the user's pick overrides the stored default area.
		activity.useDefaultArea = false;
		activity.areaIndex = position;
		// -1 and "-1" mean no sub-area is chosen, so the list is filtered by the whole area.
		activity.secondAreaIndex = -1;
		activity.selectedAreaId = area.getAreaid();
		activity.sqId = "-1";
		activity.secondAreas.clear();
		activity.secondAreas.addAll(area.getSqs());
		activity.areaAdapter.setSelectedPosition(position);
		activity.subAreaAdapter.setSelectedPosition(-1);
		activity.areaText.setText(area.getAreaname());
		// Leaves the popup open when sub-areas exist, so one can still be picked from the
		// right-hand column.
		if (activity.secondAreas.isEmpty()) {
			activity.filterPopup.dismiss();
		}
		// Page 1 makes GroupBuyHandler replace the list rather than append to it.
		activity.pageNo = 1;
		activity.requestGroupBuys();
	}
}
