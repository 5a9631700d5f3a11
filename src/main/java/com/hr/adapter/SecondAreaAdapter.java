/*
 * Filter-list adapter that shows each SecondAread's business-area name, with the selection
 * highlight from SortAdapter.
 */
package com.hr.adapter;

import android.content.Context;

import com.hr.entity.SecondAread;

import java.util.List;

/**
 * 筛选弹出框的商圈列表
 */
public class SecondAreaAdapter extends SortAdapter {

	public SecondAreaAdapter(Context context, List<SecondAread> list) {
		super(context, list);
	}

	@Override
	protected String getText(Object item) {
		// Items must be SecondAread objects, or this cast fails.
		return ((SecondAread) item).getSqname();
	}
}
