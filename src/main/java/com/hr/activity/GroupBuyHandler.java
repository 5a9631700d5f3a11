/*
 * Runs every reply for the group-buy list page on the main thread. Startup is chained: cached shop
 * types lead to the area request, and the area list leads to the first page request. what 0, set
 * by any callback on failure, falls to default, which shows a toast and ends the loading
 * indicator.
 */
package com.hr.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hr.entity.Aread;
import com.hr.entity.Banner;
import com.hr.entity.GroupBuy;
import com.hr.util.AppUtil;

import java.util.Collections;

/**
 * 团购列表页的消息：店铺分类已缓存、区域列表、一页团购、广告；0 为请求失败或数据有误。
 */
class GroupBuyHandler extends Handler {

	/**
	 * Shares its value with what 1, so the list callback's message must use this code.
	 */
	static final int MSG_PAGE = 1;
	private final GroupBuyActivity activity;

	GroupBuyHandler(GroupBuyActivity activity) {
		// Binds to the main looper, so callbacks from HTTP threads touch views only on the UI
		// thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case GroupBuyActivity.MSG_SHOP_TYPES:
			// 分类已存入 "shoptype"，与有缓存时的 onCreate 一样继续
			activity.loadCachedShopTypes();
			activity.requestAgentList();
			break;
		case GroupBuyActivity.MSG_AGENT_LIST:
			activity.areas.clear();
			Collections.addAll(activity.areas, (Aread[]) msg.obj);
			activity.secondAreas.clear();
			// An areaIndex outside the new list, such as 5 with 3 areas, leaves the sub-area
			// column empty.
			if (activity.areaIndex < activity.areas.size()) {
				activity.secondAreas.addAll(activity.areas.get(activity.areaIndex).getSqs());
			}
			activity.requestGroupBuys();
			break;
		case MSG_PAGE:
			// Page 1 replaces the list, and later pages, such as pageNo 3 from load-more, append
			// to it.
			if (activity.pageNo == 1) {
				activity.groupBuys.clear();
			}
			Collections.addAll(activity.groupBuys, (GroupBuy[]) msg.obj);
			activity.groupBuyAdapter.notifyDataSetChanged();
			activity.finishLoading();
			break;
		case GroupBuyActivity.MSG_BANNER:
			// 广告只加一次，关掉后不再出现
			if (activity.banner == null) {
				activity.banner = (Banner) msg.obj;
				// Without bitmapLoader the header is still added, but without its image.
				if (activity.bitmapLoader != null) {
					activity.bitmapLoader.display(activity.bannerView, activity.banner.getImage());
				}
				activity.groupListView.addHeaderView(activity.bannerLayout);
			}
			break;
		// Also catches any unexpected what code.
		default:
			AppUtil.showToast(activity, "加载失败，请稍后重试");
			activity.finishLoading();
		}
	}
}
