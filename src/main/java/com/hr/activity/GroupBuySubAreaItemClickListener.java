/*
 * Narrows the area filter to one sub-area, closes the popup and reloads page 1.
 */
package com.hr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.hr.entity.SecondAread;

/**
 * 选商圈：在所选区域内按它筛选，关闭弹出框并重取第一页
 */
class GroupBuySubAreaItemClickListener implements OnItemClickListener {

	private final GroupBuyActivity activity;

	GroupBuySubAreaItemClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SecondAread secondArea = activity.secondAreas.get(position);
		activity.secondAreaIndex = position;
		// selectedAreaId keeps the value set by the area click, so both values narrow the request.
		activity.sqId = secondArea.getSqid();
		// The tab now shows the sub-area's name in place of the area's.
		activity.areaText.setText(secondArea.getSqname());
		activity.filterPopup.dismiss();
		activity.pageNo = 1;
		activity.requestGroupBuys();
	}
}
