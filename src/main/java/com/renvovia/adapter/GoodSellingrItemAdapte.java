/*
 * Feeds a RecyclerView with product cards followed by one trailing "more" card. The constructor
 * appends a copy of the last product to the list so that the item count includes the extra slot.
 * onBindViewHolder treats the final position as the more card: it hides the card's image, text and
 * price block and makes the whole card open the H5 page with the given title. Every other position
 * shows its product and opens that product's detail screen when the image is tapped.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

public class GoodSellingrItemAdapte extends RecyclerView.Adapter {
    private List<ListProductTemplate> mlist;
    private Context mContext;
    private LayoutInflater inflater;
    private String h5url;
    private String mTitle;

    /**
     * The list must not be empty: the extra slot is made by re-adding the last element, and
     * get(size - 1) on an empty list throws. The caller's own list grows by one, so 3 products
     * become 4 items, and passing the same list to a second adapter adds another copy.
     */
    public GoodSellingrItemAdapte(Context context, List<ListProductTemplate> productTemplates, String H5, String title) {
        //在每一此加载数据到最后生成最后一个为更多按钮加上最后一个图片
        productTemplates.add(productTemplates.get(productTemplates.size() - 1));
        mContext = context;
        mlist = productTemplates;
        h5url = H5;
        mTitle = title;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Views are inflated without a parent; the ViewHolder constructor looks up the child views
        // once per created view.
        View view = inflater.inflate(R.layout.good_sellingr_child_item, null);
        holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Only the last index is the more card; with 4 items, that is position 3.
        if (position == mlist.size() - 1) {
            holder.good_selling_item_small_content.setVisibility(View.GONE);
            holder.good_selling_item_small_image.setVisibility(View.GONE);
            holder.good_selling_item_small_price_relative.setVisibility(View.GONE);
            // The whole card opens the H5 page here, because the image that carries the product
            // click is hidden.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JXActionUtil.startFindNewsActivity(mContext, h5url, mTitle);
                }
            });
        } else {
            final ListProductTemplate bean = mlist.get(position);
            Glide.with(mContext).load(CartTool.getPicUrl(bean.getImages()))
                    .placeholder(R.drawable.detonation_position)
                    .error(R.drawable.detonation_position)
                    .into(holder.good_selling_item_small_image);
            holder.good_selling_item_small_content.setText(
                    bean.getBrandName() + bean.getChineseName() + bean.getSpecifications());
            holder.good_selling_item_small_market_price.setText(String.valueOf(bean.getMarketPrice()));
            holder.good_selling_item_small_product_price.setText(String.valueOf(bean.getMobilePrice()));
            // These visibility resets and the null item click listener undo what the more-card
            // branch set, because RecyclerView can hand a holder that last showed the more card to
            // a product position.
            holder.good_selling_item_small_price_relative.setVisibility(View.VISIBLE);
            holder.good_selling_item_small_image.setVisibility(View.VISIBLE);
            holder.good_selling_item_small_content.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.good_selling_item_small_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到商品的详情界面
                    JXActionUtil.startProductDetailInfoActivity(mContext, bean.getProductID());
                }
            });
        }
    }

    /**
     * Looks up the card's child views once. setFlags replaces all paint flags, so the market price
     * is drawn struck through and without the anti-alias flag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout good_selling_item_small_price_relative;
        ImageView good_selling_item_small_image;
        TextView good_selling_item_small_content;
        TextView good_selling_item_small_product_price;
        TextView good_selling_item_small_market_price;

        public ViewHolder(View itemView) {
            super(itemView);
            good_selling_item_small_price_relative = (RelativeLayout) itemView.findViewById(R.id.good_selling_item_small_price_relative);
            good_selling_item_small_image = (ImageView) itemView.findViewById(R.id.good_selling_item_small_image);
            good_selling_item_small_content = (TextView) itemView.findViewById(R.id.good_selling_item_small_content);
            good_selling_item_small_product_price = (TextView) itemView.findViewById(R.id.good_selling_item_small_product_price);
            good_selling_item_small_market_price = (TextView) itemView.findViewById(R.id.good_selling_item_small_market_price);
            good_selling_item_small_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
