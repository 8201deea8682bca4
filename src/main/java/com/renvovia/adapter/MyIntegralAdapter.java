/*
 * Lists ScoreTemplate records as rows showing a date, a method and a signed score. The backing
 * list is held by reference, and addData appends further records to it and refreshes the view.
 * Rows reuse inflated views through a ViewHolder stored in the view tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ScoreTemplate;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralAdapter extends BaseAdapter {
	private List<ScoreTemplate> mlist;

	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * The list is stored as given, not copied. getCount calls mlist.size() directly, so either a
	 * non-null list must be passed here or addData must run before the view asks for a count.
	 */
	public MyIntegralAdapter(List<ScoreTemplate> list,Context mContext) {
		mlist = list;
		this.mContext = mContext;
		
		inflater = LayoutInflater.from(mContext);
	}
	/**
	 * Creates the list on first use when it is null, then appends the new records and refreshes;
	 * passing a null data list makes addAll throw a NullPointerException.
	 */
	public void addData(List<ScoreTemplate> data){
		if(mlist==null){
			mlist=new ArrayList<ScoreTemplate>();
		}
		mlist.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ScoreTemplate item = mlist.get(position);
		
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.integral_list_item, null);
			//时间
			holder.integral_tv_date = (TextView) convertView.findViewById(R.id.integral_tv_date);
			//类型
			holder.integral_tv_type = (TextView) convertView.findViewById(R.id.integral_tv_type);
			//积分
			holder.integral_tv_point = (TextView) convertView.findViewById(R.id.integral_tv_point);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		//时间
		Long createTime = item.getCreateTime();
        // A null creation time sets empty text, so a recycled row does not keep a date from its
        // earlier item.
        if(createTime != null){
			String timesLongToString = Utils.timesLongToString(createTime);
			holder.integral_tv_date.setText(timesLongToString);
        }else{
        	holder.integral_tv_date.setText("");
        }
        
        //类型
        String method = item.getMethod();
        // A null method is likewise cleared to empty text.
        if(method != null){
			
			holder.integral_tv_type.setText(method);
		}else{
			holder.integral_tv_type.setText("");
		}
        
        //积分
        int score = item.getScore();
        // Negative scores already carry their minus sign; zero and positive scores get a leading
        // "+". Example: -3 shows as "-3", 5 as "+5" and 0 as "+0".
        if(score <0){
			holder.integral_tv_point.setText(""+score);
        }else{
        	holder.integral_tv_point.setText("+"+score);
        }
        
		return convertView;
	}

	
	class ViewHolder{
		//时间
		TextView integral_tv_date;
		//类型
		TextView integral_tv_type;
		//积分
		TextView integral_tv_point;
	}
}
