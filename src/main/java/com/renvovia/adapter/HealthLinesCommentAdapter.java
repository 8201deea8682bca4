/*
 * Binds a list of comments to rows showing an avatar, name, praise count, content, floor label and
 * time. getView takes the recycled row's ViewHolder from the view tag when there is one, otherwise
 * it inflates the row, and then writes the comment at that position into it. Only the praise
 * count, content and creation time come from the comment object; the avatar, name and floor label
 * are fixed values.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.HeadCommentTemplate;

import java.util.List;

/**
 * 健康微信的评论的适配器
 */

public class HealthLinesCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The last comment bound. getView overwrites it at the start of each call, so it holds a
     * meaningful value only during that call.
     */
    private HeadCommentTemplate bean;
    private List<HeadCommentTemplate> list_general_comment;

    /**
     * The list reference is kept as given; the count and the items are read from it directly.
     */
    public HealthLinesCommentAdapter(Context context, List<HeadCommentTemplate> list_general_comment) {
        this.mContext = context;
        this.list_general_comment = list_general_comment;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list_general_comment.size();
    }

    @Override
    public Object getItem(int position) {
        return list_general_comment.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        bean = list_general_comment.get(position);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);
            holder.comment_persion_image = (ImageView) convertView.findViewById(R.id.comment_persion_image);
            holder.comment_persion_name = (TextView) convertView.findViewById(R.id.comment_persion_name);
            holder.comment_praise = (ImageButton) convertView.findViewById(R.id.comment_praise);
            holder.comment_praise_count = (TextView) convertView.findViewById(R.id.comment_praise_count);
            holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.comment_flower = (TextView) convertView.findViewById(R.id.comment_flower);
            holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default portrait is set as the avatar's background on every bind, the same for every
        // comment.
        holder.comment_persion_image.setBackgroundResource(R.drawable.default_portrait);
        holder.comment_persion_name.setText("示例用户");
        // String.valueOf turns the count into text; if getFavor returns an int, passing it
        // straight to setText would be read as a string resource ID.
        holder.comment_praise_count.setText(String.valueOf(bean.getFavor()));
        holder.comment_content.setText(bean.getContents());//评论内容
        holder.comment_flower.setText("12楼");
        holder.comment_time.setText(bean.getCreateTime());


        holder.comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        return convertView;
    }

    class ViewHolder {
        ImageView comment_persion_image;//头像
        TextView comment_persion_name;
        TextView comment_praise_count;
        ImageButton comment_praise;
        TextView comment_content;
        TextView comment_flower;
        TextView comment_time;
    }
}
