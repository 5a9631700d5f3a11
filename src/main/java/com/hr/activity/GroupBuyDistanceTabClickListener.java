/*
 * Shows the sort-order list as a dropdown under the tab bar. A new PopupWindow is built on each
 * tap and stored as filterPopup, so the order item listener can dismiss it.
 */
package com.hr.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 排序标签：高亮并弹出 showOrderPopup 建好的排序列表
 */
class GroupBuyDistanceTabClickListener implements OnClickListener {

	private final GroupBuyActivity activity;

	GroupBuyDistanceTabClickListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.highlightDistanceTab();
		// Must run before the PopupWindow is built, because it prepares orderListView, which
		// becomes the popup's content.
		activity.showOrderPopup();
		// Focusable, so a tap outside dismisses it. It replaces any earlier popup held in
		// filterPopup.
		activity.filterPopup = new PopupWindow(activity.orderListView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A transparent background lets PopupWindow handle outside touches and the back key.
		activity.filterPopup.setBackgroundDrawable(new ColorDrawable(0));
		// Restores the tab colours however the popup closes.
		activity.filterPopup.setOnDismissListener(new GroupBuyPopupDismissListener(activity));
		activity.filterPopup.showAsDropDown(activity.toplineText);
	}
}
