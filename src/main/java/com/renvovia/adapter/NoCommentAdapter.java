/*
 * Always reports exactly one row, which is inflated once and returned as it is, with no data
 * bound.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlalia.lorbeza.R;

/**
 * A single "暂无评论" row, set in place of the comment adapter when there are no comments.
 */
public class NoCommentAdapter extends BaseAdapter {

	private Context context;

	public NoCommentAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// No item stands behind the row, so callers get null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// The single row is disabled, so the list treats it as neither clickable nor selectable.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_no_comment, parent, false);
		}
		return convertView;
	}
}
