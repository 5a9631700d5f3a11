/*
 * Base adapter for the filter lists. Each row is a filter_item TextView with the item's text. The
 * row at selectedPosition is drawn with the theme color on white, and all others grey on the popup
 * background. Subclasses only override getText to show their own item type.
 */
package com.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hr.entity.Sort;
import com.zby.suzhou.dangshan.R;

import java.util.List;

/**
 * 筛选弹出框的一级分类列表；选中的一行高亮。其他筛选列表继承它，只换显示的文字。
 */
public class SortAdapter extends BaseAdapter {

	private final Context context;
	private final List<?> list;
	/**
	 * -1 means no row is highlighted; this is the state until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public SortAdapter(Context context, List<?> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// The redraw is needed because the highlight is only applied in getView.
		notifyDataSetChanged();
	}

	protected String getText(Object item) {
		// By default items must be Sort objects; subclasses with other item types override this.
		return ((Sort) item).getCatname();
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
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater
				.from(context).inflate(R.layout.filter_item, parent, false));
		view.setText(getText(list.get(position)));
		// Each recycled row gets both color and background again, so a row that was highlighted
		// before is reset.
		boolean selected = position == selectedPosition;
		view.setTextColor(context.getResources().getColor(
				selected ? R.color.person_stylecolor : R.color.hui));
		view.setBackgroundResource(selected ? R.color.white : R.color.pop_backc_color);
		return view;
	}
}
