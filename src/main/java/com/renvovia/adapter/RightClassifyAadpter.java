/*
 * Binds each second-level ClassificationTemplate to a row holding a title and a GridLayout. On
 * every bind the grid is emptied and refilled with one TextView per child category, each sized to
 * split the list's width across the grid's columns. The title and the children share
 * setOpenOnClick, which opens the product list by the tapped category's cfid.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.ClassificationTemplate;

import java.util.List;

/**
 * Right-hand category list: one row per second-level category, its title over its third-level
 * children. Tapping a title or child opens the product list of that category.
 */
public class RightClassifyAadpter extends BaseAdapter {

	private List<ClassificationTemplate> list;
	/**
	 * An Activity, used to inflate rows, create the child views and start the product list.
	 */
	private Activity context;

	/**
	 * name, the first-level category the rows belong to, is not shown.
	 */
	public RightClassifyAadpter(List<ClassificationTemplate> list, Activity context, String name) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_right_classify, parent, false);
		}
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		GridLayout gl_children = (GridLayout) convertView.findViewById(R.id.gl_children);
		final ClassificationTemplate item = list.get(position);
		tv_title.setText(item.getChineseName());
		setOpenOnClick(tv_title, item);
		// A recycled row still holds the previous category's children; without clearing, they
		// would pile up.
		gl_children.removeAllViews();
		List<ClassificationTemplate> children = item.getClassificationList();
		if (children != null) {
			// Integer division of the list width by the column count set in the layout; for
			// example, a 720-pixel list over 3 columns gives 240 per cell. Before the list is laid
			// out its width is 0, so the result is 0.
			int width = parent.getWidth() / gl_children.getColumnCount();
			for (ClassificationTemplate child : children) {
				TextView tv = new TextView(context);
				tv.setText(child.getChineseName());
				tv.setGravity(Gravity.CENTER);
				tv.setSingleLine(true);
				tv.setPadding(0, 16, 0, 16);
				GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
				// With a width of 0 each cell wraps its text instead.
				lp.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
				gl_children.addView(tv, lp);
				setOpenOnClick(tv, child);
			}
		}
		return convertView;
	}

	/**
	 * Replaces any listener the view had, so a recycled title opens the category that is now bound
	 * to it.
	 */
	private void setOpenOnClick(View view, final ClassificationTemplate item) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JXActionUtil.startProductListActivity(context, item.getCfid(), "");
			}
		});
	}
}
