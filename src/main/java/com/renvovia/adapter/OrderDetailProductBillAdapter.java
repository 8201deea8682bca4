/*
 * Lists the products of an order, each row showing a picture loaded with Glide, the format name,
 * the trade price and the quantity. The constructor reverses the given list in place and keeps
 * that same list, so rows appear in reverse of the received order. Rows reuse inflated views
 * through a ViewHolder stored in the view tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.OrdersProductTemplate;

import java.util.Collections;
import java.util.List;

public class OrderDetailProductBillAdapter extends BaseAdapter {
    private List<OrdersProductTemplate> mlist;

    private Context mContext;
    private LayoutInflater inflater;

    public OrderDetailProductBillAdapter(List<OrdersProductTemplate> list, Context mContext) {

        //将后台返回的集合进行反序处理,
        Collections.reverse(list);
        mlist = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        // An empty list gives 0 rows.
        if (mlist != null && mlist.size() > 0) {
            return mlist.size();
        } else {

            return 0;
        }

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

        OrdersProductTemplate item = mlist.get(position);

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_product_list_item, null);
            //图片
            holder.prd_pic = (ImageView) convertView.findViewById(R.id.prd_pic);
            //商品名称
            holder.prd_name = (TextView) convertView.findViewById(R.id.prd_name);
            //商品价格
            holder.prd_price = (TextView) convertView.findViewById(R.id.prd_price);
            //商品数量
            holder.prd_count = (TextView) convertView.findViewById(R.id.prd_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //图片
        String images = item.getImages();

        // The placeholder drawable shows while the image loads and stays in place if loading
        // fails; Glide.with(mContext) ties the request to that context's lifecycle.
        Glide.with(mContext)
                .load(Utils.getPicUrl(images))
                .placeholder(R.drawable.detonation_position)
                .error(R.drawable.detonation_position).into(holder.prd_pic);

        //商品名称
        String formatName = item.getFormatName();
        // A null or empty name is cleared to "", so a recycled row does not show the previous
        // product's name.
        if (!TextUtils.isEmpty(formatName)) {
            holder.prd_name.setText(formatName);
        } else {
            holder.prd_name.setText("");
        }
        //商品价格
        holder.prd_price.setText("￥" + item.getTradePrice().toString());
        //商品数量
        holder.prd_count.setText("x" + item.getQuantity());

        return convertView;
    }


    class ViewHolder {
        /**
         * 图片
         */
        ImageView prd_pic;
        /**
         * 名称
         */
        TextView prd_name;
        /**
         * 价格
         */
        TextView prd_price;

        /**
         * 数量
         */
        TextView prd_count;

    }
}
