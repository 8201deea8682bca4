/*
 * Shows an adapter's items in one horizontal row. A single LinearLayout child inside the
 * HorizontalScrollView is emptied and refilled by fill() on setAdapter and on every change the
 * observer hears. No views are recycled, so every item view is built at once on each refill.
 */
package com.renvovia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 描述：横向滚动的列表。Lays the adapter's views out in one row inside a horizontal scroll
 * view; the row is rebuilt whenever the adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {
	/**
	 * HorizontalScrollView allows only one direct child, so all item views go into this row.
	 */
	private final LinearLayout row;
	private ListAdapter mAdapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change and an invalidation both rebuild the whole row.
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregistering from the old adapter stops its later changes from refilling this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(observer);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(observer);
		}
		fill();
	}

	private void fill() {
		row.removeAllViews();
		// A null adapter leaves the row empty.
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// convertView is always null, so the adapter's getView must create a fresh view for
			// every item.
			row.addView(mAdapter.getView(i, null, row));
		}
	}
}
