/*
 * Keeps BrandAdapter's rows as they are and adds a click handler that reports the tapped position
 * to an optional listener.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvovia.bean.Brands;

import java.util.List;

/**
 * BrandAdapter's rows and toggled selection, with row taps passed to a listener by position.
 */
public class BrandSortAdapter extends BrandAdapter {

	private OnBrandClickListener listener;

	public interface OnBrandClickListener {
		void onBrandClick(int position);
	}

	public BrandSortAdapter(Context context, List<Brands> list) {
		super(list, context);
	}

	public void setOnBrandClickListener(OnBrandClickListener listener) {
		this.listener = listener;
	}

	public void clearSelectedAllBrand() {
		// Empties the inherited selection; it does not refresh the list by itself.
		selected.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Set on every bind so that a recycled row reports its current position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onBrandClick(position);
				}
			}
		});
		return view;
	}
}
