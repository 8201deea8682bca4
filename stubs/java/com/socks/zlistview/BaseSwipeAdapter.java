// Replacement for the zlistview library's BaseSwipeAdapter (working): builds rows with
// generateView, binds them with fillValues, and closes the swipe item of a recycled row.
package com.socks.zlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** Id of the ZSwipeItem inside the row at this position. */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = generateView(position, parent);
		} else {
			View item = view.findViewById(getSwipeLayoutResourceId(position));
			if (item instanceof ZSwipeItem) {
				((ZSwipeItem) item).close();
			}
		}
		fillValues(position, view);
		return view;
	}
}
