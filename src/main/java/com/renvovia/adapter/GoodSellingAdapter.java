/*
 * Lists featured activities. Each row shows the activity's banner image and, when the activity has
 * products, a horizontally scrolling strip of product cards that ends with a footer view. Tapping
 * the banner, or pulling the strip past its end, opens the activity's H5 page with its title;
 * tapping a product image opens that product's detail screen. Rows are recycled through a
 * ViewHolder kept in the view tag, so each bind rebuilds the strip content and resets its
 * visibility.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.renvovia.bean.PraiseDao;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.ActivityFirstTemplate;
import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

/**
 * 精选活动的适配器
 */

public class GoodSellingAdapter extends BaseAdapter {
    private List<ActivityFirstTemplate> mlist;
    private LayoutInflater inflater;
    private Context mContext;
    /* 横向的滚动视图的根布局 */
    private LinearLayout.LayoutParams linear_scrollview_child_params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * The inflater is created once from the context and reused for every row layout.
     */
    public GoodSellingAdapter(List<ActivityFirstTemplate> list, Context context,
                              PraiseDao daoCount) {
        this.mlist = list;
        this.mContext = context;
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
        // The final local is captured by the listeners created below, so they act on this row's
        // activity and not on whatever a recycled view showed before.
        final ActivityFirstTemplate bean = mlist.get(position);
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.good_selling_item, null);
            holder.good_selling_item_image = (ImageView) convertView.findViewById(R.id.good_selling_item_image);
            holder.pullToRefreshHorizontalScrollView = (PullToRefreshHorizontalScrollView) convertView.findViewById(R.id.pullToRefreshHorizontalScrollView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide cancels any earlier request on the same ImageView, so a recycled row doesn't end
        // up showing the previous activity's banner.
        Glide.with(mContext).load(bean.getNewPicture())
                .placeholder(R.drawable.activity_mian_placeholder)
                .error(R.drawable.activity_mian_placeholder).into(holder.good_selling_item_image);

        holder.good_selling_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startFindNewsActivity(mContext, bean.getH5Url(), bean.getTitle());
            }
        });
        // A null product list and an empty one both take the else branch and hide the strip, so a
        // recycled row never keeps another activity's products.
        if (bean.getProducts() != null && bean.getProducts().size() != 0) {
            // The card container is built anew on every bind: an activity with N products inflates
            // N card layouts plus one footer each time its row is shown.
            LinearLayout linear_scrollview_child = new LinearLayout(mContext);
            linear_scrollview_child.setOrientation(LinearLayout.HORIZONTAL);
            linear_scrollview_child.setLayoutParams(linear_scrollview_child_params);
            List<ListProductTemplate> listProductTemplates = bean.getProducts();
            for (int i = 0; i < listProductTemplates.size(); i++) {
                // Each card captures its own final product reference for its click listener.
                final ListProductTemplate listProductTemplate = listProductTemplates.get(i);
                RelativeLayout linear_scrollview_child_item = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.good_sellingr_child_item, null);
                ImageView good_selling_item_small_image = (ImageView) linear_scrollview_child_item.findViewById(R.id.good_selling_item_small_image);
                TextView good_selling_item_small_content = (TextView) linear_scrollview_child_item.findViewById(R.id.good_selling_item_small_content);
                TextView good_selling_item_small_product_price = (TextView) linear_scrollview_child_item.findViewById(R.id.good_selling_item_small_product_price);
                TextView good_selling_item_small_market_price = (TextView) linear_scrollview_child_item.findViewById(R.id.good_selling_item_small_market_price);
                // setFlags replaces the paint's flags, so anti-aliasing is passed together with
                // strike-through to keep the crossed-out market price smooth.
                good_selling_item_small_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                Glide.with(mContext).load(CartTool.getPicUrl(listProductTemplate.getImages())).placeholder(R.drawable.detonation_position)
                        .error(R.drawable.detonation_position).into(good_selling_item_small_image);
                // Brand, name and specification are joined with no separator between them.
                good_selling_item_small_content.setText(listProductTemplate.getBrandName() + listProductTemplate.getChineseName() + listProductTemplate.getSpecifications());
                good_selling_item_small_market_price.setText(String.valueOf(listProductTemplate.getMarketPrice()));
                good_selling_item_small_product_price.setText(String.valueOf(listProductTemplate.getMobilePrice()));
                //设置单个商品的点击事件
                good_selling_item_small_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到商品的详情界面
                        JXActionUtil.startProductDetailInfoActivity(mContext, listProductTemplate.getProductID());
                    }
                });
                linear_scrollview_child.addView(linear_scrollview_child_item);
            }
            //设置最后一个页面，当作是尾部页面，提示用户到达尾部了
            LinearLayout scrollview_foot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.find_scrollview_foot, null);
            // Inserting at index getChildCount() appends the footer after the last card, so it is
            // the last thing reached when scrolling.
            linear_scrollview_child.addView(scrollview_foot, linear_scrollview_child.getChildCount());
            // The refreshable view is a HorizontalScrollView, which accepts only one direct child.
            // Clearing it first drops the strip left by the previous activity on a recycled row
            // before the new one is added.
            holder.pullToRefreshHorizontalScrollView.getRefreshableView().removeAllViews();
            holder.pullToRefreshHorizontalScrollView.getRefreshableView().addView(linear_scrollview_child);
            holder.pullToRefreshHorizontalScrollView.setVisibility(View.VISIBLE);
            //设置上拉的进入的特效为没有
            holder.pullToRefreshHorizontalScrollView.getLoadingLayoutProxy().setLoadingDrawable(null);
            // The holder is copied into a final local so the anonymous listener below can reach
            // this row's scroll view.
            final ViewHolder viewHolder = holder;
            // The listener is replaced on every bind, so a pull always acts on the activity the
            // row currently shows.
            holder.pullToRefreshHorizontalScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> horizontalScrollViewPullToRefreshBase) {
                    //不做任何操作
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> horizontalScrollViewPullToRefreshBase) {
                    // Pulling past the end opens the same H5 page as the banner. onRefreshComplete
                    // then takes the view out of its refreshing state so it can be pulled again.
                    JXActionUtil.startFindNewsActivity(mContext, bean.getH5Url(), bean.getTitle());
                    viewHolder.pullToRefreshHorizontalScrollView.onRefreshComplete();
                }
            });

        } else {
            // GONE hides the strip and gives up its space, leaving only the banner in the row.
            holder.pullToRefreshHorizontalScrollView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Banner image and horizontal product strip of one row, looked up once per inflated view.
     */
    class ViewHolder {
        ImageView good_selling_item_image;
        PullToRefreshHorizontalScrollView pullToRefreshHorizontalScrollView;
    }

}
