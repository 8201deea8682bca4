/*
 * Supplies ListView rows for a list of TipsFirstTemplate articles. Each row shows either a
 * text-only block or a picture block, followed by the author's avatar, name, time and comment
 * count. The list passed to the constructor is read directly by getCount, getItem and getView, so
 * changes to it show once the adapter is notified. getView inflates health_article_item once for
 * each new row and caches its child views in a ViewHolder stored as the view's tag. On every call
 * it fills those views from the item at that position and loads the images through Glide.
 */
package com.renvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.Device;
import com.renvovia.view.CircleImageView;
import com.lorbeza.domain.TipsFirstTemplate;

import java.util.List;

@SuppressLint("InflateParams")
public class HealthArticleAdapter extends BaseAdapter {

	private List<TipsFirstTemplate> mlist;
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayMetrics dm;
	/**
	 * isPicture and bean are overwritten at the start of each getView call, so they only describe
	 * the row bound most recently.
	 */
	private String isPicture;
	private TipsFirstTemplate bean;
	
	private int height;
	private LayoutParams params01, params02, params04, params03;

	public HealthArticleAdapter(List<TipsFirstTemplate> list, Context context) {
		mlist = list;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		dm = Device.getDisplayMetrics(mContext);
		
		// Screen height in pixels. With 1920 the three bottom-aligned heights below come out as
		// 1920/20 = 96, 1920/16 = 120 and 1920/11 = 174, since integer division drops the
		// remainder.
		height = dm.heightPixels;
		params01 = new LayoutParams(LayoutParams.MATCH_PARENT, height / 20);
		params02 = new LayoutParams(LayoutParams.MATCH_PARENT, height / 16);
		params04 = new LayoutParams(LayoutParams.MATCH_PARENT, height / 11);
		
		// Full width and its own content height, centred vertically with a 5 pixel left margin.
		params03 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params03.addRule(RelativeLayout.CENTER_VERTICAL);
		params03.setMargins(5, 0, 0, 0);
		
		// 自定义文本位置
		params01.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params02.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params04.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	public int getCount() {
		return mlist.size();
	}

	public Object getItem(int position) {
		return mlist.get(position);
	}

	/**
	 * The position serves as the id, so an item's id changes if items before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		bean = mlist.get(position);
		isPicture = bean.getPicture();
		
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its children are looked up once; a recycled row takes the holder from its tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.health_article_item, null);
			convertView.setTag(holder);
			holder.health_article_item_relative01 = (RelativeLayout) convertView
					.findViewById(R.id.health_article_item_relative01);
			// 孕育百科无图时型，字体显示
			holder.health_article_item_relative01_content = (TextView) convertView
					.findViewById(R.id.health_article_item_relative01_content);
			holder.health_article_item_relative02 = (RelativeLayout) convertView
					.findViewById(R.id.health_article_item_relative02);
			// 孕育百科带图时型，字体显示
			holder.health_article_item_relative02_image = (ImageView) convertView
					.findViewById(R.id.health_article_item_relative02_image);
			holder.health_article_item_relative02_content = (TextView) convertView
					.findViewById(R.id.health_article_item_relative02_content);
			// 孕育百科文章用户信息
			holder.health_article_note_image = (CircleImageView) convertView
					.findViewById(R.id.health_article_note_image);
			holder.health_article_note_persion = (TextView) convertView
					.findViewById(R.id.health_article_note_persion);
			holder.health_article_note_time = (TextView) convertView
					.findViewById(R.id.health_article_note_time);
			holder.health_article_note_like = (ImageView) convertView
					.findViewById(R.id.health_article_note_like);
			holder.health_article_talk_like_sum = (TextView) convertView
					.findViewById(R.id.health_article_talk_like_sum);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only a null picture chooses the text-only block; an empty string still takes the picture
		// branch. Each branch sets the visibility of both blocks because a recycled row may still
		// show the other layout from an earlier item.
		if(isPicture == null){
			holder.health_article_item_relative01.setVisibility(View.VISIBLE);
			holder.health_article_item_relative02.setVisibility(View.GONE);
			holder.health_article_item_relative01_content.setText(bean.getContents());
		}else{
			holder.health_article_item_relative01.setVisibility(View.GONE);
			holder.health_article_item_relative02.setVisibility(View.VISIBLE);
			holder.health_article_item_relative02_content.setText(bean.getContents());
			// The same drawable is shown while the picture loads and if the load fails.
			Glide.with(mContext).load(bean.getPicture())
					.placeholder(R.drawable.health_above_picture)
					.error(R.drawable.health_above_picture)
					.into(holder.health_article_item_relative02_image);
		}
		// The avatar is loaded for every row, whichever block is shown, and falls back to
		// default_portrait.
		Glide.with(mContext).load(bean.getImageUrl())
				.placeholder(R.drawable.default_portrait)
				.error(R.drawable.default_portrait)
				.into(holder.health_article_note_image);
		holder.health_article_note_persion.setText(bean.getCreator());
		holder.health_article_note_time.setText(bean.getCreateTime());
		// String.valueOf turns the count into text; an int passed straight to setText would be
		// taken as a string resource id.
		holder.health_article_talk_like_sum.setText(String.valueOf(bean.getComment()));
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		private RelativeLayout health_article_item_relative01, health_article_item_relative02;
		private TextView health_article_item_relative01_content, health_article_item_relative02_content;
		private ImageView health_article_item_relative02_image;

		private CircleImageView health_article_note_image;
		private TextView health_article_note_persion, health_article_note_time;
		private TextView health_article_talk_like_sum;
		private ImageView health_article_note_like;
	}

}
