/*
 * List adapter for the message center. Each row shows how long ago the message was created, its
 * contents, a title and icon chosen by message type, and an unread badge. Unread counts come from
 * a separate list indexed by type minus one.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.MessagesTemplate;

import java.util.List;

/**
 * 消息通知
 */
public class MessageCenterAdapter extends BaseAdapter {
	private List<MessagesTemplate> list;
	private Context context;
	/**
	 * Unread count per message type, where index 0 holds type 1 and so on.
	 */
	private List<Integer> countList;

	public MessageCenterAdapter(Context context, List<MessagesTemplate> list, List<Integer> countList) {
		this.list = list;
		this.context = context;
		this.countList = countList;

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, and the holder is then kept in the view's tag for reuse.
			convertView = LinearLayout.inflate(context, R.layout.info_center_item, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessagesTemplate message = list.get(position);
		holder.tv_time.setText(Utils.calTimeDiff(message.getCreateTime()));
		holder.tv_content.setText(message.getContents());
		// Types 1 to 4 select the promotion, system reminder, logistics and goods reminder titles
		// with matching icons. Any other type leaves the title and icon of whatever row last used
		// this view.
		if (list.get(position).getTypeID() == 1) {
			holder.tv_title.setText("优惠促销");
			holder.img.setImageResource(R.drawable.main_preferential);
		} else if (list.get(position).getTypeID() == 2) {
			holder.tv_title.setText("系统提醒");
			holder.img.setImageResource(R.drawable.main_system);
		} else if (list.get(position).getTypeID() == 3) {
			holder.tv_title.setText("物流通知");
			holder.img.setImageResource(R.drawable.main_logistics);
		} else if (list.get(position).getTypeID() == 4) {
			holder.tv_title.setText("商品提醒");
			holder.img.setImageResource(R.drawable.main_shopping_goods);
		}
		handle_num_textview(holder.tv_num, list.get(position).getTypeID());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_content;
		ImageView img;
		TextView tv_num;
	}

	/**
	 * 控制未读消息数
	 * 
	 * @param tv_num
	 * @param type
	 */
	private void handle_num_textview(TextView tv_num, int type) {
		// Type 3 reads index 2. With counts [0, 2, 5, 0] the badge shows "5" and is made visible.
		// A count of zero hides the badge but keeps its space.
		if (countList.get(type - 1) > 0) {
			tv_num.setText("" + String.valueOf(countList.get(type - 1)));
			tv_num.setVisibility(View.VISIBLE);
		} else {
			tv_num.setVisibility(View.INVISIBLE);
		}
	}

}
