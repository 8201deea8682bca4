/*
 * Shows a favourites list of products two per row, so adapter row r covers list entries 2r and
 * 2r+1. getView inflates a row or reuses one, caches its child views in a ViewHolder kept as the
 * row's tag, and fills the left half. Unless the row holds the unpaired last entry, it fills the
 * right half too, each with name, price, image and activity badge. Tapping either half opens that
 * product's detail screen. The list passed in is held as the same object, and clearAllData and
 * addData change it in place.
 */
package com.renvovia.adapter;

import android.content.Context;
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
import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.List;

/**
 * Description:商品收藏列表，每行显示两个商品
 */
public class ProductFavGridAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller; each row reads a pair of entries from it.
     */
    private List<ProductRecommendTemplate> list;
    private Context context;
    /**
     * Holder of the row currently being bound; reassigned on every getView call, so it only refers
     * to the right row during that call.
     */
    ViewHolder viewHolder;

    public ProductFavGridAdapter(List<ProductRecommendTemplate> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Rows are the product count halved and rounded up: 4 products give 2 rows, 5 give 3 with
        // the last row half filled, and an empty list gives 0.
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
            // With a null parent, the layout parameters declared on the row's root in XML are not
            // applied.
            convertview = LayoutInflater.from(context).inflate(R.layout.gv_product_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_left_item = (LinearLayout) convertview.findViewById(R.id.ll_left_item);
            viewHolder.iv_left_product_image = (ImageView) convertview.findViewById(R.id.iv_left_product_image);
            viewHolder.tv_left_name = (TextView) convertview.findViewById(R.id.tv_left_name);
            viewHolder.tv_left_price = (TextView) convertview.findViewById(R.id.tv_left_price);
            viewHolder.ll_left_item = (LinearLayout) convertview.findViewById(R.id.ll_left_item);
            viewHolder.tv_left_activity_type = (ImageView) convertview.findViewById(R.id.tv_left_activity_type);
            viewHolder.ll_right_item = (LinearLayout) convertview.findViewById(R.id.ll_right_item);
            viewHolder.iv_right_product_image = (ImageView) convertview.findViewById(R.id.iv_right_product_image);
            viewHolder.tv_right_activity_type = (ImageView) convertview.findViewById(R.id.tv_right_activity_type);
            viewHolder.tv_right_name = (TextView) convertview.findViewById(R.id.tv_right_name);
            viewHolder.tv_right_price = (TextView) convertview.findViewById(R.id.tv_right_price);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Row r always has a left product at index 2r; for row 2 that is index 4.
        final ProductRecommendTemplate leftProduct = list.get(position * 2);
        viewHolder.tv_left_name.setText(leftProduct.getChineseName());
        viewHolder.tv_left_price.setText("￥" + leftProduct.getTradePrice());
        // The same drawable is shown while the image loads and if loading fails.
        Glide.with(context).load(CartTool.getPicUrl(leftProduct.getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(viewHolder.iv_left_product_image);
        // A null activity type hides the badge; otherwise Utils.setproductState decides what the
        // badge shows.
        if (leftProduct.getActivityType() != null) {
            Utils.setproductState(leftProduct.getActivityType(), viewHolder.tv_left_activity_type);
        } else {
            viewHolder.tv_left_activity_type.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so a recycled row opens the product it now shows,
        // not the one it showed before.
        viewHolder.ll_left_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXActionUtil.startProductDetailInfoActivity(context, leftProduct.getProductID());
            }
        });
        // Only the last row of an odd-sized list lacks a partner: with 5 products, row 2
        // (getCount() - 1) would need index 5, so the right half is made INVISIBLE, which keeps
        // its space in the row.
        if (list.size() % 2 == 1 && position == getCount() - 1) {
            viewHolder.ll_right_item.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored explicitly because a recycled view may have been the hidden
            // last row earlier.
            viewHolder.ll_right_item.setVisibility(View.VISIBLE);
            final ProductRecommendTemplate rightProduct = list.get(position * 2 + 1);
            viewHolder.tv_right_name.setText(rightProduct.getChineseName());
            viewHolder.tv_right_price.setText("￥" + rightProduct.getTradePrice());
            Glide.with(context).load(CartTool.getPicUrl(rightProduct.getImages())).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(viewHolder.iv_right_product_image);
            if (rightProduct.getActivityType() != null) {
                Utils.setproductState(rightProduct.getActivityType(), viewHolder.tv_right_activity_type);
            } else {
                viewHolder.tv_right_activity_type.setVisibility(View.GONE);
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
     * Empties the shared list without notifying, so the screen only changes after a later addData
     * or notifyDataSetChanged.
     */
    public void clearAllData() {
        list.clear();
    }

    /**
     * Appends the new products in order after the existing ones, then notifies so the row count
     * and pairings are recomputed.
     */
    public void addData(List<ProductRecommendTemplate> lists) {
        for (int i = 0; i < lists.size(); i++) {
            list.add(lists.get(i));
        }
        notifyDataSetChanged();
    }


    /**
     * Cached views for one two-product row; the left and right fields mirror each other.
     */
    public class ViewHolder {
        ImageView iv_left_product_image;
        ImageView iv_right_product_image, tv_right_activity_type;

        TextView tv_left_name, tv_left_price, tv_right_name, tv_right_price;

        ImageView tv_left_activity_type;
        LinearLayout ll_left_item;
        LinearLayout ll_right_item;
    }
}
