/*
 * Filter-list adapter that shows each Aread's area name, with the selection highlight from
 * SortAdapter.
 */
package com.hr.adapter;

import android.content.Context;

import com.hr.entity.Aread;

import java.util.List;

/**
 * 筛选弹出框的区域列表
 */
public class AreaAdapter extends SortAdapter {

	public AreaAdapter(Context context, List<Aread> list) {
		super(context, list);
	}

	@Override
	protected String getText(Object item) {
		// Items must be Aread objects, or this cast fails.
		return ((Aread) item).getAreaname();
	}
}
