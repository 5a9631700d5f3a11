/*
 * Adapter for a package's content lines. It inflates item_combo once per recycled row and fills
 * the name, quantity and price from the Combo at that position.
 */
package com.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hr.entity.Combo;
import com.zby.suzhou.dangshan.R;

import java.util.ArrayList;

/**
 * 套餐内容列表：名称、数量、价格
 */
public class ComboAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Combo> combos;

	public ComboAdapter(Context context, ArrayList<Combo> combos) {
		this.context = context;
		// The list is used as given; later changes show up after notifyDataSetChanged.
		this.combos = combos;
	}

	@Override
	public int getCount() {
		return combos.size();
	}

	@Override
	public Object getItem(int position) {
		return combos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and all three texts are overwritten below so no old
		// values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_combo, parent, false);
		}
		// Fields are read by key; the price gets the yuan suffix, so a price of 20 shows as 20元.
		Combo combo = combos.get(position);
		((TextView) convertView.findViewById(R.id.combo_name)).setText(combo.get("name"));
		((TextView) convertView.findViewById(R.id.combo_num)).setText(combo.get("num"));
		((TextView) convertView.findViewById(R.id.combo_price)).setText(combo.get("price") + "元");
		return convertView;
	}
}
