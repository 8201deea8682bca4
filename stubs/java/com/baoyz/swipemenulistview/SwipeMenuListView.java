// Replacement for the swipemenulistview library's SwipeMenuListView (working): a ListView whose
// rows slide left under a horizontal drag to show a menu built by the SwipeMenuCreator; a click on
// a menu item calls OnMenuItemClickListener with (data position, menu, item index).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnSwipeListener swipeListener;
	private final int touchSlop;
	private float downX, downY;
	private int startScroll;
	private boolean swiping;
	private MenuRow touchRow, openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touchRow = child instanceof MenuRow ? (MenuRow) child : null;
			if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.getScrollX())) {
				openRow.scrollTo(0, 0);
				openRow = null;
			}
			startScroll = touchRow == null ? 0 : touchRow.getScrollX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!swiping && startSwipe(ev)) {
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (swiping) {
					touchRow.swipeTo(startScroll + (int) (downX - ev.getX()));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					boolean open = touchRow.getScrollX() * 2 > touchRow.menuWidth();
					// The row jumps straight to open or closed here, while the library's
					// SwipeMenuListView animates the menu open and shut with a scroller.
					touchRow.swipeTo(open ? touchRow.menuWidth() : 0);
					openRow = open ? touchRow : null;
					if (swipeListener != null) {
						swipeListener.onSwipeEnd(touchRow.position);
					}
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (touchRow == null || touchRow.menuWidth() == 0 || Math.abs(dx) <= touchSlop
				|| Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		swiping = true;
		requestDisallowInterceptTouchEvent(true);
		if (swipeListener != null) {
			swipeListener.onSwipeStart(touchRow.position);
		}
		return true;
	}

	/** A row: the adapter's view, with the menu laid out just past its right edge. */
	private class MenuRow extends ViewGroup {
		final SwipeMenu menu = new SwipeMenu();
		final LinearLayout menuView;
		View content;
		int position;

		MenuRow(View content) {
			super(SwipeMenuListView.this.getContext());
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			menuView = new LinearLayout(getContext());
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				View item = menu.items.get(i).createView(getContext());
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (menuItemClickListener == null
								|| !menuItemClickListener.onMenuItemClick(position, menu, index)) {
							swipeTo(0);
							if (openRow == MenuRow.this) {
								openRow = null;
							}
						}
					}
				});
				menuView.addView(item, new LinearLayout.LayoutParams(menu.items.get(i).getWidth(),
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			setContent(content);
			addView(menuView);
		}

		void setContent(View view) {
			if (content != null) {
				removeView(content);
			}
			content = view;
			addView(view, 0);
		}

		int menuWidth() {
			int w = 0;
			for (SwipeMenuItem item : menu.items) {
				w += item.getWidth();
			}
			return w;
		}

		void swipeTo(int x) {
			scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			LayoutParams lp = content.getLayoutParams();
			int h = lp == null || lp.height < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
					: MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			content.measure(widthMeasureSpec, h);
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
			setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = content.getMeasuredWidth();
			content.layout(0, 0, w, content.getMeasuredHeight());
			menuView.layout(w, 0, w + menuView.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	/** Wraps the caller's adapter so each row is a MenuRow holding the caller's view. */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = (MenuRow) convertView;
			if (row == null) {
				row = new MenuRow(adapter.getView(position, null, parent));
			} else {
				View view = adapter.getView(position, row.content, parent);
				if (view != row.content) {
					row.setContent(view);
				}
				row.scrollTo(0, 0);
				if (openRow == row) {
					openRow = null;
				}
			}
			row.position = position;
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
