/*
 * Shows the product browsing history grouped into three time sections. The constructor sorts the
 * given records into today, within-seven-days and earlier buckets using Utils.calTime on each
 * creation time, then refills the caller's list in that order. From the bucket sizes, getView
 * decides whether a row starts a section and which label and timeline color it gets. It then binds
 * the picture, name and price, and a tap opens product detail.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ProductBrowseRecordTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description:浏览记录适配器<br>
 */
public class FootRecordAdapter extends BaseAdapter {


    private List<ProductBrowseRecordTemplate> mlist;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The three buckets are filled only in the constructor, and getView derives section positions
     * from their sizes, so they must match the order of mlist.
     */
    private List<ProductBrowseRecordTemplate> todayList = new ArrayList<>();
    private List<ProductBrowseRecordTemplate> sevenList = new ArrayList<>();
    private List<ProductBrowseRecordTemplate> oldList = new ArrayList<>();

    public FootRecordAdapter(List<ProductBrowseRecordTemplate> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

        // Must run before mlist is cleared, since subList reads the original records from mlist.
        subList();
        mlist.clear();
        mlist.addAll(todayList);
        mlist.addAll(sevenList);
        mlist.addAll(oldList);

    }

    /**
     * A calTime result of 0 goes to today, 1 to the seven-day bucket and 7 to earlier. A null
     * create time (day stays -1) or any other result is placed in no bucket, so that record drops
     * out of the list.
     */
    private void subList() {

        int size = mlist.size();
        for (int i = 0; i < size; i++) {
            ProductBrowseRecordTemplate template = mlist.get(i);
            Long createTime = template.getCreateTime();
            int day = -1;
            if (createTime != null) {
                day = Utils.calTime(createTime);
            }

            if (7 == day) {
                oldList.add(template);
            } else if (1 == day) {
                sevenList.add(template);
            } else if (0 == day) {
                todayList.add(template);
            }

        }

    }

    @Override
    public int getCount() {
        return mlist != null && mlist.size()>0 ? mlist.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final ProductBrowseRecordTemplate item = mlist.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.footrecord_list_item, null);

            holder.foot_rl_top = (RelativeLayout) convertView.findViewById(R.id.foot_rl_top);
            holder.foot_tv_today = (TextView) convertView.findViewById(R.id.foot_tv_today);
            holder.foot_view_line = convertView.findViewById(R.id.foot_view_line);
            holder.foot_iv_img = (ImageView) convertView.findViewById(R.id.foot_iv_img);
            holder.foot_tv_name = (TextView) convertView.findViewById(R.id.foot_tv_name);
            holder.foot_tv_price = (TextView) convertView.findViewById(R.id.foot_tv_price);
            holder.foot_rl_item = (RelativeLayout) convertView.findViewById(R.id.foot_rl_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A header shows on the first row of each non-empty bucket. With 2 today, 3 seven-day and
        // 4 earlier records, headers appear at positions 0, 2 and 5; with no today records the
        // seven-day header falls on position 0.
        boolean isNeedSection = (
                (position == 0 && todayList.size() > 0) ||
                        (position == todayList.size() && sevenList.size() > 0) ||
                        (position == (todayList.size() + sevenList.size()) && oldList.size() > 0));
        if (isNeedSection) {
            if (position == todayList.size() && sevenList.size() > 0) {
                holder.foot_tv_today.setBackgroundResource(R.drawable.main_seven_bg);
                holder.foot_tv_today.setText("7天");
            } else if (position == (todayList.size() + sevenList.size()) && oldList.size() > 0) {
                holder.foot_tv_today.setBackgroundResource(R.drawable.main_earlier_bg);
                holder.foot_tv_today.setText("更早");
            } else if (position == 0 && todayList.size() > 0) {
                holder.foot_tv_today.setBackgroundResource(R.drawable.main_today_bg);
                holder.foot_tv_today.setText("今天");
            }
            holder.foot_rl_top.setVisibility(View.VISIBLE);

        } else {
            holder.foot_rl_top.setVisibility(View.GONE);

        }

        // Timeline by bucket: earlier rows (position at or past the today plus seven-day count)
        // have no line, seven-day rows get the lemon line and today rows get the brown line.
        if (position >= (todayList.size() + sevenList.size())) {//更早
            holder.foot_view_line.setVisibility(View.GONE);
        } else if (position < (todayList.size() + sevenList.size()) && position >= todayList.size()) {//一周内
            holder.foot_view_line.setVisibility(View.VISIBLE);
            holder.foot_view_line.setBackgroundResource(R.drawable.main_lemon_line);
        } else {//今天内
            holder.foot_view_line.setVisibility(View.VISIBLE);
            holder.foot_view_line.setBackgroundResource(R.drawable.main_brown_line);
        }

        String images = item.getImages();
        if (images != null) {
            Glide.with(mContext).load(Utils.getPicUrl(images)).
                    placeholder(R.drawable.detonation_position).
                    error(R.drawable.detonation_position).
                    into(holder.foot_iv_img);
        }

        String formatName = item.getFormatName();
        if (formatName != null) {
            holder.foot_tv_name.setText(formatName);
        } else {
            holder.foot_tv_name.setText("");
        }

        BigDecimal price = item.getMobilePrice();
        if (price != null) {
            // The price is rounded to two decimals half up, so 12.345 becomes ¥ 12.35; a null
            // price shows the currency sign alone.
            holder.foot_tv_price.setText("\u00a5 " + price.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else {
            holder.foot_tv_price.setText("\u00a5 ");
        }

        // Captured in a final local so the listener opens the product of this bind, not the one
        // the recycled row showed before.
        final Integer productID = item.getProductID();
        holder.foot_rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startProductDetailInfoActivity(mContext, productID);
            }
        });

        return convertView;
    }

    class ViewHolder {

        RelativeLayout foot_rl_top;
        TextView foot_tv_today;
        View foot_view_line;

        ImageView foot_iv_img;
        TextView foot_tv_name;
        TextView foot_tv_price;
        RelativeLayout foot_rl_item;
    }
}
