/*
 * Touch handler for a popup's content view: a finger lifted above the top of pop_layout closes the
 * popup. The photography page uses it as well.
 */
package com.hr.activity.personal.nailart;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.zby.suzhou.dangshan.R;

/**
 * 点在时间面板上方（弹出框外部）时关闭弹出框（摄影作品页也用）
 */
public class PopupTouchListener implements View.OnTouchListener {

	private final PopupWindow popup;

	public PopupTouchListener(PopupWindow popup, Activity activity) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP is checked, so a press that starts outside the panel but lifts inside it
		// keeps the popup open.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getY() < v.findViewById(R.id.pop_layout).getTop()) {
			popup.dismiss();
		}
		// Every touch is reported as consumed, whether or not the popup closed.
		return true;
	}
}
