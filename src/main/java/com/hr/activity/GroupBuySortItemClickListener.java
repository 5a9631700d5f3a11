/*
 * Applies a first-level category as the filter. It clears any second-level choice, reloads the
 * right-hand column with that category's subcategories and requests page 1.
 */
package com.hr.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.hr.entity.Sort;

/**
 * 选一级分类：按它筛选并重取第一页，右列换成它的二级分类；没有二级分类就关闭弹出框
 */
class GroupBuySortItemClickListener implements OnItemClickListener {

	private final GroupBuyActivity activity;

	GroupBuySortItemClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Sort sort = activity.shopTypes.get(position);
		activity.sortIndex = position;
		// -1 and "-1" mean no subcategory, so the list is filtered by the whole category.
		activity.sort2Position = -1;
		activity.shopTypeId = sort.getCatid();
		activity.secondCatId = "-1";
		activity.secondShopTypes.clear();
		activity.secondShopTypes.addAll(sort.getTwocats());
		activity.sortAdapter.setSelectedPosition(position);
		activity.subSortAdapter.setSelectedPosition(-1);
		activity.sortText.setText(sort.getCatname());
		// The popup stays open while subcategories exist, so one can still be chosen.
		if (activity.secondShopTypes.isEmpty()) {
			activity.filterPopup.dismiss();
		}
		// Resetting the page makes the handler replace the list.
		activity.pageNo = 1;
		activity.requestGroupBuys();
	}
}
