/*
 * Shows the outcome of event submission and category loading on the main thread. It closes the
 * page only on success.
 */
package com.hr.activity.local;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hr.util.AppUtil;

/**
 * 显示提交结果：0 无网络，1 请求失败，MSG_SUCCESS 成功并离开页面，MSG_FAILURE 提交失败
 */
class EventMessageHandler extends Handler {

	private final PostEventsActivity activity;

	EventMessageHandler(PostEventsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			AppUtil.showToast(activity, "网络不可用，请检查网络");
			break;
		case 1:
			AppUtil.showToast(activity, "服务器连接失败，请稍后重试");
			break;
		case PostEventsActivity.MSG_SUCCESS:
			// A null messageEntity marks a new event, and otherwise an existing one is being
			// edited.
			AppUtil.showToast(activity, activity.messageEntity == null ? "发布成功" : "修改成功");
			activity.finish();
			break;
		case PostEventsActivity.MSG_FAILURE:
			AppUtil.showToast(activity, "提交失败，请稍后重试");
			break;
		}
	}
}
