/*
 * ListView with a header that grows as the user pulls down and a clickable footer that asks for
 * more rows. dispatchTouchEvent resizes the header and fires onRefresh when the user releases past
 * refreshHeight; a footer click fires onLoadMore. The owner must call stopRefresh and stopLoadMore
 * when its work ends, because the refreshing and loading flags block repeat calls until then.
 */
package com.hr.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、底部“查看更多”加载下一页的列表
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView headerText;
	private final TextView footerText;
	/** 下拉超过这个高度松开即刷新 */
	private final int refreshHeight;
	private IXListViewListener listener;
	private String refreshTime = "";
	private float lastY;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60dp converted to pixels for this screen.
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		LinearLayout header = new LinearLayout(context);
		// The header text starts at height 0, so nothing shows until the user pulls.
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		// loading blocks repeated clicks until stopLoadMore clears it.
		footerText.setOnClickListener(v -> {
			if (!loading && listener != null) {
				loading = true;
				footerText.setText("正在加载...");
				listener.onLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// Sets the first footer text and clears loading.
		stopLoadMore();
	}

	public void setPullLoadEnable(boolean enable) {
		footerText.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped to 0, so a pull back up collapses the header without going
		// below zero.
		headerText.getLayoutParams().height = Math.max(0, height);
		headerText.setText((refreshing ? "正在刷新..." : height > refreshHeight ? "松开刷新"
				: "下拉刷新") + "\n最近更新：" + refreshTime);
		headerText.requestLayout();
	}

	/** 所有触摸都经过这里，手指落在广告等子控件上时也能下拉 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int height = headerText.getLayoutParams().height;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Uses raw screen Y, so the header growing does not change the measured finger
			// movement.
			float dy = ev.getRawY() - lastY;
			if (getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// The header grows by half the finger movement: a 100px pull adds 50px.
				setHeaderHeight(height + (int) (dy / 2));
			}
		} else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			// Any event other than down or move, such as up or cancel, counts as a release.
			if (!refreshing && height > refreshHeight && listener != null) {
				refreshing = true;
				listener.onRefresh();
			}
			if (height > 0) {
				// While refreshing, the header stays at refreshHeight until stopRefresh; otherwise
				// it collapses to 0.
				setHeaderHeight(refreshing ? refreshHeight : 0);
			}
		}
		lastY = ev.getRawY();
		return super.dispatchTouchEvent(ev);
	}
}
