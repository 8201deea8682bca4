/*
 * Shows a best-selling ranking. Each row displays a product's image, description, trade price and
 * sell count, plus a rank badge numbered position + 1. The badge is red for the first three ranks
 * and green after that, and single-digit ranks get a leading space. Rows are recycled through a
 * ViewHolder kept as the view's tag, and list order is rank order.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.ArrayList;

/**
 * 热销排行的适配器
 */
public class PopularProductsAdapter extends BaseAdapter {
    private ArrayList<ProductRecommendTemplate> mlist;
    private Context mContext;
    private LayoutInflater inflater;
    DisplayMetrics DM;
    private Bitmap bitmap;
    SpannableString spanString;
    private ProductRecommendTemplate bean;
    private ImageSpan imgSpan;

    /**
     * One instance of each params object is shared by every badge the adapter binds; the
     * constructor gives both the same top margin.
     */
    private RelativeLayout.LayoutParams params01 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    private RelativeLayout.LayoutParams params02 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    public PopularProductsAdapter(ArrayList<ProductRecommendTemplate> products, Context context) {

        this.mlist = products;
        this.mContext = context;
        // setMargins takes pixels, so the 18-pixel top margin doesn't scale with screen density.
        params01.setMargins(0, 18, 0, 0);
        params02.setMargins(0, 18, 0, 0);
        inflater = LayoutInflater.from(mContext);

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
        // The bean field is overwritten on every call before it is read.
        bean = mlist.get(position);
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.popular_products_item,
                    null);
            holder = new ViewHolder();
            holder.image_sector = (ImageView) convertView
                    .findViewById(R.id.image_sector);
            holder.item_id = (TextView) convertView.findViewById(R.id.item_id);
            holder.product_description = (TextView) convertView
                    .findViewById(R.id.product_description);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.sales_number = (TextView) convertView
                    .findViewById(R.id.sales_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //得到热销排行的信息
        holder.product_description.setText(" " + bean.getBrandName() + " " + bean.getChineseName() + " " + bean.getSpecifications());
        Glide.with(mContext).load(CartTool.getPicUrl(bean.getImages())).
                placeholder(R.drawable.list_position)
                .error(R.drawable.list_position)
                .into(holder.image_sector);
        //根据商品的当前的位置来设置背景颜色
        if (position <= 2) {
            // Positions 0, 1 and 2, which are ranks 1 to 3, get the red background; position 3
            // onward gets the green one.
            holder.item_id.setBackgroundResource(R.drawable.main_red_bg);
        } else {
            holder.item_id.setBackgroundResource(R.drawable.main_green_bg);
        }
        //根据位置设置文字与左边的距离
        if (position < 9) {
            // Positions 0 to 8 show ranks 1 to 9 as single digits, padded with a leading space;
            // position 9 shows "10" with no padding. Both branches apply params with equal
            // margins, so only the text differs between them.
            holder.item_id.setLayoutParams(params01);
            holder.item_id.setText(" " + (position + 1));
        } else {
            holder.item_id.setLayoutParams(params02);
            holder.item_id.setText("" + (position + 1));
        }
        // The trade price and the sell count are turned into text with String.valueOf before
        // setText.
        holder.money.setText(String.valueOf(bean.getTradePrice()));
        holder.sales_number.setText(String.valueOf(bean.getSellCount()));

        return convertView;
    }

    class ViewHolder {
        public ImageView image_sector;
        public TextView item_id;
        public TextView product_description;
        public TextView money;
        public TextView sales_number;
    }

}
