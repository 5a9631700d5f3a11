/*
 * Adapter for the group-buy list. Each row shows the title, subtitle, formatted price, sold count
 * and distance. The image is loaded through FinalBitmap only when an SD card was found when the
 * adapter was built.
 */
package com.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hr.entity.GroupBuy;
import com.hr.util.AppUtil;
import com.hr.util.SdCardUtil;
import com.zby.suzhou.dangshan.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 团购列表
 */
public class GroupBuyAdapter extends BaseAdapter {

	private final Context context;
	private final List<GroupBuy> list;
	/** 没有SD卡时为空，只显示文字 */
	private FinalBitmap bitmapLoader;

	public GroupBuyAdapter(Context context, List<GroupBuy> list) {
		this.context = context;
		this.list = list;
		// The SD-card check runs once in the constructor; the loader is not created later even if
		// a card appears.
		SdCardUtil sdCard = new SdCardUtil();
		if (sdCard.hasSdCard()) {
			bitmapLoader = sdCard.createFinalBitmap(context);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only a new one is inflated from groupbuy_item.
		View view = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(R.layout.groupbuy_item, parent, false);
		GroupBuy groupBuy = list.get(position);
		((TextView) view.findViewById(R.id.gb_title)).setText(groupBuy.getTitle());
		((TextView) view.findViewById(R.id.gb_subtitle)).setText(groupBuy.getSubtitle());
		((TextView) view.findViewById(R.id.gb_price)).setText("¥"
				+ AppUtil.formatPrice(groupBuy.getPrice()));
		((TextView) view.findViewById(R.id.gb_sold)).setText("已售"
				+ groupBuy.getPurchasedcount());
		((TextView) view.findViewById(R.id.gb_distance)).setText(groupBuy.getDistance());
		// Without a loader, the image view is left untouched.
		if (bitmapLoader != null) {
			bitmapLoader.display((ImageView) view.findViewById(R.id.gb_image),
					groupBuy.getImage());
		}
		return view;
	}
}
