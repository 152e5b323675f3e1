/*
 * Horizontally scrolling row that asks a ListAdapter for every item view and lays them out in a
 * horizontal LinearLayout inside the scroll view. A DataSetObserver registered on the current
 * adapter rebuilds the whole row on any change or invalidation. Each child gets a click listener
 * that forwards its position and item id.
 */
package com.sellavio.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：按适配器生成各项并横向排列，数据变化时重建；点击某项回调 OnItemClickListener（parent 为 null）。
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout container;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// WRAP_CONTENT width lets the row grow past the screen so the scroll view can scroll it.
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter newAdapter) {
		// The old adapter is unregistered first so its later changes no longer rebuild this view.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuild();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	private void rebuild() {
		container.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// A null convertView means each rebuild creates fresh item views; nothing is recycled.
			final View child = adapter.getView(i, null, container);
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// There is no AdapterView here, so parent is always null; the id is read
						// from the adapter at click time.
						onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
					}
				}
			});
			container.addView(child);
		}
	}
}
