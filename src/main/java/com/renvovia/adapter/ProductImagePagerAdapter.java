/*
 * Feeds a ViewPager with one page per product image URL, each loaded through Glide. Tapping a page
 * opens ShowProductImagesActivity with the tapped index, the whole image array, the buy-permission
 * flag and the product detail. The flag and the detail come from the two setters and are read at
 * tap time, so their values are passed only if the setters have already run. Pages are removed
 * from the container when the pager destroys them.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.ui.ShowProductImagesActivity;
import com.lorbeza.response.ProductBaseDetailGetResponse;

/**
 * Description:商品大图轮播adapter
 */
public class ProductImagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero pages.
     */
    private String[] images;
    private Context context;
    /**
     * Index of the page most recently built by instantiateItem; the pager also builds neighbouring
     * pages ahead of display, so this need not be the visible page.
     */
    private int position;
    private boolean product_buy_state;
    private ProductBaseDetailGetResponse productDetail;

    public ProductImagePagerAdapter(String[] images, Context context) {
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * 设置商品购买权限
     *
     * @param product_buy_state
     */
    public void setProdcutBuyState(boolean product_buy_state) {
        this.product_buy_state = product_buy_state;
    }

    /**
     * 传入商品信息
     *
     * @param productDetail
     */
    public void setproductDetail(ProductBaseDetailGetResponse productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public int getCount() {
        return images != null ? images.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by its inflated view, which instantiateItem returns as the page
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        this.position = position;
        // Inflated without a parent; the page is attached to the container just below.
        View convertView = inflater.inflate(R.layout.product_image_item, null);
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        Glide.with(context).load(CartTool.getPicUrl_O(images[position])).placeholder(R.drawable.main_larger_version).error(R.drawable.main_larger_version).into(iv_image);
        ((ViewPager) container).addView(convertView, 0);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowProductImagesActivity.class);
                // Uses this page's own captured position, not the shared field that later pages
                // overwrite.
                intent.putExtra("position", position);
                intent.putExtra("images", images);
                intent.putExtra("product_buy_state", product_buy_state);
                // Passed as it stands, so it is null if setproductDetail was never called.
                intent.putExtra("productDetail", productDetail);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
