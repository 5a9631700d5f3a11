/*
 * Narrows the category filter to a subcategory, closes the popup and reloads page 1.
 */
package com.hr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.hr.entity.SecondSort;

/**
 * 选二级分类：在所选一级分类内按它筛选，关闭弹出框并重取第一页
 */
class GroupBuySubSortItemClickListener implements OnItemClickListener {

	private final GroupBuyActivity activity;

	GroupBuySubSortItemClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SecondSort secondSort = activity.secondShopTypes.get(position);
		activity.sort2Position = position;
		// Taken again from sortIndex, so the first-level id always matches the column the
		// subcategories came from.
		activity.shopTypeId = activity.shopTypes.get(activity.sortIndex).getCatid();
		activity.secondCatId = secondSort.getCatid();
		activity.sortText.setText(secondSort.getCatname());
		activity.filterPopup.dismiss();
		activity.pageNo = 1;
		activity.requestGroupBuys();
	}
}
