/*
 * Grid adapter for bookable time slots. Each cell shows only the part of the slot text after the
 * first space and is colored by status: 0 is bookable, any other value is shown as full.
 */
package com.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hr.entity.personaltailor.ServiceTime;
import com.zby.suzhou.dangshan.R;

import java.util.List;

/**
 * 预约时间格子：可预约的用主题色，已约满的灰底灰字
 */
public class ServiceTimeAdapter extends BaseAdapter {

	private final Context context;
	private final List<ServiceTime> times;

	public ServiceTimeAdapter(Context context, List<ServiceTime> times) {
		this.context = context;
		this.times = times;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated service_time_item layout must be a TextView, since the row is cast to one.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.service_time_item, parent, false));
		ServiceTime time = times.get(position);
		String text = time.getServiceTime();
		// 日期在标签页上，格子里只显示时刻
		view.setText(text.substring(text.indexOf(' ') + 1));
		// Only status 0 counts as free; any other value gets the grey text and grey background.
		boolean free = time.getStatus() == 0;
		view.setTextColor(context.getResources().getColor(free ? R.color.person_stylecolor : R.color.hui));
		view.setBackgroundResource(free ? R.color.white : R.color.pop_backc_color);
		return view;
	}
}
