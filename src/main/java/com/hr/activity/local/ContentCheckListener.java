/*
 * Records the category id of the event type the user checks.
 */
package com.hr.activity.local;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 选中活动类型时记下分类ID
 */
class ContentCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final PostEventsActivity activity;

	ContentCheckListener(PostEventsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared selection gives an id with no matching child, so categoryId is left unchanged.
		View button = group.findViewById(checkedId);
		if (button != null) {
			// The button's position in the group indexes eventEntities, which
			// CategoryResponseCallback built in the same order.
			activity.categoryId = activity.eventEntities.get(group.indexOfChild(button)).getCatid();
		}
	}
}
