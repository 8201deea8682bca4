/*
 * Supplies ListView rows for limited-time sale products and opens a product's detail screen when
 * its row or its discount badge is tapped. The constructor's list backs getCount, getItem and
 * getView, and addData appends to it and refreshes the view. getView inflates lv_time_limite_item
 * for new rows and caches the child views in a ViewHolder tag. It then binds picture, name,
 * selling point, prices and discount from the item at that position and sets fresh click
 * listeners.
 */
package com.renvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.RushProductTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeTimeLimiteBuyAdapter extends BaseAdapter {

    Context ctx;
    List<RushProductTemplate> list;
    LayoutInflater inflater;

    public HomeTimeLimiteBuyAdapter(Context ctx, List<RushProductTemplate> list) {
        this.ctx = ctx;
        this.list = list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Creates the list on first use if it is null, appends the new items after the existing ones
     * and calls notifyDataSetChanged so the ListView redraws with the longer list.
     */
    public void addData(List<RushProductTemplate> data) {
        if (list == null) {
            list = new ArrayList<RushProductTemplate>();
        }
        list.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_time_limite_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.time_limite_rl = (RelativeLayout) convertView.findViewById(R.id.time_limite_rl);
            mViewHolder.time_limite_iv = (ImageView) convertView.findViewById(R.id.time_limite_iv);
            mViewHolder.time_limite_name_tv = (TextView) convertView.findViewById(R.id.time_limite_name_tv);
            mViewHolder.time_limite_poin_tv = (TextView) convertView.findViewById(R.id.time_limite_poin_tv);
            mViewHolder.time_limite_price_tv = (TextView) convertView.findViewById(R.id.time_limite_price_tv);
            mViewHolder.time_limite_before_price_tv = (TextView) convertView.findViewById(R.id.time_limite_before_price_tv);
            // The old price is struck through. The flags are set once when the row is made, and
            // recycled rows keep them. setFlags replaces the paint's existing flags with
            // strike-through plus anti-aliasing.
            mViewHolder.time_limite_before_price_tv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mViewHolder.time_limite_discount_ll = (LinearLayout) convertView
                    .findViewById(R.id.time_limite_discount_ll);
            mViewHolder.time_limite_discount_tv = (TextView) convertView.findViewById(R.id.time_limite_discount_tv);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final RushProductTemplate item = list.get(position);
        // Glide loads the value returned by Utils.getPicUrl for the item's images, with
        // list_position shown while loading and on error.
        Glide.with(ctx).load(Utils.getPicUrl(item.getImages())).placeholder(R.drawable.list_position).error(R.drawable.list_position)
                .into(mViewHolder.time_limite_iv);
        // The name joins brand, Chinese name and specifications with single spaces.
        String proName = item.getBrandName() + " " + item.getChineseName() + " " + item.getSpecifications();
        mViewHolder.time_limite_name_tv.setText(proName);
        mViewHolder.time_limite_poin_tv.setText(item.getSelling());
        // Prices are rounded half up to two places and printed with toString, so 19.9 shows as
        // 19.90 and 5 as 5.00. Only the old price below gets the ¥ prefix.
        mViewHolder.time_limite_price_tv.setText(new BigDecimal(item.getTradePrice()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString());
        mViewHolder.time_limite_before_price_tv.setText("¥"
                + (new BigDecimal(item.getMarketPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
        // The discount gets 折 appended, so 8.5 shows as 8.5折.
        mViewHolder.time_limite_discount_tv.setText(item.getDiscount() + "折");
        // Listeners are set again on each bind so that a recycled row captures the item now at
        // this position and not the one it showed before. Both listeners open the same detail
        // screen with the item's data id.
        mViewHolder.time_limite_discount_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Integer productID = item.getDataID();
                JXActionUtil.startProductDetailInfoActivity(ctx, productID);
            }
        });
        mViewHolder.time_limite_rl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Integer productID = item.getDataID();
                JXActionUtil.startProductDetailInfoActivity(ctx, productID);
            }
        });

        return convertView;
    }

    /**
     * Holds one row's child views between binds.
     */
    public class ViewHolder {
        RelativeLayout time_limite_rl;
        ImageView time_limite_iv;
        TextView time_limite_name_tv;
        TextView time_limite_poin_tv;
        TextView time_limite_price_tv;
        TextView time_limite_discount_tv;
        TextView time_limite_before_price_tv;
        LinearLayout time_limite_discount_ll;
    }

}
