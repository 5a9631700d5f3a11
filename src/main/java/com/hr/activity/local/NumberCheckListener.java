/*
 * Toggles the participant-limit row and sets confineType to 1 or 0 from the yes/no radio group.
 */
package com.hr.activity.local;

import android.view.View;
import android.widget.RadioGroup;

import com.zby.suzhou.dangshan.R;

/**
 * 是否限制人数：选“有”时显示人数输入行
 */
class NumberCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final PostEventsActivity activity;

	NumberCheckListener(PostEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than R.id.yes counts as "no limit".
		boolean confine = checkedId == R.id.yes;
		activity.confineType = confine ? 1 : 0;
		activity.personLayout.setVisibility(confine ? View.VISIBLE : View.GONE);
	}
}
