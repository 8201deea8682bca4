/*
 * Binds guessed-like products into a RecyclerView using like_product_item01 rows. Each bind
 * restores the row's original background and visibility, sets a tap that opens product detail,
 * loads the picture through CartTool.getPicUrl, and writes the name, price and struck-through
 * market price. The last item is treated as a bottom spacer when its product ID equals
 * HomePageFragment.SPECAIL_PRODUCTGUESSTEMPLATE_PRODUCTID, and is then drawn as blank background.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.HomePageFragment;
import com.lorbeza.domain.ProductGuessTemplate;

import java.util.List;

public class GuessLikeProductAdapter extends RecyclerView.Adapter<GuessLikeProductAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductGuessTemplate> mlist;

    public GuessLikeProductAdapter(List<ProductGuessTemplate> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.like_product_item01, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ProductGuessTemplate productGuessTemplate = mlist.get(position);
        // Reset first because holders are recycled: a holder last used for the spacer would
        // otherwise keep its background color and hidden content.
        viewHolder.like_prodcut_maim_linear.setBackgroundDrawable(viewHolder.defaultBackground);
        viewHolder.like_prodcut_relative.setVisibility(View.VISIBLE);
        if (position == mlist.size() - 1) {//底部空布局
            // The spacer check applies only at the last position; a matching ID anywhere else is
            // bound as a normal product.
            if (productGuessTemplate.getProductID() == HomePageFragment.SPECAIL_PRODUCTGUESSTEMPLATE_PRODUCTID) {
                viewHolder.like_prodcut_maim_linear.setBackgroundResource(R.color.main_bg_color);
                viewHolder.like_prodcut_relative.setVisibility(View.INVISIBLE);
                // Returning here skips the image and text binding and sets no click listener for
                // the spacer.
                return;
            } else {
                toDetailInfoActivity(viewHolder.like_prodcut_relative, productGuessTemplate.getProductID());
            }

        } else {
            toDetailInfoActivity(viewHolder.like_prodcut_relative, productGuessTemplate.getProductID());
        }

        Glide.with(mContext).
                load(CartTool.getPicUrl(productGuessTemplate.getImages())).
                placeholder(R.drawable.detonation_position).
                error(R.drawable.detonation_position).
                into(viewHolder.like_product_image);

        // The name is brand, Chinese name and specifications joined with no separator.
        viewHolder.like_prodcut_name.setText(productGuessTemplate.getBrandName() + productGuessTemplate.getChineseName() + productGuessTemplate.getSpecifications());
        viewHolder.product_price.setText(String.valueOf(productGuessTemplate.getMobilePrice()));
        viewHolder.market_price.setText("\u00a5" + productGuessTemplate.getMarketPrice());
        // setFlags replaces the paint's flags rather than adding to them, leaving only
        // strike-through and anti-aliasing on the market price.
        viewHolder.market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线

    }


    /**
     * A fresh listener is set on each bind so the tap follows the product now bound, not the
     * holder's earlier one.
     */
    private void toDetailInfoActivity(RelativeLayout like_prodcut_relative, final int productID) {
        like_prodcut_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startProductDetailInfoActivity(mContext, productID);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout like_prodcut_relative;

        public LinearLayout like_prodcut_maim_linear;

        public ImageView like_product_image;

        public TextView like_prodcut_name;

        public TextView product_price;

        public TextView market_price;

        /**
         * Background as inflated, captured once in the constructor so onBindViewHolder can restore
         * it after the spacer case has replaced it.
         */
        private Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            like_prodcut_relative = (RelativeLayout) itemView.findViewById(R.id.like_prodcut_relative);
            like_prodcut_maim_linear = (LinearLayout) itemView.findViewById(R.id.like_prodcut_maim_linear);
            defaultBackground = like_prodcut_maim_linear.getBackground();
            like_product_image = (ImageView) itemView.findViewById(R.id.like_product_image);
            like_prodcut_name = (TextView) itemView.findViewById(R.id.like_prodcut_name);
            product_price = (TextView) itemView.findViewById(R.id.product_price);
            market_price = (TextView) itemView.findViewById(R.id.market_price);
        }
    }
}
