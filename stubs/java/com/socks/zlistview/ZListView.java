// Replacement for the zlistview library's ZListView (working): a ListView with a pull-down header
// (always header row 0; a pull past the threshold calls onRefresh until stopRefresh), a "load more"
// footer (tap or pull up at the end calls onLoadMore until stopLoadMore), and rows whose ZSwipeItem
// follows a horizontal drag, opening past half its hidden width.
package com.socks.zlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ZListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView headerHint;
	private final TextView footerHint;
	private final int touchSlop;
	private final int refreshHeight;
	private boolean refreshing, loadingMore, pullLoadEnable;
	private BaseSwipeAdapter swipeAdapter;
	private ZSwipeItem touchItem, openItem;
	private boolean swiping;
	private float downX, downY, lastY, pullUp;
	private int startOffset;

	public ZListView(Context context) {
		this(context, null);
	}

	public ZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerHint = new TextView(context);
		headerHint.setGravity(Gravity.CENTER);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footerHint = new TextView(context);
		footerHint.setGravity(Gravity.CENTER);
		footerHint.setText("查看更多");
		footerHint.setVisibility(View.GONE);
		footerHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public boolean getIsRefreashing() {
		return refreshing;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerHint.setText("查看更多");
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		swipeAdapter = adapter instanceof BaseSwipeAdapter ? (BaseSwipeAdapter) adapter : null;
		openItem = null;
		super.setAdapter(adapter);
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loadingMore && listener != null) {
			loadingMore = true;
			footerHint.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	private int headerHeight() {
		return headerHint.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		headerHint.getLayoutParams().height = Math.max(0, height);
		headerHint.setText(refreshing ? "正在刷新..." : height > refreshHeight ? "松开刷新" : "下拉刷新");
		headerHint.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			lastY = ev.getRawY();
			pullUp = 0;
			swiping = false;
			touchItem = null;
			int position = pointToPosition((int) downX, (int) downY);
			int dataPosition = position - getHeaderViewsCount();
			if (swipeAdapter != null && dataPosition >= 0 && dataPosition < swipeAdapter.getCount()) {
				View row = getChildAt(position - getFirstVisiblePosition());
				View item = row == null ? null : row.findViewById(swipeAdapter.getSwipeLayoutResourceId(dataPosition));
				touchItem = item instanceof ZSwipeItem ? (ZSwipeItem) item : null;
			}
			if (openItem != null && openItem != touchItem) {
				openItem.close();
				openItem = null;
			}
			startOffset = touchItem == null ? 0 : touchItem.getOffset();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (!swiping && startSwipe(ev)) {
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (swiping) {
					touchItem.dragTo(startOffset + (int) (ev.getX() - downX));
					return true;
				}
				if (!refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
					setHeaderHeight(headerHeight() + (int) (dy / 1.8f));
					return true;
				}
				if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
					pullUp -= dy;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					boolean open = -touchItem.getOffset() * 2 > touchItem.openWidth();
					touchItem.dragTo(open ? -touchItem.openWidth() : 0);
					openItem = open ? touchItem : null;
					return true;
				}
				if (!refreshing && headerHeight() > 0) {
					if (headerHeight() > refreshHeight && listener != null) {
						refreshing = true;
						setHeaderHeight(refreshHeight);
						listener.onRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				if (pullUp > refreshHeight) {
					startLoadMore();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (touchItem == null || touchItem.openWidth() == 0 || Math.abs(dx) <= touchSlop
				|| Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		swiping = true;
		requestDisallowInterceptTouchEvent(true);
		return true;
	}
}
