/*
 * Binds a CartListGetResponse to an expandable list, with one group per CartPartTemplate part and
 * one child per CartProductTemplate product in that part. Group headers show the part's activity
 * label and name, and they route the CouDan and HuanGou actions to CartOptCallback. Child rows
 * show the product image, name, prices, gift and exchange rows, combo images, a selection
 * checkbox, quantity buttons, and a subtotal on the part's last child. The quantity buttons change
 * the item in place before calling the callback, and tapping the count opens CartChangeCountDialog
 * through the FragmentManager. setData and setEditMode change the adapter's state and then call
 * notifyDataSetChanged, so every visible row is rebuilt.
 */
package com.renvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.CartOptCallback;
import com.renvovia.ui.fragment.CartChangeCountDialog;
import com.renvovia.view.HorizontalListView;
import com.lorbeza.domain.ActivityRuleTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;
import com.lorbeza.domain.CartProductTemplate;
import com.lorbeza.response.CartListGetResponse;

import java.util.List;

public class CartListAdapter extends BaseExpandableListAdapter {
    Context ctx;
    LayoutInflater inflater;
    CartListGetResponse cartList;
    /**
     * Always set from cartList.getPartTemplates(), both in the constructor and in setData, so it
     * matches the current response.
     */
    List<CartPartTemplate> group;
    FragmentManager fm;
    CartOptCallback callback;

    public CartListAdapter(FragmentManager fm, Context ctx, CartListGetResponse cartList, CartOptCallback callback) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.cartList = cartList;
        this.group = cartList.getPartTemplates();
        this.fm = fm;
        this.callback = callback;
    }

    /**
     * The response's part list may be null, and getGroupCount then reports 0 groups.
     */
    public void setData(CartListGetResponse cartList) {
        this.cartList = cartList;
        this.group = cartList.getPartTemplates();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return group == null ? 0 : group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires each part's product list to be non-null, because its size is read directly.
        return group.get(groupPosition).getCartProductTemplates().size();
    }

    @Override
    public CartPartTemplate getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public CartProductTemplate getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getCartProductTemplates().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the child position, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state is carried
        // over from a previous group.
        convertView = inflater.inflate(R.layout.shopping_cart_item_group, parent, false);

        final GroupViewHolder holder = new GroupViewHolder();
        holder.ll_huodong = (LinearLayout) convertView.findViewById(R.id.ll_huodong);
        holder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
        holder.huodongleixing = (TextView) convertView.findViewById(R.id.huodongleixing);
        holder.huodongmingcheng = (TextView) convertView.findViewById(R.id.huodongmingcheng);
        holder.huodong_bt_left = (Button) convertView.findViewById(R.id.huodong_bt_left);
        holder.ll_huodongmingcheng = (LinearLayout) convertView.findViewById(R.id.ll_huodongmingcheng);

        final CartPartTemplate item = getGroup(groupPosition);
        final CartActivityTemplate cartActivityTemplate = item.getCartActivityTemplate();
        // The activity header is shown only when the part has an activity and its type is not 0;
        // otherwise it is hidden with GONE.
        if(cartActivityTemplate != null && cartActivityTemplate.getType() != 0){
            holder. ll_huodong.setVisibility(View.VISIBLE);

            int type = cartActivityTemplate.getType();
            boolean isShowCouDan = true;
            // The CouDan link is off when the part's type is 0, when the activity type is 7 or 8,
            // or when the first rule has a positive quantity. For example, type 2 with a
            // first-rule quantity of 3 gets no link, while type 2 with no rules keeps the link.
            if(item.getType() == 0 || type == 7 || type == 8){
                isShowCouDan = false;
            } else {
                List<ActivityRuleTemplate> rules = cartActivityTemplate.getRules();
                if(rules != null && rules.size() > 0 && rules.get(0).getQuantity() != null && rules.get(0).getQuantity() > 0){
                    isShowCouDan = false;
                }
            }

            if(!isShowCouDan){
                // In the off state the right arrow, the listener and the enabled state are all
                // cleared, so the name row neither looks nor acts clickable.
                holder.huodongmingcheng.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                holder.ll_huodongmingcheng.setOnClickListener(null);
                holder.ll_huodongmingcheng.setEnabled(false);
            }else{
                holder.ll_huodongmingcheng.setEnabled(true);
                holder.huodongmingcheng.setCompoundDrawablesWithIntrinsicBounds(null, null, ctx.getResources().getDrawable(R.drawable.main_more_right), null);
                holder.ll_huodongmingcheng.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.openCouDanSelector(item);
                    }
                });
            }
            // Types 7 and 8 show the activity's description; every other type gets its text from
            // getHuodongmingcheng.
            if(type == 7 || type == 8){
                holder.huodongmingcheng.setText(cartActivityTemplate.getDescription());
            } else {
                holder.huodongmingcheng.setText(getHuodongmingcheng(item));
            }
            holder.huodongleixing.setText(getHuodongleixing(item.getCartActivityTemplate().getType()));
            // Only type 5 shows the left button. It is enabled when the activity is satisfied, and
            // its label then depends on whether the part already has a gift product.
            if(cartActivityTemplate.getType() == 5) {
                holder.huodong_bt_left.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.openHuanGouSelector(item);
                    }
                });
                holder.huodong_bt_left.setVisibility(View.VISIBLE);
                boolean satisfyActivity = cartActivityTemplate.getSatisfyActivity();
                if(satisfyActivity){
                    holder.huodong_bt_left.setEnabled(true);
                    holder.huodong_bt_left.setBackgroundResource(R.drawable.jx_shape_gray_with_stroke);
                    holder.huodong_bt_left.setTextColor(ctx.getResources().getColor(R.color.cart_hg_able));
                    if(item.getGiftProduct() == null){
                        holder.huodong_bt_left.setText("去换购");
                    } else {
                        holder.huodong_bt_left.setText("重新换购");
                    }
                } else{
                    holder.huodong_bt_left.setText("去换购");
                    holder.huodong_bt_left.setEnabled(false);
                    holder.huodong_bt_left.setBackgroundResource(R.drawable.cart_huangou_disabled);
                    holder.huodong_bt_left.setTextColor(ctx.getResources().getColor(R.color.cart_hg_disable));
                }
            } else {
                holder.huodong_bt_left.setVisibility(View.INVISIBLE);
            }
            // Because the left button is INVISIBLE for every type except 5, ll_btn ends up visible
            // only for type 5.
            if (holder.huodong_bt_left.getVisibility() == View.VISIBLE) {
                holder.ll_btn.setVisibility(View.VISIBLE);
            } else {
                holder.ll_btn.setVisibility(View.GONE);
            }
        }else{
            holder. ll_huodong.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Types 1 to 8 each pick an IHuoDongNameMaker built from the part, and its getName supplies
     * the text. Any other type returns the activity's brief name directly.
     */
    private CharSequence getHuodongmingcheng(CartPartTemplate item) {
        CartActivityTemplate act = item.getCartActivityTemplate();
        IHuoDongNameMaker name;
        switch (act.getType()) {
            case 1:
                name = new HuoDongBaoYou(item);
                break;
            case 2:
                name = new HuoDongManZeng(item);
                break;
            case 3:
                name = new HuoDongManJian(item);
                break;
            case 4:
                name = new HuoDongManFan(item);
                break;
            case 5:
                name = new HuoDongHuanGou(item);
                break;
            case 6:
                name = new HuoDongManZhe(item);
                break;
            case 7:
                name = new HuoDongZhiJiang(item);
                break;
            case 8:
                name = new HuoDongZheKou(item);
                break;
            default:
                return act.getBriefName();
        }
        return name.getName();
    }

    /**
     * Looks up the label for the activity type in CartTool.huodongleixing.
     */
    private String getHuodongleixing(int type) {
        return CartTool.huodongleixing.get(type);
    }

    static class GroupViewHolder {
        LinearLayout ll_huodong, ll_huodongmingcheng, ll_btn;
        TextView huodongleixing, huodongmingcheng;
        Button huodong_bt_left;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every child, just as for groups, so the holder below is
        // never reused.
        convertView = inflater.inflate(R.layout.shopping_cart_item, parent, false);

        ChildViewHolder holder = new ChildViewHolder();
        holder.prd_id = (CheckBox) convertView.findViewById(R.id.prd_id);
        holder.prd_pic = (ImageView) convertView.findViewById(R.id.prd_pic);
        holder.prd_name = (TextView) convertView.findViewById(R.id.prd_name);
        holder.jx_price = (TextView) convertView.findViewById(R.id.jx_price);
        holder.market_price = (TextView) convertView.findViewById(R.id.market_price);
        // Sets the strike-through flag on the market price's paint, so that price is drawn crossed
        // out.
        holder.market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.add = (Button) convertView.findViewById(R.id.add);
        holder.del = (Button) convertView.findViewById(R.id.del);
        holder.count = (TextView) convertView.findViewById(R.id.count);
        holder.ll_combo = (LinearLayout) convertView.findViewById(R.id.ll_combo);
        holder.h_listview = (HorizontalListView) convertView.findViewById(R.id.h_listview);
        holder.prd_combo_more = (ImageView) convertView.findViewById(R.id.prd_combo_more);
        holder.ll_addition_container = (LinearLayout) convertView.findViewById(R.id.ll_addition_container);
        holder.ll_total = (LinearLayout) convertView.findViewById(R.id.ll_total);
        holder.item_jianmian = (TextView) convertView.findViewById(R.id.item_jianmian);
        holder.item_total = (TextView) convertView.findViewById(R.id.item_total);
        holder.rl_prd_detail = (RelativeLayout) convertView.findViewById(R.id.rl_prd_detail);

        final CartPartTemplate part = getGroup(groupPosition);
        final CartProductTemplate item = getChild(groupPosition, childPosition);

        // The image URL comes from CartTool.getProductPicUrl, and the same drawable is shown while
        // loading and on error.
        Glide.with(ctx)
                .load(getPicUrl(item))
                .placeholder(R.drawable.detonation_position)
                .error(R.drawable.detonation_position)
                .into(holder.prd_pic);
        holder.rl_prd_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startProductDetailInfoActivity(ctx, item.getProductID());
            }
        });

        // The container is cleared and then gets one row per gift, each labelled as type 1 and
        // showing the first gift's quantity. For example, two gifts with quantities 2 and 5 both
        // show X2.
        if (item.getGiftProducts() != null && item.getGiftProducts().size() > 0) { // 处理赠品
            holder.ll_addition_container.removeAllViews();
            for (CartProductTemplate gift : item.getGiftProducts()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 4;
                // 取第一个赠品的数量即可
                holder.ll_addition_container.addView(
                        getAdditionView(
                                gift,
                                1,
                                item.getGiftProducts().get(0).getQuantity()
                        ),
                        params
                );
            }
        } else {
            holder.ll_addition_container.removeAllViews();
        }

        // On a part's last child, the part's gift product is appended after any gift rows.
        // Activity type 5 labels it with type 0, any other type labels it with 1, and its count is
        // always 1.
        if(isLastChild && part.getGiftProduct() != null){ // 处理换购品
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 4;
            holder.ll_addition_container.addView(
                    getAdditionView(
                            part.getGiftProduct(),
                            part.getCartActivityTemplate().getType() == 5 ? 0 : 1,
                            1
                    ),
                    params
            );
            holder.ll_addition_container.setVisibility(View.VISIBLE);
        } else if (item.getGiftProducts() == null || item.getGiftProducts().size() <= 0) { // 啥都没有
            holder.ll_addition_container.removeAllViews();
        }

        String images = item.getImages();
        if (!TextUtils.isEmpty(images)) {
            // split takes a regular expression, so the bar is escaped to be matched literally:
            // "a.jpg|b.jpg" gives two entries.
            final String[] imgs = images.split("\\|");
            // Only products of type 2 show the horizontal combo strip, which is backed by an
            // inline adapter over the split image list.
            if (item.getType() == 2) {
                holder.ll_combo.setVisibility(View.VISIBLE);
                holder.h_listview.setAdapter(new JXBaseAdapter<String>() {

                    @Override
                    public int getCount() {
                        return imgs == null ? 0 : imgs.length;
                    }

                    @Override
                    public String getItem(int position) {
                        return imgs == null ? "" : imgs[position];
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        convertView = inflater.inflate(R.layout.prd_image_and_plus, parent, false);
                        ImageView iv = (ImageView) convertView.findViewById(R.id.prd_pic);
                        Glide.with(ctx)
                                .load(getItem(position))
                                .placeholder(R.drawable.detonation_position)
                                .error(R.drawable.detonation_position)
                                .into(iv);
                        // The plus sign separates images and is hidden after the last one, so 3
                        // images show it after the first two only.
                        if (position == getCount() - 1){
                            convertView.findViewById(R.id.plus).setVisibility(View.GONE);
                        }else {
                            convertView.findViewById(R.id.plus).setVisibility(View.VISIBLE);
                        }
                        return convertView;
                    }
                });
            } else {
                holder.ll_combo.setVisibility(View.GONE);
            }
        } else {
            holder.ll_combo.setVisibility(View.GONE);
        }

        // Edit mode shows the locally kept selection. Otherwise the box is checked when
        // getSelected() returns 0.
        if (isEdit) {
            holder.prd_id.setChecked(item.isLocalSelected());
        } else {
            holder.prd_id.setChecked(item.getSelected() == 0);
        }
        holder.prd_id.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local flag is updated from the checkbox before the callback runs, so the
                // callback sees the new state.
                boolean isChecked = ((CheckBox) v).isChecked();
                item.setLocalSelected(isChecked);
                if(isChecked){
                    callback.selectThePrd(item);
                } else {
                    callback.unSelectThePrd(item);
                }
            }
        });

        holder.prd_name.setText(item.getFormatName());
        holder.jx_price.setText("￥" + item.getTradePrice());
        holder.market_price.setText("￥" + item.getMarketPrice());

        // The subtotal and discount appear only under the last child, which gives one total per
        // part. The discount is set INVISIBLE rather than GONE, so it still takes up its space.
        if (isLastChild) {
            holder.ll_total.setVisibility(View.VISIBLE);
            holder.item_total.setText("小计：￥" + part.getProductFee().toString());
            if(part.getCartActivityTemplate() != null){
                holder.item_jianmian.setText("优惠：￥" + part.getCartActivityTemplate().getActivityReduceFee().toString());
                holder.item_jianmian.setVisibility(View.VISIBLE);
            } else {
                holder.item_jianmian.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ll_total.setVisibility(View.GONE);
        }

        holder.count.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(item);
            }
        });
        holder.add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity is raised on the item itself before the callback, so the callback
                // receives the new value.
                item.setQuantity(item.getQuantity() + 1);
                callback.addOnePrdInCart(item);
            }
        });
        // The minimum quantity is 1: at 1 the minus button is disabled and gets no listener.
        if (item.getQuantity() == 1) {
            holder.del.setEnabled(false);
        } else {
            holder.del.setEnabled(true);
            holder.del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setQuantity(item.getQuantity() - 1);
                    callback.delOnePrdInCart(item);
                }
            });
        }
        // The int is concatenated to a String because setText(int) would treat the number as a
        // resource id.
        holder.count.setText("" + item.getQuantity());
        return convertView;
    }

    /**
     * The item travels as a Serializable under the key "item" in the fragment's arguments. The
     * callback is handed to the dialog directly, and the class name is used as the show tag.
     */
    protected void openDialog(CartProductTemplate item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        CartChangeCountDialog fragment = (CartChangeCountDialog) Fragment.instantiate(ctx, CartChangeCountDialog.class.getName(), bundle);
        fragment.setCartOptCallback(callback);
        fragment.show(fm, CartChangeCountDialog.class.getName());
    }


    /**
     * Inflated without a parent, which is why the lint warning is suppressed; the caller supplies
     * layout params through addView. For example, type 1 with count 2 shows the label "赠品" and
     * "X2", and any other type shows "换购".
     */
    @SuppressLint("InflateParams")
    private View getAdditionView(CartProductTemplate item, int type, int count) {
        View view = inflater.inflate(R.layout.cart_additon_product_item, null);

        ImageView zp_pic_1 = (ImageView) view.findViewById(R.id.zp_pic_1);
        Glide.with(ctx)
                .load(getPicUrl(item))
                .placeholder(R.drawable.detonation_position)
                .error(R.drawable.detonation_position)
                .into(zp_pic_1);
        TextView zp_icon_1 = (TextView) view.findViewById(R.id.zp_icon_1);
        zp_icon_1.setText(type == 1 ? "赠品" : "换购");
        TextView zp_name_1 = (TextView) view.findViewById(R.id.zp_name_1);
        zp_name_1.setText(item.getFormatName());
        TextView zp_count_1 = (TextView) view.findViewById(R.id.zp_count_1);
        zp_count_1.setText("X" + count);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private String getPicUrl(CartProductTemplate item) {
        return CartTool.getProductPicUrl(item);
    }

    static class ChildViewHolder {
        CheckBox prd_id;
        ImageView prd_pic, prd_combo_more;
        TextView prd_name, jx_price, market_price, count, item_jianmian, item_total;
        Button add, del;
        LinearLayout ll_combo, ll_addition_container, ll_total;
        HorizontalListView h_listview;
        RelativeLayout rl_prd_detail;
    }

    /**
     * Defaults to false, so the checkbox follows getSelected() until setEditMode(true) is called.
     */
    private boolean isEdit;

    /**
     * Refreshes the list so that every checkbox switches to the flag for the new mode.
     */
    public void setEditMode(boolean isEdit){
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
}
