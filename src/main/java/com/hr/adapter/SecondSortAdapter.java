/*
 * Filter-list adapter that shows each SecondSort's category name, with the selection highlight
 * from SortAdapter.
 */
package com.hr.adapter;

import android.content.Context;

import com.hr.entity.SecondSort;

import java.util.List;

/**
 * 筛选弹出框的二级分类列表
 */
public class SecondSortAdapter extends SortAdapter {

	public SecondSortAdapter(Context context, List<SecondSort> list) {
		super(context, list);
	}

	@Override
	protected String getText(Object item) {
		// Items must be SecondSort objects, or this cast fails.
		return ((SecondSort) item).getCatname();
	}
}
