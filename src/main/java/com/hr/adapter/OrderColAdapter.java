/*
 * Filter-list adapter whose items are the sort-option strings themselves.
 */
package com.hr.adapter;

import android.content.Context;

import java.util.List;

/**
 * 排序方式列表
 */
public class OrderColAdapter extends SortAdapter {

	public OrderColAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	protected String getText(Object item) {
		// The item already is the text to show.
		return (String) item;
	}
}
