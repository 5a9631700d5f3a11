/*
 * Main-thread UI step for the nail-art works page. Each reply callback stores its parsed data in
 * the activity, puts a kind in what, a flag in arg1, and the server code and text via read, then
 * posts here. handleMessage updates the views for that kind. Unless a branch returns early, it
 * finally toasts msg.obj. The photography callbacks reuse read and the text constants.
 */
package com.hr.activity.personal.nailart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hr.util.AppUtil;
import com.zby.suzhou.dangshan.R;

import org.json.JSONObject;

/**
 * 作品详情页的界面刷新：各回调存好应答后把消息交到这里，msg.obj 为要提示的文字；0 为无网络
 */
public final class WorksDetailHandler extends Handler {

	/**
	 * Values for msg.what. Kind 0, handled below, means no request was sent because there was no
	 * network.
	 */
	static final int DETAIL = 1;
	static final int FAVORITE = 2;
	static final int SERVICE_TIME = 3;
	static final int ADDRESS = 4;
	static final int ORDER = 402;
	public static final String NET_FAIL = "网络异常，请稍后重试";
	public static final String NO_NETWORK = "网络不可用，请检查网络";

	private final WorksDetailActivity activity;

	WorksDetailHandler(WorksDetailActivity activity) {
		// Bound to the main looper, so callbacks may post from any thread while the views are only
		// touched on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * 解析应答，code 放进 msg.arg2、提示放进 msg.obj；code 为 200 时返回应答，否则返回 null（摄影作品页也用）
	 */
	public static JSONObject read(String body, Message msg) {
		try {
			// Examples: {"code":200,"message":"ok"} gives arg2 200 and obj "ok" and returns json.
			// {"code":500} gives arg2 500, the default failure text and null. A body that is not
			// JSON sets only obj.
			JSONObject json = new JSONObject(body);
			msg.arg2 = json.getInt("code");
			msg.obj = json.optString("message", "获取失败！");
			return msg.arg2 == 200 ? json : null;
		} catch (Exception e) {
			msg.obj = "获取失败！";
			return null;
		}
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
			// Replacing obj makes the toast at the end show the no-network text.
			msg.obj = NO_NETWORK;
			break;
		case DETAIL:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showData();
			break;
		case FAVORITE:
			// Redraws the star from the stored flag, so projectResponse and its data must be
			// non-null by the time a FAVORITE message arrives.
			activity.favoriteButton.setImageResource(activity.projectResponse.data.isFavorites() == 1 ? R.drawable.xing
					: R.drawable.top_xing);
			break;
		case SERVICE_TIME:
			// 预取（refreshUI 为 false）时不打扰用户
			if (msg.arg1 == 0) {
				return;
			}
			// With times stored, the simulated click opens the picker and the toast is skipped.
			// Without them, the text is toasted.
			if (activity.timeSlotResponse != null) {
				activity.findViewById(R.id.stime_layout).performClick();
				return;
			}
			break;
		case ADDRESS:
			// A count other than -1 means a list was stored: the picker opens if arg1 is 1, and
			// there is no toast either way. While it is -1, the text below is shown.
			if (activity.addressIndex != -1) {
				if (msg.arg1 == 1) {
					activity.findViewById(R.id.saddr_layout).performClick();
				}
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
