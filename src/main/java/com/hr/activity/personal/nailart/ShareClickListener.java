/*
 * Opens the share dialog for the works-page project, passing showpic in both image slots and then
 * the title and intro.
 */
package com.hr.activity.personal.nailart;

import android.view.View;

import com.hr.entity.personaltailor.Project;
import com.hr.util.AppUtil;

/**
 * 分享作品：标题、介绍和作品图片
 */
final class ShareClickListener implements View.OnClickListener {

	private final WorksDetailActivity activity;

	ShareClickListener(WorksDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap before the detail reply is stored does nothing.
		if (activity.projectResponse != null && activity.projectResponse.data != null) {
			Project p = activity.projectResponse.data;
			AppUtil.showShareDialog(activity, p.getShowpic(), p.getShowpic(), p.getTitle(), p.getIntro());
		}
	}
}
