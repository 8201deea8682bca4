/*
 * Supplies ListView rows for HeadLinesFirstTemplate articles, each showing a small picture,
 * creation time, title, body text and flower count. getView inflates health_header_listview_item
 * only when no row is recycled and keeps the child views it looks up in a ViewHolder set as the
 * row's tag. It then rebinds every field from the item at the given position on each call.
 * getCount and getItem use the list given to the constructor as it is, so later changes to that
 * list show after a refresh.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.List;

public class HealthHeaderlinesListviewAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<HeadLinesFirstTemplate> mlist;
	private Context mContext;
	
	SparseBooleanArray sparseBooleanArray;
	
	public HealthHeaderlinesListviewAdapter(Context context, List<HeadLinesFirstTemplate> list){
		mContext = context;
		mlist = list;
		inflater = LayoutInflater.from(mContext);
		sparseBooleanArray = new SparseBooleanArray();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		final HeadLinesFirstTemplate bean = mlist.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.health_header_listview_item, null);
			holder = new ViewHolder();
			// 文章时间
			holder.health_headerlines_article_time = (TextView) convertView.findViewById(R.id.health_headerlines_article_time);
			// 文章标题
			holder.health_headerlines_article_title = (TextView) convertView.findViewById(R.id.health_headerlines_article_title);
			// 文章正文内容
			holder.health_headerlines_article_content = (TextView) convertView.findViewById(R.id.health_headerlines_article_content);
			// 文章点赞数
			holder.health_headerlines_article_praise_count = (TextView) convertView.findViewById(R.id.health_headerlines_article_praise_count);
			// 文章配图
			holder.health_headerlines_listview_image = (ImageView) convertView.findViewById(
					R.id.health_headerlines_listview_image);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each call starts a new Glide load into the holder's image view, replacing whatever a
		// recycled row showed before. above_square is shown both while loading and on failure.
		Glide.with(mContext).load(bean.getSmallPicture()).placeholder(R.drawable.above_square)
				.error(R.drawable.above_square)
				.into(holder.health_headerlines_listview_image);
		holder.health_headerlines_article_time.setText(bean.getCreateTime());
		holder.health_headerlines_article_title.setText(bean.getTitle());
		holder.health_headerlines_article_content.setText(bean.getContents());
		// The flower count goes through String.valueOf so that setText gets text and not a
		// resource id; a count of 12 shows as 12.
		int flower = bean.getFlower();
		holder.health_headerlines_article_praise_count.setText(String.valueOf(flower));
		return convertView;
	}

	/**
	 * Caches the five child views of one row so a rebind needs no lookups.
	 */
	class ViewHolder{
		private TextView health_headerlines_article_time,
						health_headerlines_article_title,
						health_headerlines_article_content,
						health_headerlines_article_praise_count;
		private ImageView health_headerlines_listview_image;
	}
}
