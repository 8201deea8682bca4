/*
 * Fills a grid with the pictures of the channel templates it was given, loading each with Glide
 * into an sk_gridview_item cell. One cell, chosen through setPosition, also shows an extra icon,
 * and every other cell hides it.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.AppChannelTemplateWithProducts;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Index of the cell that shows the extra icon; it starts at 0, so the first cell shows it
     * until setPosition is called.
     */
    private int position ;
    private Context context;
    private List<AppChannelTemplateWithProducts> channelTemplateWithProducts;

    public GridViewAdapter(Context context,List<AppChannelTemplateWithProducts> channelTemplateWithProducts){

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.channelTemplateWithProducts = channelTemplateWithProducts;

    }

    @Override
    public int getCount() {

        return channelTemplateWithProducts!=null?channelTemplateWithProducts.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //设置 gone 图标 的位置
    public void setPosition(int position){

        // Only stores the index; the grid shows the change once it is redrawn, for example after
        // notifyDataSetChanged.
        this.position =position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.sk_gridview_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.sk_gv_item);
            holder.img_gone = (ImageView) convertView.findViewById(R.id.sk_gv_gone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //赋值 gridView 图片
        Glide.with(context).load(channelTemplateWithProducts.get(position).getPicture()).
                placeholder(R.drawable.six_gv_default).
                error(R.drawable.six_gv_default).into(holder.img);

        //只在选中位置显示 gone 图标
        if(position == this.position){
            // The getView parameter shadows the field, so this.position is needed to compare
            // against the stored index.
            holder.img_gone.setVisibility(View.VISIBLE);
        }else{
            holder.img_gone.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView img;
        ImageView img_gone;
    }
}
