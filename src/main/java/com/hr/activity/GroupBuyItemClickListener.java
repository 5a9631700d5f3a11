/*
 * Opens the group-buy detail page for a tapped row. openDetail is shared with the banner click.
 */
package com.hr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.hr.entity.GroupBuy;

/**
 * 点一行团购打开团购详情（列表头尾不是团购，不响应）
 */
class GroupBuyItemClickListener implements OnItemClickListener {

	private final GroupBuyActivity activity;

	GroupBuyItemClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts header rows, so the tapped row's item is found without offset
		// arithmetic. A header or footer row fails the instanceof test, as does null.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GroupBuy) {
			openDetail(activity, ((GroupBuy) item).getShopid(), ((GroupBuy) item).getId());
		}
	}

	/**
	 * The extras are keyed "shopid" and "buyId", and the detail page must read them with the same
	 * case.
	 */
	static void openDetail(GroupBuyActivity activity, String shopId, String buyId) {
		Intent intent = new Intent(activity, GroupBuyDetailActivity.class);
		intent.putExtra("shopid", shopId);
		intent.putExtra("buyId", buyId);
		activity.startActivity(intent);
	}
}
