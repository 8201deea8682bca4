/*
 * Adapter for a left-hand category list. Each row shows the category's Chinese name. The selected
 * row gets a background color, its own text color and a visible indicator image. Other rows get
 * the other colors and a hidden image. Selection per position lives in a SparseBooleanArray and is
 * changed through setSelectedItem; the caller refreshes the list afterwards.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ClassificationTemplate;

import java.util.List;

public class LeftClassifyAadpters extends BaseAdapter {

	Context context;
	public boolean isSingle = false;
	/**
	 * Previous selection; it starts at 0, so the first setSelectedItem clears position 0 before
	 * marking the new row.
	 */
	int old = 0;
	List<ClassificationTemplate> list;
	SparseBooleanArray selected;
	int lastPosition = 0;

	public LeftClassifyAadpters(List<ClassificationTemplate> list, Activity context) {
		this.list = list;
		this.context = context;
		selected = new SparseBooleanArray();
	}

	@Override
	public int getCount() {

		return list != null ? list.size() : 0;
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
		ViewHolder viewHodler;
		// The holder is stored as the view's tag, so a recycled row reuses its looked-up views
		// instead of searching the tree again.
		if (convertView == null) {
			viewHodler = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_left_classify_item, null);
			viewHodler.tv_classify = (TextView) convertView.findViewById(R.id.tv_classify);
			viewHodler.iv_classify = (ImageView) convertView.findViewById(R.id.iv_classify);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) convertView.getTag();
		}
		viewHodler.tv_classify.setText(list.get(position).getChineseName());
		// Each branch sets all three properties because a recycled row still holds the previous
		// row's colors and image visibility.
		if (selected.get(position)) {
			viewHodler.tv_classify.setBackgroundColor(context.getResources().getColor(R.color.background_color));
			viewHodler.tv_classify.setTextColor(context.getResources().getColor(R.color.left_classify_textN_color));
			viewHodler.iv_classify.setVisibility(View.VISIBLE);

		} else {
			viewHodler.tv_classify.setBackgroundColor(context.getResources().getColor(R.color.title_text_color));
			viewHodler.tv_classify.setTextColor(context.getResources().getColor(R.color.left_classify_textP_color));
			// INVISIBLE keeps the image's space, so the text does not shift between selected and
			// unselected rows.
			viewHodler.iv_classify.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 左边部分移动动画
	 * 
	 * @param view
	 * @param postion
	 */
	private void setAninaml(View view, int postion) {
		if (lastPosition != postion) {
			if (lastPosition <= postion) {
				if (lastPosition < 0) {
					lastPosition = 0;
				}
				int h = postion - lastPosition;
				TranslateAnimation tan = new TranslateAnimation(0, 0, 0, h);
				tan.setDuration(500);
				tan.start();
				lastPosition = postion;
				isSingle = false;
			} else {
				lastPosition = postion;
			}
		}

	}

	/**
	 * Only the previous and the new position change. For example, selecting 1 and then 4 leaves
	 * only 4 true.
	 */
	public void setSelectedItem(int position) {
		if (old != -1) {
			selected.put(old, false);
		}
		selected.put(position, true);
		old = position;
	}

	public class ViewHolder {
		TextView tv_classify;
		ImageView iv_classify;
	}

}
