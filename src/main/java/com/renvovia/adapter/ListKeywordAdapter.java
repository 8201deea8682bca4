/*
 * List adapter that shows one keyword name per row. It takes the names from the list given to the
 * constructor and reuses row views through a holder.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ListKeywordTemplate;

import java.util.List;

public class ListKeywordAdapter extends JXBaseAdapter {
	private Context context;
	List<ListKeywordTemplate> listKeyword;

	public ListKeywordAdapter(Context context, List<ListKeywordTemplate> listKeyword) {
		super();
		this.context = context;
		this.listKeyword = listKeyword;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_key_word_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_key_word = (TextView) convertView.findViewById(R.id.tv_key_word);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The row count comes from the list set through setData or addData, but the text comes
		// from listKeyword, so both must hold the same items in the same order.
		viewHolder.tv_key_word.setText(listKeyword.get(position).getChineseName());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_key_word;
	}
}
