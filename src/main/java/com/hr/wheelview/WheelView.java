/*
 * Custom view that draws a vertical number wheel from a NumericWheelAdapter. onDraw paints the
 * current item and two neighbours on each side. onTouchEvent turns vertical drags into item steps,
 * and setCurrentItem wraps or clamps the index and then tells the listeners. setAdapter must come
 * before setCurrentItem, because the index math reads the adapter's item count.
 */
package com.hr.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动切换选中项，显示选中项及上下各两项
 */
public class WheelView extends View {

	/** 选中项改变的回调 */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/** 文字大小（sp） */
	public int textSize = 16;
	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	private int currentItem;
	private float lastY;
	/**
	 * Drag distance not yet turned into whole steps; it is positive when the finger moved up, and
	 * it shifts every drawn row.
	 */
	private float offset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 换数据时选中项超出新的项数则停在最后一项 */
	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		// In cyclic mode the index wraps, so count 12 and index -1 give 11; otherwise it is
		// clamped to 0..count-1.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		int old = currentItem;
		currentItem = index;
		// Listeners fire only when the index really changes.
		if (old != index) {
			for (OnWheelChangedListener listener : listeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	private float textPx() {
		// Converts sp to pixels with scaledDensity, so the text follows the user's font-size
		// setting.
		return textSize * getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for ten text heights, room for five rows of two text heights each, unless the
		// parent's spec overrides it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (textPx() * 10), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float h = textPx() * 2, cy = getHeight() / 2f;
		paint.setTextSize(textPx());
		paint.setColor(0x22FF6600);
		canvas.drawRect(0, cy - h / 2, getWidth(), cy + h / 2, paint);
		int count = adapter.getItemsCount();
		for (int i = -2; i <= 2; i++) {
			int index = currentItem + i;
			// In non-cyclic mode the adapter returns null for out-of-range indexes, so rows beyond
			// the ends are skipped.
			String text = adapter.getItem(cyclic ? (index % count + count) % count : index);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// The baseline moves down a third of the text size to centre the glyphs on the
				// row; the label is added only to the selected row.
				canvas.drawText(i == 0 ? text + label : text, getWidth() / 2f,
						cy + i * h - offset + textPx() / 3, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		float h = textPx() * 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += lastY - event.getY();
			lastY = event.getY();
			// Counts the whole rows dragged: with h at 32px and offset at 70, steps is 2 and 6px
			// remain.
			int steps = (int) (offset / h);
			if (steps != 0) {
				offset -= steps * h;
				setCurrentItem(currentItem + steps);
			}
			break;
		default:
			// On up or cancel the partial drag is dropped, so the wheel snaps back to the current
			// row.
			offset = 0;
		}
		invalidate();
		return true;
	}
}
