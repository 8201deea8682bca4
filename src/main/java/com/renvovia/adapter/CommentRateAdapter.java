/*
 * Fills the rows of a rating breakdown. Each row shows how many people gave that rating and a
 * progress bar set to that number as a whole percentage of totalCommentNums. The label comes from
 * the row position: 0 is good, 1 is neutral and 2 is bad, and other positions set no label.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.EvaluationTypeTemplate;

import java.util.List;

public class CommentRateAdapter extends JXBaseAdapter {

	private Context context;
	private List<EvaluationTypeTemplate> list;
	/**
	 * A single holder field shared across calls and replaced on each getView.
	 */
	ViewHolder viewHolder;
	private int totalCommentNums;

	public CommentRateAdapter(Context context, List<EvaluationTypeTemplate> list,int totalCommentNums) {
		this.context = context;
		this.list = list;
		this.totalCommentNums = totalCommentNums;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_comemnt_rate, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_comment_type = (TextView) convertView.findViewById(R.id.tv_comment_type);
			viewHolder.tv_comment_people_nums = (TextView) convertView.findViewById(R.id.tv_comment_people_nums);
			viewHolder.pb_rate = (ProgressBar) convertView.findViewById(R.id.pb_rate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_comment_people_nums.setText(list.get(position).getNum() + "人");
		// Integer math truncates, so 7 of 20 gives 700 / 20 = 35; totalCommentNums must be nonzero
		// or the division throws.
		viewHolder.pb_rate.setProgress(list.get(position).getNum() * 100 / totalCommentNums);
		switch (position) {
		case 0:
			viewHolder.tv_comment_type.setText("好评");
			break;
		case 1:
			viewHolder.tv_comment_type.setText("中评");
			break;
		case 2:
			viewHolder.tv_comment_type.setText("差评");
			break;

		default:
			break;
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView tv_comment_type;
		private TextView tv_comment_people_nums;
		private ProgressBar pb_rate;
	}
}
