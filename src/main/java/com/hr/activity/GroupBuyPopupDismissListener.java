/*
 * Restores the three filter tabs' colours when a filter popup closes.
 */
package com.hr.activity;

import android.widget.PopupWindow.OnDismissListener;

/**
 * 弹出框关闭后三个标签恢复原色
 */
class GroupBuyPopupDismissListener implements OnDismissListener {

	private final GroupBuyActivity activity;

	GroupBuyPopupDismissListener(GroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.resetTabColors();
	}
}
