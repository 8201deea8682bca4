/*
 * Binds the product list page's grid mode, two products per row, with row r showing
 * ListProductTemplate entries 2r and 2r+1. Each half shows the formatted name, the mobile price
 * when present and otherwise the trade price, and an image. It also shows up to two badges from
 * the product's activity list, plus a third badge switched by isActivityImgShow. Tapping a half
 * opens that product's detail screen. ProductListAdapter hands this adapter out for the GRID type
 * and calls its clearAllData, and addData appends more products and refreshes.
 */
package com.renvovia.adapter;

import android.app.Activity;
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
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ListProductTemplate;
import com.lorbeza.domain.ProductDetailActivityTemplate;

import java.util.List;

/**
 * Description:商品列表网格模式，每行显示两个商品
 */
public class ProductListGridAdapter extends BaseAdapter {

    /**
     * Shared with the caller and changed in place by clearAllData and addData; getCount treats a
     * null list as empty.
     */
    private List<ListProductTemplate> list;
    /**
     * Used for inflation, for Glide loads and for starting the detail screen.
     */
    private Activity context;
    ViewHolder viewHolder;

    public ProductListGridAdapter(List<ListProductTemplate> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives no rows; otherwise rows are the size halved and rounded up, so 7
        // products give 4 rows.
        if (list == null) {
            return 0;
        }
        return list.size() % 2 == 0 ? list.size() / 2 : list.size() / 2 + 1;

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
    public View getView(final int position, View convertview, ViewGroup parent) {
        if (convertview == null) {
            // Inflating against parent without attaching keeps the layout parameters declared on
            // the row's root in XML.
            convertview = LayoutInflater.from(context).inflate(R.layout.gv_product_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ll_left_item = (LinearLayout) convertview.findViewById(R.id.ll_left_item);
            viewHolder.iv_left_product_image = (ImageView) convertview.findViewById(R.id.iv_left_product_image);
            viewHolder.tv_left_name = (TextView) convertview.findViewById(R.id.tv_left_name);
            viewHolder.tv_left_price = (TextView) convertview.findViewById(R.id.tv_left_price);
            viewHolder.ll_left_item = (LinearLayout) convertview.findViewById(R.id.ll_left_item);
            viewHolder.tv_left_activity_type = (ImageView) convertview.findViewById(R.id.tv_left_activity_type);
            // Each side has three badge slots: the first two show activity types from the activity
            // list, and the third is an image switched by a flag.
            viewHolder.tv_left_activity_type1 = (ImageView) convertview.findViewById(R.id.tv_left_activity_type1);
            viewHolder.tv_left_activity_type2 = (ImageView) convertview.findViewById(R.id.tv_left_activity_type2);
            viewHolder.ll_right_item = (LinearLayout) convertview.findViewById(R.id.ll_right_item);
            viewHolder.iv_right_product_image = (ImageView) convertview.findViewById(R.id.iv_right_product_image);
            viewHolder.tv_right_activity_type = (ImageView) convertview.findViewById(R.id.tv_right_activity_type);
            viewHolder.tv_right_activity_type1 = (ImageView) convertview.findViewById(R.id.tv_right_activity_type1);
            viewHolder.tv_right_activity_type2 = (ImageView) convertview.findViewById(R.id.tv_right_activity_type2);
            viewHolder.tv_right_name = (TextView) convertview.findViewById(R.id.tv_right_name);
            viewHolder.tv_right_price = (TextView) convertview.findViewById(R.id.tv_right_price);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Row r's left product is at index 2r, so row 3 reads index 6.
        final ListProductTemplate leftProduct = list.get(position * 2);
        viewHolder.tv_left_name.setText(leftProduct.getFormatName());
        String leftPrice;
        // A missing mobile price falls back to the trade price; otherwise the value returned by
        // changePrice for the mobile price is shown.
        if (leftProduct.getMobilePrice() == null) {
            leftPrice = leftProduct.getTradePrice() + "";
        } else {
            leftPrice = leftProduct.changePrice(leftProduct.getMobilePrice()) + "";
        }
        viewHolder.tv_left_price.setText("￥" + leftPrice);
        // The same drawable is shown while the image loads and if loading fails.
        Glide.with(context).load(CartTool.getPicUrl(leftProduct.getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(viewHolder.iv_left_product_image);
        // When the activity list exists, entry 0 feeds the first badge and entry 1, if present,
        // the second. With one entry the second badge is hidden, and with no list both are hidden.
        if (leftProduct.getActivityList() != null) {

            // Entries are cast to ProductDetailActivityTemplate to read their activity type.
            Utils.setproductState(((ProductDetailActivityTemplate) leftProduct.getActivityList().get(0)).getActivityType(), viewHolder.tv_left_activity_type);

            if (leftProduct.getActivityList().size() > 1) {
                Utils.setproductState(((ProductDetailActivityTemplate) leftProduct.getActivityList().get(1)).getActivityType(), viewHolder.tv_left_activity_type1);
            } else {
                viewHolder.tv_left_activity_type1.setVisibility(View.GONE);

            }
        } else {

            viewHolder.tv_left_activity_type.setVisibility(View.GONE);
            viewHolder.tv_left_activity_type1.setVisibility(View.GONE);

        }
        // The third badge depends only on this flag, not on the activity list.
        if (leftProduct.isActivityImgShow()) {
            viewHolder.tv_left_activity_type2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_left_activity_type2.setVisibility(View.GONE);
        }
        // Rebound on every call so a recycled row opens the product it now shows.
        viewHolder.ll_left_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXActionUtil.startProductDetailInfoActivity(context, leftProduct.getProductID());
            }
        });
        // Only the last row of an odd-sized list has no right product: for 7 products, row 3 would
        // need index 7, so the right half is made INVISIBLE, which keeps its space.
        if (list.size() % 2 == 1 && position == getCount() - 1) {
            viewHolder.ll_right_item.setVisibility(View.INVISIBLE);
        } else {
            // Reset to visible because a recycled view may come from the hidden last row.
            viewHolder.ll_right_item.setVisibility(View.VISIBLE);
            // Row r's right product is at index 2r+1, for example index 5 for row 2.
            final ListProductTemplate rightProduct = list.get(position * 2 + 1);
            viewHolder.tv_right_name.setText(rightProduct.getFormatName());


            String rightPrice;

            // Same price rule as the left half: mobile price through changePrice, or the trade
            // price when the mobile price is null.
            if (rightProduct.getMobilePrice() == null) {
                rightPrice = rightProduct.getTradePrice() + "";
            } else {
                rightPrice = rightProduct.changePrice(rightProduct.getMobilePrice()) + "";
            }
            viewHolder.tv_right_price.setText("￥" + rightPrice);

            Glide.with(context).load(CartTool.getPicUrl(rightProduct.getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(viewHolder.iv_right_product_image);
            // Badges follow the left half's rules: entry 0, an optional entry 1, and a third image
            // driven by the flag.
            if (rightProduct.getActivityList() != null) {

                Utils.setproductState(((ProductDetailActivityTemplate) rightProduct.getActivityList().get(0)).getActivityType(), viewHolder.tv_right_activity_type);
                if (rightProduct.getActivityList().size() > 1) {
                    Utils.setproductState(((ProductDetailActivityTemplate) rightProduct.getActivityList().get(1)).getActivityType(), viewHolder.tv_right_activity_type1);
                } else {
                    viewHolder.tv_right_activity_type1.setVisibility(View.GONE);

                }
            } else {

                viewHolder.tv_right_activity_type.setVisibility(View.GONE);
                viewHolder.tv_right_activity_type1.setVisibility(View.GONE);

            }
            if (rightProduct.isActivityImgShow()) {
                viewHolder.tv_right_activity_type2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_right_activity_type2.setVisibility(View.GONE);
            }
            viewHolder.ll_right_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JXActionUtil.startProductDetailInfoActivity(context, rightProduct.getProductID());
                }
            });
        }
        return convertview;
    }

    /**
     * Empties the shared list without notifying; ProductListAdapter.ClearAllData reaches the data
     * through this method.
     */
    public void clearAllData() {
        list.clear();
    }

    /**
     * Appends the new products after the existing ones and notifies, so pairing continues from the
     * current count: with 3 products shown, the next one fills the right half of row 1.
     */
    public void addData(List<ListProductTemplate> lists) {
        list.addAll(lists);
        notifyDataSetChanged();
    }


    /**
     * Cached views for one two-product row, with three badge images on each side.
     */
    public class ViewHolder {
        ImageView iv_left_product_image;

        ImageView iv_right_product_image, tv_right_activity_type, tv_right_activity_type1, tv_right_activity_type2;
        TextView tv_left_name, tv_left_price, tv_right_name, tv_right_price;
        ImageView tv_left_activity_type1, tv_left_activity_type2;

        ImageView tv_left_activity_type;
        LinearLayout ll_left_item;
        LinearLayout ll_right_item;
    }
}
