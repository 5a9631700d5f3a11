/*
 * Opens the share dialog for the photography project, passing showpic in both image slots and then
 * the title and intro.
 */
package com.hr.activity.personal.photography;

import android.view.View;

import com.hr.entity.personaltailor.Project;
import com.hr.util.AppUtil;

/**
 * 分享作品：标题、介绍和作品图片
 */
final class ShareClickListener implements View.OnClickListener {

	private final PhotographyDetailActivity activity;

	ShareClickListener(PhotographyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap before the detail reply is stored does nothing.
		if (activity.detail != null && activity.detail.project != null) {
			Project p = activity.detail.project;
			AppUtil.showShareDialog(activity, p.getShowpic(), p.getShowpic(), p.getTitle(), p.getIntro());
		}
	}
}
