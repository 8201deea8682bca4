/*
 * Shows products two to a row. Row p binds the products at indexes 2p and 2p+1 into a left and a
 * right cell, so getCount returns rows, not products. getView inflates the row layout only when no
 * recycled view is passed in and keeps its child views in a ViewHolder stored as the view's tag.
 * It then loads each cell's image with Glide and fills in the description and both price labels.
 * Tapping a cell opens the detail screen for that cell's product ID, and when the product count is
 * odd, the last row hides its right cell.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.ListProductTemplate;

import java.util.ArrayList;
import java.util.List;

public class FindEventsDetailProductsAdapter extends BaseAdapter {
    /**
     * Products in display order; the reference is kept as passed in, so each row reads the
     * caller's list directly.
     */
    private List<ListProductTemplate> mlist;
    private Context mContext;

    public FindEventsDetailProductsAdapter(Context context, ArrayList<ListProductTemplate> products) {
        this.mContext = context;
        this.mlist = products;
    }

    @Override
    public int getCount() {
        // Row count is the product count halved and rounded up: 5 products give 5/2 + 1 = 3 rows,
        // 4 give 2, and an empty list gives 0.
        return mlist.size() % 2 == 0 ? mlist.size() / 2 : mlist.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder of the row currently being bound; getView reassigns it on every call, so it only
     * means something during that call.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.find_events_detail_products_gridview_item, null);
            holder.linear01 = (LinearLayout) convertView.findViewById(R.id.linear01);
            holder.find_events_detail_products_image01 = (ImageView) convertView
                    .findViewById(R.id.find_events_detail_products_image01);
            holder.find_events_detail_products_instruction01 = (TextView) convertView
                    .findViewById(R.id.find_events_detail_products_instruction01);
            holder.find_events_detail_products_price_original01 = (TextView) convertView
                    .findViewById(R.id.find_events_detail_products_price_original01);
            holder.find_events_detail_products_price_present01 = (TextView) convertView
                    .findViewById(R.id.find_events_detail_products_price_present01);
            // The strike-through flag goes on the TextView's own paint, so it is set once at
            // inflation and stays through every reuse of the view. This label later receives the
            // market price, drawn crossed out beside the trade price.
            holder.find_events_detail_products_price_present01.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_activity_type01 = (TextView) convertView.findViewById(R.id.tv_activity_type01);

            holder.linear02 = (LinearLayout) convertView.findViewById(R.id.linear02);
            holder.find_events_detail_products_image02 = (ImageView) convertView
                    .findViewById(R.id.find_events_detail_products_image02);
            holder.find_events_detail_products_instruction03 = (TextView) convertView
                    .findViewById(R.id.find_events_detail_products_instruction03);
            holder.find_events_detail_products_price_original02 = (TextView) convertView
                    .findViewById(R.id.find_events_detail_products_price_original02);
            holder.find_events_detail_products_price_present02 = (TextView) convertView
                    .findViewById(R.id.find_events_detail_products_price_present02);
            holder.find_events_detail_products_price_present02.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.tv_activity_type02 = (TextView) convertView.findViewById(R.id.tv_activity_type02);
            holder.find_events_remark02 = (TextView) convertView.findViewById(R.id.find_events_remark02);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The left cell always has a product: p < getCount means 2p <= size - 1. For example, with
        // 5 products, row 2 reads index 4.
        final ListProductTemplate bean = mlist.get(position * 2);
        Glide.with(mContext).load(CartTool.getPicUrl(bean.getImages()))
                .placeholder(R.drawable.detonation_position)
                .error(R.drawable.detonation_position)
                .into(holder.find_events_detail_products_image01);
        holder.find_events_detail_products_instruction01.setText(bean.getBrandName() + " " + bean.getChineseName() + " "
                + bean.getSpecifications());
        holder.find_events_detail_products_price_present01.setText("￥" + bean.getMarketPrice());
        holder.find_events_detail_products_price_original01.setText(String.valueOf(bean.getTradePrice()));

        // A new listener is attached on every bind and captures this row's final bean, so a
        // recycled view opens the product it now shows.
        holder.linear01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JXActionUtil.startProductDetailInfoActivity(mContext, bean.getProductID());
            }
        });
        // With an odd count, the last row has no right product: with 5 products, row 2 would need
        // index 5. The right cell is disabled and made INVISIBLE, which keeps its space so the
        // left cell keeps its width. The method returns before index 2p+1 is read.
        if (mlist.size() % 2 == 1) {
            if (position == getCount() - 1) {
                holder.linear02.setEnabled(false);
                holder.linear02.setVisibility(View.INVISIBLE);
                return convertView;
            }
        }
        final ListProductTemplate bean01 = mlist.get(position * 2 + 1);
        Log.i("productName", bean01.getChineseName());
        Glide.with(mContext).load(CartTool.getPicUrl(bean01.getImages()))
                .placeholder(R.drawable.detonation_position)
                .error(R.drawable.detonation_position)
                .into(holder.find_events_detail_products_image02);
        holder.find_events_detail_products_instruction03.setText(bean01.getBrandName() + " " + bean01.getChineseName()
                + " " + bean01.getSpecifications());
        holder.find_events_detail_products_price_present02.setText("￥" + bean01.getMarketPrice());
        holder.find_events_detail_products_price_original02.setText(String.valueOf(bean01.getTradePrice()));
        // Visibility and the enabled state are restored here because a recycled view may come from
        // an odd last row where the right cell was hidden and disabled.
        holder.linear02.setVisibility(View.VISIBLE);
        holder.linear02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JXActionUtil.startProductDetailInfoActivity(mContext, bean01.getProductID());
            }
        });
        holder.linear02.setEnabled(true);

        return convertView;

    }

    /**
     * Child views of one row, looked up once per inflated view; the fields in the first group
     * belong to the left cell and those in the second to the right cell.
     */
    class ViewHolder {
        LinearLayout linear01;
        ImageView find_events_detail_products_image01;
        TextView find_events_detail_products_instruction01;
        TextView find_events_detail_products_price_original01;
        TextView find_events_detail_products_price_present01;
        TextView tv_activity_type01;

        LinearLayout linear02;
        ImageView find_events_detail_products_image02;
        TextView find_events_detail_products_instruction03;
        TextView find_events_detail_products_price_original02;
        TextView find_events_detail_products_price_present02;
        TextView tv_activity_type02;

        TextView find_events_remark02;
    }

}
