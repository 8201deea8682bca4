/*
 * List adapter that shows product reviews from the list passed to the constructor. Each row shows
 * the review content, a nickname cut to five characters, the score as whole stars and the
 * formatted review time. When keywords exist it adds a sentence with the keywords in blue. Row
 * views are reused through a holder stored as the view's tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.TextViewUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.EvaluationKeywordByUserTemplate;
import com.lorbeza.domain.EvaluationTemplate;

import java.util.List;

public class ProductCommentAdapter extends JXBaseAdapter {
	private List<EvaluationTemplate> list;
	private Context context;
	/**
	 * A single shared field that every getView call overwrites, so outside a call it holds only
	 * the last bound row's holder.
	 */
	ViewHolder viewHolder;
	public ProductCommentAdapter(List<EvaluationTemplate> productEvaluationList, Context context) {
		this.list = productEvaluationList;
		this.context = context;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_comment_nums,null);
			viewHolder = new ViewHolder();
			viewHolder.rbar_score = (RatingBar) convertView.findViewById(R.id.rbar_score);
			viewHolder.tv_user_name = (TextView)convertView.findViewById(R.id.tv_user_name);
			viewHolder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			viewHolder.tv_effect = (TextView)convertView.findViewById(R.id.tv_effect);
			viewHolder.tv_comment_content= (TextView)convertView.findViewById(R.id.tv_comment_content);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_comment_content.setText(list.get(position).getContent());
		viewHolder.tv_user_name.setText(getName(list.get(position).getNickName()));
		// intValue drops any fraction, so a score of 4.5 shows 4 stars.
		viewHolder.rbar_score.setRating(list.get(position).getScore().intValue());
		List<EvaluationKeywordByUserTemplate> evaluationKeywordList = list.get(position).getEvaluationKeywordList();
		if (evaluationKeywordList !=null&& evaluationKeywordList.size()>0){
			// Each keyword gets a leading space, so keywords "a" and "b" give " a b" between the
			// fixed phrases.
			String keyWords = "";
			for (int i =0;i<  evaluationKeywordList.size();i++){
				keyWords +=" "+evaluationKeywordList.get(i).getChineseName();
			}
			// setText comes first so the appends that follow replace a recycled row's sentence
			// instead of adding to it.
			viewHolder.tv_effect.setText("认为对治疗");
			viewHolder.tv_effect.append(TextViewUtil.append(new TextViewUtil.StyleText(keyWords+"", 0, Color.parseColor("#2e9cf6"))));
			viewHolder.tv_effect.append(" 症状效果不错");
			viewHolder.tv_effect.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_effect.setVisibility(View.GONE);
		}
		viewHolder.tv_time.setText(Utils.timesToStringForM(list.get(position).getEvaTime()));
				return convertView;
	}
     /**
      * Names longer than five characters keep their first five; for example, a seven-character
      * name is cut to five. Null, empty and short names are returned unchanged.
      */
     private String getName(String name){
		 if(!TextUtils.isEmpty(name)&&name.length()>5){
			name = name.substring(0,5);
		 }
		return name;
	 }
	/**
	 * Child views are looked up once per inflated row and reused through the tag.
	 */
	public class ViewHolder{
		ImageView iv_user_head_pic;
		RatingBar rbar_score;
		TextView tv_comment_content;
		TextView tv_user_name;
		TextView tv_time;
		TextView tv_effect;
	}
}
