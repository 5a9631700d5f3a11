/*
 * Main-thread UI step for the photography detail page. Reply callbacks store their data in the
 * activity, fill what, arg1 and the code and text, then post here. handleMessage updates the views
 * for that kind and then toasts msg.obj unless a branch returned early. Unlike the works page,
 * there is no address kind.
 */
package com.hr.activity.personal.photography;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hr.activity.personal.nailart.WorksDetailHandler;
import com.hr.util.AppUtil;
import com.zby.suzhou.dangshan.R;

/**
 * 摄影作品详情页的界面刷新：各回调存好应答后把消息交到这里，msg.obj 为要提示的文字；0 为无网络
 */
final class ProjectDetailHandler extends Handler {

	static final int DETAIL = 1;
	static final int FAVORITE = 2;
	static final int SERVICE_TIME = 3;
	static final int ORDER = 402;

	private final PhotographyDetailActivity activity;

	ProjectDetailHandler(PhotographyDetailActivity activity) {
		// Bound to the main looper, so network callbacks can post from any thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 无网络，没有发出请求：收起加载层和提交进度框
			activity.loadingLayout.setVisibility(View.GONE);
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// Replacing obj makes the final toast show the shared no-network text.
			msg.obj = WorksDetailHandler.NO_NETWORK;
			break;
		case DETAIL:
			activity.fillData();
			break;
		case FAVORITE:
			// The star is drawn from detail.project's stored flag, so detail and project must be
			// non-null when FAVORITE arrives.
			activity.favoriteView.setImageResource(activity.detail.project.isFavorites() == 1 ? R.drawable.xing
					: R.drawable.top_xing);
			break;
		case SERVICE_TIME:
			// fillData 的预取（refreshUI 为 false）不打扰用户
			if (msg.arg1 == 0) {
				return;
			}
			// With times stored, the simulated click opens the picker and the toast is skipped.
			if (activity.serviceTimeResult != null) {
				activity.findViewById(R.id.stime_layout).performClick();
				return;
			}
			break;
		case ORDER:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
		// A null or empty obj shows no toast.
		if (msg.obj != null && msg.obj.toString().length() > 0) {
			AppUtil.showToast(activity, msg.obj.toString());
		}
	}
}
