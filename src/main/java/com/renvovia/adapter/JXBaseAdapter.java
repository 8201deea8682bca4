/*
 * Generic list adapter base that owns the item list and notifies views after each change.
 * Subclasses only build row views.
 */
package com.renvovia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class JXBaseAdapter<T> extends BaseAdapter {
	private List<T> lst;

	public List<T> getList() {
		return lst;
	}

	/**
	 * Holds the caller's list itself rather than a copy; passing null makes the count zero.
	 */
	public void setData(List<T> data) {
		lst = data;
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		// Null or empty input changes nothing and sends no notification; a list is created only
		// when none is held yet.
		if (data != null && data.size() != 0) {
			if (lst == null) {
				lst = new ArrayList<T>();
			}
			lst.addAll(data);
			notifyDataSetChanged();
		}

	}

	public void removeItem(final int position) {
		lst.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lst == null ? 0 : lst.size();
	}

	@Override
	public T getItem(int position) {
		return lst == null ? null : lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0.
		return 0;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
