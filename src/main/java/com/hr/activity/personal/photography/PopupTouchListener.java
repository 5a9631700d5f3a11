/*
 * Same outside-tap dismissal as the nail-art page, kept package-private for the photography page.
 */
package com.hr.activity.personal.photography;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 点在时间面板上方（弹出框外部）时关闭弹出框，与美甲作品页相同
 */
final class PopupTouchListener extends com.hr.activity.personal.nailart.PopupTouchListener {

	PopupTouchListener(PopupWindow popup, Activity activity) {
		super(popup, activity);
	}
}
