/*
 * Static UI helpers: short toasts, two-decimal prices, sizing a ListView to all its rows, and the
 * system share chooser.
 */
package com.hr.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class AppUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 价格保留两位小数 */
	public static String formatPrice(double price) {
		// Always gives two decimals with a leading zero: 5 gives 5.00, 0.5 gives 0.50, and 3.456
		// gives 3.46.
		return new DecimalFormat("0.00").format(price);
	}

	/** 按所有行的高度设置 ListView 高度（嵌在 ScrollView 中时使用） */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Inflates every row once just to measure it, so the cost grows with the number of
			// rows.
			View item = adapter.getView(i, null, listView);
			// UNSPECIFIED lets each row take its natural height.
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: 3 rows of 50px with 2px dividers give 150 +
		// 2*2 = 154.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** 用系统的分享选择框分享标题、描述、链接 */
	public static void showShareDialog(Context context, String url, String imagePath,
			String title, String desc) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text is the title, the description and the url on separate lines; the subject
		// carries the title alone.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
