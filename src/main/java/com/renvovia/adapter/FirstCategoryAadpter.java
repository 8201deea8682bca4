/*
 * Drives the left-hand list of first-level categories, showing each entry's Chinese name. A
 * SparseBooleanArray keyed by position records which rows are selected. getView draws selected
 * rows with the highlight colors and a visible marker image, and all other rows with the normal
 * colors and a hidden marker. setSelectedItem updates that record.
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

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ClassificationBaesTemplate;

import java.util.List;

/**
 *
 * Description:一级分类适配器<br>
 */
public class FirstCategoryAadpter extends BaseAdapter{


    List<ClassificationBaesTemplate> list;
    Context context;
    /**
     * Positions never put here read as false, so no row is highlighted until setSelectedItem is
     * first called.
     */
    SparseBooleanArray selected;
    /**
     * While isSingle is true, selecting a row clears the previously selected one; old holds that
     * position and starts at 0.
     */
    boolean isSingle = true;
    int old = 0;

    public FirstCategoryAadpter(List<ClassificationBaesTemplate> list, Context context) {
        this.list = list;
        this.context = context;
        selected = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        if(convertView == null){
            viewHodler = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_left_classify_item,null);
            viewHodler.tv_classify = (TextView) convertView.findViewById(R.id.tv_classify);
            viewHodler.iv_classify = (ImageView) convertView.findViewById(R.id.iv_classify);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHolder) convertView.getTag();
        }

        viewHodler.tv_classify.setText(list.get(position).getChineseName());
        if(selected.get(position)){
            //选中：显示竖线
            viewHodler.tv_classify.setBackgroundColor(context.getResources().getColor(R.color.title_text_color));//设置背景
            viewHodler.tv_classify.setTextColor(context.getResources().getColor(R.color.left_classify_textN_color));
            viewHodler.iv_classify.setVisibility(View.VISIBLE);
        }else{
             //未选中：隐藏竖线
            viewHodler.tv_classify.setBackgroundColor(context.getResources().getColor(R.color.background_color));//设置背景
            viewHodler.tv_classify.setTextColor(context.getResources().getColor(R.color.left_classify_textP_color));
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            viewHodler.iv_classify.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Example: after selecting 0 and then 3, position 0 is false, 3 is true and old becomes 3. No
     * notifyDataSetChanged is called here, so the caller must refresh the list to see the change.
     */
    public void setSelectedItem(int selecteditem){

        if(isSingle) {
            if(old != -1) selected.put(old, false);
        }

        selected.put(selecteditem, true);
        old = selecteditem;
    }

    public class ViewHolder{
        TextView tv_classify;
        ImageView iv_classify;
    }
}
