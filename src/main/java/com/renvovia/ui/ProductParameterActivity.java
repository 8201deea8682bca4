/*
 * Lets the user pick one variant of a product (a spec pair, a large-package size or a combo) and
 * returns that choice to the calling screen. The starting detail is read from the Intent, and
 * initData then asks the service for the measure list. showSuccessView builds one of two selectors
 * from it: spec tags (one or two property rows, driven by getPropList and setProp2List) or
 * large-package rows plus tags (getLargePackage), followed by the combo list. Every click handler
 * stores the new choice in the shared fields productId, packgeProductId,
 * selected_prop1/selected_prop2, propType and largePackageType. It then calls initData and
 * getProductDetail again, and that detail response redraws the header through getProductInfo.
 * Back, from the key or the title bar, packs productDetail and packgeProductId into the result and
 * finishes.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.adapter.LargePackageAdapter;
import com.renvovia.adapter.ProductGroupAdapter;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.toolbox.CartTool;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.ProductcomboTemplate;
import com.lorbeza.domain.SpecificationsTemplate;
import com.lorbeza.request.ProductBuyListGetRequest;
import com.lorbeza.request.ProductDetailgetRequest;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.lorbeza.response.ProductMeasureListGetResponse;
import com.niceapp.lib.tagview.widget.Tag;
import com.niceapp.lib.tagview.widget.TagListView;
import com.niceapp.lib.tagview.widget.TagView;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ProductParameterActivity
 * @Description: 参数设置页面
 */
public class ProductParameterActivity extends JxShopCartBaseAct implements TagListView.OnTagClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /** 目标activity activityId */
    public static final int PRODCUTPARAMTERACTIVITY = 99;
    /** 参数tagListView */
    private TagListView paramterTlv;
    /** 颜色tagListView */
    private TagListView colorTlv;
    /** 商品套餐容器 */
    private ListView groupLv;
    /** 商品参数设置集合 */
    private List<SpecificationsTemplate> specificationsList;
    /** 商品套系集合 */
    private List<ProductcomboTemplate> productcomboList;
    /** 套系适配器 */
    private ProductGroupAdapter adapter;
    /** 立即购买布局 */
    private LinearLayout ll_buy_product;
    /** 大包装适配器 */
    private LargePackageAdapter largePackAgeAdapter;
    /** 大包装列表 */
    private ListView lv_large_package;
    /** 参数1 容器 */
    private LinearLayout ll_prop1;
    /** 参数2 容器 */
    private LinearLayout ll_prop2;
    /** 参数1列表 */
    private List<Tag> prop1List;
    /** 参数2列表 */
    private List<Tag> prop2List;
    /** 参数2描述 */
    private TextView tv_prop2;
    /** 参数1描述 */
    private TextView tv_prop1;
    /** 大包装布局 */
    private LinearLayout ll_large_package;
    /** 套系布局 */
    private LinearLayout ll_set_meal;
    /** 商品标题 */
    private TextView tv_product_name;
    /** 商品价格 */
    private TextView tv_product_price;
    /** 商品图片 */
    private ImageView iv_product_img;
    /** 增加 */
    private Button btn_add;
    /** 减少 */
    private Button btn_minus;
    /** 商品数量 */
    private EditText et_nums;
    /** 购物车 */
    private LinearLayout ll_shopping_cart;
    /** 添加购物车 */
    private Button btn_join_shopping_cart;
    /** 加入商品购物车的飞入图片 */
    private ImageView iv_product_image;
    /** 库存紧张 */
    private TextView tv_inventory_nervous;
    /** 客服类型描述 */
    private TextView tv_service_type;
    /** 重试按钮 */
    private Button btn_load;
    /** 空白页 */
    private View emptyView;
    /** 加载页 */
    private View loadView;
    /** 收藏 */
    private LinearLayout ll_collect;
    /** 收藏心形图标 */
    private ImageView iv_heart;

    /** 适配器 监听 */
    private MyListener listener = new MyListener();
    /** 标题栏 */
    private TitleBar titleBar;
    /** 商品ID */
    private Integer productId = 0;
    /** 商品详细信息 */
    private ProductBaseDetailGetResponse productDetail = null;
    /** 套系ID 默认为当前商品ID */
    private int packgeProductId = 0;
    /** 商品名称 */
    private String produtName;
    /** 商品价格 */
    private String productPrice;
    /** 商品图片 */
    private String productImg;
    /** 商品类型 */
    private Integer productType;
    /** 参数1选中内容 */
    private String selected_prop1;
    /** 参数2选中内容 */
    private String selected_prop2;
    /** 参数1_参数2 对应的商品ID */
    private Map<String, Integer> param_id;
    /** 商品参数设计响应对象 */
    private ProductMeasureListGetResponse productMeasure;
    /** prop1 折断 */
    private ArrayList<SpecificationsTemplate> mProp1;
    /** 参数属性2状态,默认参数1、参数2存在的情况下 */
    private int propType = 1;

    /** 大包装描述列表 */
    private List<SpecificationsTemplate> largePackageList;
    /** 大包装布局是否显示 */
    private boolean largePackageType = true;
    /** 购物车按钮和加入购物车按钮状态，默认为true 开启状态 */
    private boolean product_buy_state = true;
    /** 商品数量 */
    private int nums = 0;

    /**
     * Row for online consultation; onClick sends the current detail to the pharmacist or to
     * customer service, based on its serviceType.
     */
    private LinearLayout ll_doctor;

    @Override
    public int setPopuWindowLoaction() {
        // 设置购物车或者客服，弹出框位置，在标题栏下方
        return 1;
    }

    /**
     * Runs on every change of selection as well as at start: tag clicks, prop2 clicks and
     * large-package clicks all call it again. It redraws the header from the productDetail held
     * now, then asks for the measure list of the chosen ID; that request finishes later and
     * asynchronously.
     */
    @Override
    public void initData() {
        titleBar.mMiddleTv.setText("查看选择");
        titleBar.mMiddleTv.setTextColor(Color.parseColor("#666666"));
        titleBar.setBackgroundResource(R.color.white);
        getShopCartNum();
        /** 1、获取商品详细 */
        getProductInfo();
        /** 2、获取商品列表 */
        ProductBuyListGetRequest requst = new ProductBuyListGetRequest();
        /** 套系ID不为0 ，需重新定义需要获取的商品详情ID */
        if (packgeProductId > 0) {
            // 设置套系ID，商品ID互换，默认套系ID等于商品详情ID，获取不同商品详情
            requst.setProductId(packgeProductId);
            // The request uses the combo ID, and the two IDs trade places. Example: productId 10,
            // packgeProductId 25 → the request is for 25, productId becomes 25 and packgeProductId
            // becomes 10; showSuccessView then looks for combo 10.
            int id = packgeProductId;
            packgeProductId = productId;
            productId = id;
        } else {
            requst.setProductId(productId);
        }
        // Success hides the empty and loading views first; a response whose isSucc is false then
        // brings the empty view back instead of drawing the selectors.
        getService().getProductMeasureList(requst, new CallBack<ProductMeasureListGetResponse>() {
            @Override
            public void onSuccess(ProductMeasureListGetResponse t) {
                // 隐藏空白页
                emptyView.setVisibility(View.GONE);
                // 隐藏load页
                loadView.setVisibility(View.GONE);
                if (t.isSucc()) {
                    showSuccessView(t);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(WaspError error) {
                // On a network error the empty page stays visible; its retry button leads to
                // reloadData through onClick.
                emptyView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
            }
        });

        // Called directly so the badge shows RENVOVIA.ShopCartNums before any cart event arrives.
        updateCardNum(new CartChangedEvent(RENVOVIA.ShopCartNums));
    }

    /**
     * @param cart
     * @Title: updateCardNum
     * @Description: 更新购物车数量显示
     * @return: void
     */
    @Subscribe
    public void updateCardNum(CartChangedEvent cart) {
        // A count of zero or less hides the badge; large counts are capped in the text, e.g. 7 →
        // "7", 150 → "99+".
        if (cart.getCount() <= 0) {
            shopping_count_relatvie.setVisibility(View.GONE);
        } else {
            shopping_count_relatvie.setVisibility(View.VISIBLE);
            shopping_count_text.setText(cart.getCount() > 99 ? "99+" : "" + cart.getCount());
        }
    }

    /**
     * @Title: getProductInfo
     * @Description: 得到商品信息
     * @return: void
     */
    private void getProductInfo() {
        // 如果为空，从Intent中获取商品信息
        if (productDetail == null) {
            // Only the first call reads the Intent; getProductDetail later swaps in fresh detail
            // objects, so the IDs and flags below are taken from the Intent just once.
            productDetail = (ProductBaseDetailGetResponse) getIntent().getSerializableExtra("productDetail");
            productId = productDetail.getProductID();
            packgeProductId = productDetail.getPackgeProductId();
            largePackageType = productDetail.isLargePackageType();
            product_buy_state = productDetail.isProduct_buy_state();
        }
        produtName = productDetail.getChineseName();
        // The mobile price wins when present, and the trade price is only the fallback.
        productPrice = (productDetail.getMobilePrice() == null ? productDetail.getTradePrice() : productDetail.getMobilePrice()).toString();
        productImg = productDetail.getImages();
        productType = productDetail.getProductType();
        tv_product_name.setText(produtName);
        // 购买商品添加布局放开
        ll_buy_product.setVisibility(View.VISIBLE);
        // 针对于库存紧张的情况，单独更改，按钮颜色和状态
        if (productDetail.getProductType() == 1 || productDetail.getProductType() == 2) {
            // This recomputes the flag on every call, so the value from the Intent is replaced at
            // once. Types 1 and 2 can be bought only while selling equals 1 and stock is above 0
            // (e.g. type 1, selling 1, stock 0 → disabled); every other type is disabled.
            product_buy_state = productDetail.getSelling() == 1 && productDetail.getStock() > 0 ? true : false;
        } else {
            product_buy_state = false;
        }
        // A serviceType of 0 means pharmacist; null or any other value means customer service,
        // matching the test in onClick.
        if (productDetail.getServiceType() != null && productDetail.getServiceType() == 0) {
            tv_service_type.setText("药师");
        } else {
            tv_service_type.setText("客服");

        }
        // 得到商品数量设置，为空时按0处理
        int nums;
        // Keeps what the user has typed across detail reloads; an empty or non-numeric field
        // counts as 0.
        try {
            nums = TextUtils.isEmpty(et_nums.getText().toString()) ? 0 : Integer.parseInt(et_nums.getText().toString());
        } catch (NumberFormatException e) {
            nums = 0;
        }
        // 商品起购数量
        if (productDetail.getProductSales().getNum() != null) {
            // The minimum purchase wins when it is higher, e.g. minimum 3 with field "1" → "3",
            // and field "5" stays "5"; without a minimum, 0 becomes "1".
            if (nums < productDetail.getProductSales().getNum()) {
                et_nums.setText("" + productDetail.getProductSales().getNum());
            } else {
                et_nums.setText("" + nums);
            }
        } else {
            if (nums > 0) {
                et_nums.setText("" + nums);
            } else {
                et_nums.setText("1");
            }
        }
        tv_product_price.setText("￥" + productPrice);
        // The same drawable serves as both placeholder and error image while the picture URL from
        // CartTool loads.
        Glide.with(this).load(CartTool.getPicUrl(productImg)).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(iv_product_img);
        /** 修改库存按钮状态,*/
        ShopCartIsEnabled(product_buy_state);

        // 设置心形收藏状态
        if (productDetail.getIsFavorite()) {
            // The heart icon follows the favorite flag of whichever detail was loaded last.
            iv_heart.setImageResource(R.drawable.heart_selected);
        } else {
            iv_heart.setImageResource(R.drawable.heart);
        }
    }

    /**
     * @Title: showSuccessView
     * @Description: 成功显示结果
     * @param t
     * @return: void
     */
    protected void showSuccessView(ProductMeasureListGetResponse t) {
        // 隐藏空白页
        emptyView.setVisibility(View.GONE);
        // 隐藏load页
        loadView.setVisibility(View.GONE);
        // Kept so getPropList can read the two property labels from it.
        productMeasure = t;
        // 1、规格参数显示、套系
        specificationsList = t.getSpecificationsList();
        // The first specification's type picks the mode for the whole list: 0 means spec tags; any
        // other value means large-package rows plus type-2 tags.
        productcomboList = t.getProductcomboList();
        // Fresh lists for every response, so tags from an earlier selection never carry over.
        prop1List = new ArrayList<Tag>();
        prop2List = new ArrayList<Tag>();
        // 参数集合是否为空
        if (specificationsList != null && specificationsList.size() > 0) {
            // specificationsList 不为空情况下，得到商品的第一个商品参数Type ,0为规格显示 ，否则为大包装显示
            // 大包装隐藏规格View
            if (specificationsList.get(0).getType() == 0) {
                // 获取商品参数类表
                getPropList(specificationsList);
                // 大包装隐藏
                ll_large_package.setVisibility(View.GONE);
            } // 规格隐藏大包装View
            else {
                // 获取大包装列表
                getLargePackage(specificationsList);
                // 规格参数View 隐藏
                ll_prop2.setVisibility(View.GONE);
            }
        } else {
            // 规格参数View 大包装View全部隐藏
            ll_large_package.setVisibility(View.GONE);
            // Without specifications, all three selector blocks are hidden and only the combo list
            // may remain.
            ll_prop2.setVisibility(View.GONE);
            ll_prop1.setVisibility(View.GONE);
        }
        // 套系
        if (productcomboList != null && productcomboList.size() > 0) {
            // The combo adapter is rebuilt from each response, so the selection set in onItemClick
            // is lost unless the matching below restores it.
            adapter = new ProductGroupAdapter(productcomboList, activity);
            groupLv.setAdapter(adapter);
            // packgeProductId is nonzero here only after the swap in initData, when it holds the
            // product ID from before the swap.
            if (packgeProductId > 0) {
                // 得到当前套系ID 对应的套系索引值，更改adapter中的单选标记selectItem
                for (int i = 0; i < productcomboList.size(); i++) {
                    // A matching row is marked, the spec tags are unchecked, and the method
                    // returns early, which skips the visibility call for the combo block below.
                    if (productcomboList.get(i).getProductID().equals(packgeProductId)) {
                        adapter.setSelectedItem(i);
                        // 更新adapter
                        adapter.notifyDataSetChanged();
                        // 清除规格选中状态
                        clearPro1andPro2State();
                        // Continuing the swap example: combo 10 is selected, and packgeProductId
                        // becomes 25, the ID of the combo request.
                        packgeProductId = productId;
                        return;
                    }
                }
            }
            // Reached only when no combo was restored by the loop above.
            ll_set_meal.setVisibility(View.VISIBLE);
        } else {
            // 套系View 隐藏
            ll_set_meal.setVisibility(View.GONE);
        }

    }

    /**
     * @Title: getLargePackage
     * @Description: 选择大包装
     * @param specificationsList
     * @return: void
     */
    private void getLargePackage(List<SpecificationsTemplate> specificationsList) {
        // 初始化大包装集合
        largePackageList = new ArrayList<SpecificationsTemplate>();
        // 初始化参数列表
        prop1List = new ArrayList<Tag>();
        // 遍历属性集合
        for (int j = 0; j < specificationsList.size(); j++) {
            // Type 1 rows become large-package entries and type 2 rows become tags; rows of any
            // other type are ignored.
            switch (specificationsList.get(j).getType()) {
                case 1:// 大包装描述
                    largePackageList.add(specificationsList.get(j));
                    break;
                case 2:// 参数描述
                    Tag tag = new Tag();
                    tag.setId(specificationsList.get(j).getProductId());
                    // 标记为选中状态,需判断大包装描述是否选中
                    if (largePackageType && specificationsList.get(j).getProductId().equals(productId)) {
                        tag.setChecked(true);
                    }
                    tag.setTitle(specificationsList.get(j).getProductrelatedName());
                    tag.setBackgroundResId(R.drawable.tag_background);
                    prop1List.add(tag);
                    break;
            }

        }
        // Prop1List 容器集合是否为空，若为空，将规格选择器隐藏
        if (prop1List != null & prop1List.size() > 0) {
            // Clearing before adding avoids duplicate tags, because this runs on every
            // measure-list response.
            paramterTlv.removeAllViews();
            paramterTlv.addTags(prop1List, true);
            // 设置属性状态
            propType = 1;
        } else {
            // 规格参数View 隐藏
            ll_prop1.setVisibility(View.GONE);
        }
        // 大包装是否为空
        if (largePackageList != null & largePackageList.size() > 0) {
            // When no row matches productId, or largePackageType is true, no row is marked.
            largePackAgeAdapter = new LargePackageAdapter(largePackageList, activity);
            lv_large_package.setAdapter(largePackAgeAdapter);
            // 如果默认为true，不再更改状态
            if (!largePackageType) {
                // 遍历大包装描述
                for (int j = 0; j < largePackageList.size(); j++) {
                    // 将当前商品ID于list商品ID比较，找到相等位置索引
                    if (largePackageList.get(j).getProductId().equals(productId)) {
                        // The return leaves at the first match; any later rows with the same
                        // product ID stay unmarked.
                        largePackAgeAdapter.setSelectedItem(j);
                        // 刷新大包装列表
                        largePackAgeAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else {
            // 大布局隐藏
            ll_large_package.setVisibility(View.GONE);
        }
    }

    /**
     * @param specificationsList
     * @Title: getPropList
     * @Description: 选择规格
     * @return: void
     */
    private void getPropList(List<SpecificationsTemplate> specificationsList) {
        // 如果参数二容器内容为空时，设置View 用来初始化页面
        if (TextUtils.isEmpty(specificationsList.get(0).getProp2().trim())) {
            // 参数2容器隐藏
            ll_prop2.setVisibility(View.GONE);
            // 颜色选择器隐藏
            colorTlv.setVisibility(View.GONE);
            // 参数选择器容器清空
            paramterTlv.removeAllViews();
            // 参数属性1
            propType = 1;
            // This branch runs when the first item's prop2 is blank after trimming; in that case
            // every item is a single-property tag whose ID is its own product ID.
            tv_prop1.setText(productMeasure.getLabel1());
            // Cleared because paramterTlv was emptied above, and the list is refilled from
            // scratch.
            prop1List.clear();
            // 遍历集合
            for (SpecificationsTemplate map : specificationsList) {
                Tag tag = new Tag();
                tag.setId(map.getProductId());
                tag.setTitle(map.getProp1());
                tag.setBackgroundResId(R.drawable.tag_background);
                // The tag whose product ID matches the current productId is shown as checked.
                if (map.getProductId().equals(productId)) {
                    tag.setChecked(true);
                } else {
                    tag.setChecked(false);
                }
                prop1List.add(tag);
            }
            paramterTlv.addTags(prop1List, true);
        } else {
            // Two-property mode: a prop1 click alone cannot name a product, so reset_params_color
            // looks up the pair in param_id instead.
            propType = 0;
            mProp1 = new ArrayList<SpecificationsTemplate>();
            // Maps "prop1_prop2" to a product ID, e.g. "500ml_red" → 31; for duplicate keys the
            // later item wins.
            param_id = new HashMap<String, Integer>();
            // 双参数属性
            for (SpecificationsTemplate item : specificationsList) {
                param_id.put(item.getProp1() + "_" + item.getProp2(), item.getProductId());
                // 比较选中位置
                if (item.getProductId().toString().equals(productId.toString())) {
                    selected_prop1 = item.getProp1();
                    selected_prop2 = item.getProp2();
                }
                // Groups items by prop1. mProp1 keeps the first item seen for each prop1, and its
                // props list collects items with distinct prop2 values. Example: (A,x,id1),
                // (A,y,id2), (B,x,id3) → [A props [id1,id2], B props [id3]].
                boolean isFind = false;
                for (SpecificationsTemplate selectedItem : mProp1) {// list中是否已经存在 当前规格prop1
                    if (selectedItem.getProp1().equals(item.getProp1())) {// 判断已添加列表的prop1是否与当前参数prop1相同
                        // 已经存在
                        isFind = true;

                        List<SpecificationsTemplate> lst = selectedItem.getProps();// 当前规格对应的prop2 集合
                        boolean isFindProp2 = false;
                        for (SpecificationsTemplate prop : lst) {// 判断prop2是否存在
                            if (prop.getProp2().equals(item.getProp2())) {
                                isFindProp2 = true;
                            }
                        }
                        if (!isFindProp2) {// prop2不存在则添加
                            lst.add(item);
                        }
                    }
                }

                if (!isFind) {// prop1 不存在
                    List<SpecificationsTemplate> lst = new ArrayList<SpecificationsTemplate>();// 新建prop2列表
                    lst.add(item);// 当前的prop2放入
                    // This writes the props list into the item itself, so the first item of each
                    // group doubles as its group record.
                    item.setProps(lst);// 列表放入prop1对象
                    mProp1.add(item);// list中添加prop1
                }
            }
            // 颜色
            tv_prop2.setText(productMeasure.getLable2());
            // Drops prop1 groups that cannot pair with the chosen prop2 before their tags are
            // built.
            remore_prop1_without_prop2();
            prop1List.clear();
            for (SpecificationsTemplate map : mProp1) {
                Tag tag = new Tag();
                tag.setId(map.getProductId());
                tag.setTitle(map.getProp1());
                tag.setBackgroundResId(R.drawable.tag_background);
                // The checked prop1 group decides which prop2 tags are shown.
                if (map.getProp1().equals(selected_prop1)) {
                    tag.setChecked(true);
                    setProp2List(map.getProps());
                } else {
                    tag.setChecked(false);
                }
                // With nothing selected, every group calls setProp2List; since each call clears
                // colorTlv, the prop2 tags of the last group are the ones left on screen.
                if (TextUtils.isEmpty(selected_prop2) && TextUtils.isEmpty(selected_prop1)) {
                    setProp2List(map.getProps());
                }
                prop1List.add(tag);
            }
            paramterTlv.addTags(prop1List, true);
        }
    }

    /**
     * @param props
     * @Title: setProp2List
     * @Description: 将所选的参数2添加到参数2的列表中去
     * @return: void
     */
    private void setProp2List(List<SpecificationsTemplate> props) {
        // Rebuilds the prop2 row from scratch; the tag checked is the one whose prop2 equals
        // selected_prop2.
        prop2List = new ArrayList<Tag>();
        colorTlv.removeAllViews();
        for (SpecificationsTemplate item : props) {
            Tag tag = new Tag();
            tag.setId(item.getProductId());
            tag.setTitle(item.getProp2());
            tag.setBackgroundResId(R.drawable.tag_background);
            if (item.getProp2().equals(selected_prop2)) {
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }
            prop2List.add(tag);
        }
        colorTlv.addTags(prop2List, true);
    }

    /**
     * @Title: reset_params_color
     * @Description: reset 参数和颜色
     * @return: void
     */
    private void reset_params_color() {
        // The pair is resolved only once both properties are chosen; otherwise productId stays as
        // it is.
        loading_view.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(selected_prop1) && !TextUtils.isEmpty(selected_prop2)) {
            // Example: selected "A" and "y" → key "A_y" → the product ID stored for that pair by
            // getPropList.
            int paramId = param_id.get(selected_prop1 + "_" + selected_prop2);
            productId = paramId;
        }
        paramterTlv.removeAllViews();
        colorTlv.removeAllViews();
        // initData reloads the selectors for the new ID; getProductDetail then fetches the
        // matching detail, and a successful response redraws the header through getProductInfo.
        initData();
        if (productId != null && productId > 0) {
            getProductDetail(productId);
        }
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // Handles prop1 tags, and in large-package mode the type-2 tags too. Resetting
        // packgeProductId stops initData from swapping to a combo ID.
        selected_prop1 = tag.getTitle().toString();
        packgeProductId = 0;
        // 根据规格获取集合信息
        if (propType == 0) {
            // 重新设置数据
            reset_params_color();
        } else {
            // In single-property mode the tag ID is already the product ID. Setting
            // largePackageType true lets getLargePackage check this tag rather than a package row.
            productId = tag.getId();
            largePackageType = true;
            initData();
            if (productId != null && productId > 0) {
                getProductDetail(productId);
            }
        }
    }

    /**
     * @Title: remore_prop1_without_prop2
     * @Description: 当有prop2的情况下删除prop1没有prop2的列表
     * @return: void
     */
    private void remore_prop1_without_prop2() {
        if (!TextUtils.isEmpty(selected_prop2)) {
            // Walks backwards so that remove(i) never shifts entries still to be visited. Example:
            // selected prop2 "y", groups A{x,y} and B{x} → B is removed.
            for (int i = mProp1.size() - 1; i >= 0; i--) {
                boolean isFindProp2 = false;
                SpecificationsTemplate item = mProp1.get(i);
                List<SpecificationsTemplate> props = item.getProps();

                for (SpecificationsTemplate prp : props) {
                    if (prp.getProp2().equals(selected_prop2)) {
                        isFindProp2 = true;
                        break;
                    }
                }
                if (!isFindProp2) {
                    mProp1.remove(i);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // 清空大包装选中状态
        if (largePackAgeAdapter != null && largePackAgeAdapter.getCount() > 0) {
            // Combo row click: any large-package selection is cleared, and the current product ID
            // is kept as packgeProductId.
            largePackAgeAdapter.selected = new SparseBooleanArray();
            largePackAgeAdapter.notifyDataSetChanged();
            packgeProductId = productId;
        } else {
            // 判断是否是组合属性
            if (propType == 0) {
                // In two-property mode the current pair's product ID is used, falling back to
                // productId when the pair is unknown.
                Integer pairId = param_id.get(selected_prop1 + "_" + selected_prop2);
                packgeProductId = pairId != null ? pairId : productId;
                productId = packgeProductId;
            } else {
                packgeProductId = productId;
            }
        }
        // 更改parmter,color状態
        clearPro1andPro2State();
        // 套餐的选种
        adapter.setSelectedItem(position);
        // Only the combo's detail is fetched; packgeProductId keeps the product chosen before, and
        // transferData passes it back.
        adapter.notifyDataSetChanged();
        // 商品详情ID更改
        getProductDetail(productcomboList.get(position).getProductID());
    }

    /**
     * @Title: clearPro1andPro2State
     * @Description: 清除Parmter,color 状态
     * @return: void
     */
    public void clearPro1andPro2State() {
        // Only the checked look of the TagView children changes; the checked flags in prop1List
        // and prop2List stay as they were.
        for (int i = 0; i < paramterTlv.getChildCount(); i++) {
            if (paramterTlv.getChildAt(i) instanceof TagView) {
                ((TagView) paramterTlv.getChildAt(i)).setChecked(false);
            }
        }
        // colorTlv is looked at only when it holds tags, since it stays empty in single-property
        // mode.
        if (colorTlv != null && colorTlv.getCount() > 0) {
            for (int i = 0; i < colorTlv.getChildCount(); i++) {
                if (colorTlv.getChildAt(i) instanceof TagView) {
                    ((TagView) colorTlv.getChildAt(i)).setChecked(false);
                }
            }
        }
    }

    @Override
    protected View getCustomView() {
        // Inflated with no parent; the base class places this view in the page.
        return inflater.inflate(R.layout.activity_product_paramter, null);
    }

    @Override
    protected void initView() {
        // The base class's own loading and empty views are hidden, because this layout has its own
        // pl_loading_view and pl_empty_view.
        hideLoadingView();
        hideEmptyView();
        // 隐藏当前activity 标题栏
        tb.setVisibility(View.GONE);
        // This image is passed to joinShoppingCart as the picture that flies into the cart.
        iv_product_image = (ImageView) findViewById(R.id.iv_product_image);
        tv_service_type = (TextView) findViewById(R.id.tv_service_type);
        btn_load = (Button) findViewById(R.id.pl_empty_retry_btn);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        emptyView = findViewById(R.id.pl_empty_view);
        loadView = findViewById(R.id.pl_loading_view);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        iv_heart = (ImageView) findViewById(R.id.iv_heart);
        et_nums = (EditText) findViewById(R.id.tv_nums);
        tv_inventory_nervous = (TextView) findViewById(R.id.tv_inventory_nervous);
        paramterTlv = (TagListView) findViewById(R.id.tlv_paramters);
        colorTlv = (TagListView) findViewById(R.id.tlv_colors);
        groupLv = (ListView) findViewById(R.id.lv_group);
        ll_buy_product = (LinearLayout) findViewById(R.id.ll_buy_product);
        lv_large_package = (ListView) findViewById(R.id.lv_large_package);
        ll_prop1 = (LinearLayout) findViewById(R.id.ll_prop1);
        ll_prop2 = (LinearLayout) findViewById(R.id.ll_prop2);
        tv_prop2 = (TextView) findViewById(R.id.tv_prop2);
        tv_prop1 = (TextView) findViewById(R.id.tv_prop1);
        ll_set_meal = (LinearLayout) findViewById(R.id.ll_set_meal);
        ll_large_package = (LinearLayout) findViewById(R.id.ll_large_package);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        iv_product_img = (ImageView) findViewById(R.id.iv_product_img);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_join_shopping_cart = (Button) findViewById(R.id.btn_join_shopping_cart);
        btn_minus = (Button) findViewById(R.id.btn_minus);
        ll_shopping_cart = (LinearLayout) findViewById(R.id.ll_shopping_cart);
        btn_add.setOnClickListener(this);
        btn_join_shopping_cart.setOnClickListener(this);
        btn_minus.setOnClickListener(this);
        groupLv.setOnItemClickListener(this);
        paramterTlv.setOnTagClickListener(this);
        // Prop1 tags go to this activity's onTagClick and prop2 tags go to MyListener, which keeps
        // the two rows' clicks apart.
        colorTlv.setOnTagClickListener(listener);
        lv_large_package.setOnItemClickListener(new LargePage());
        ll_shopping_cart.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        btn_load.setOnClickListener(this);
        setTitlteBarHeightForLinear((LinearLayout) findViewById(R.id.ll_product_actionbar), titleBar);
        ll_doctor = (LinearLayout) findViewById(R.id.ll_doctor);
        // These inherited badge fields are set here, before initData, so updateCardNum has views
        // to update.
        shopping_count_relatvie = (RelativeLayout) findViewById(R.id.shopping_count_relatvie);
        shopping_count_text = (TextView) findViewById(R.id.shopping_count_text);
        ll_doctor.setOnClickListener(this);

        /**
         * 标题栏返回事件
         */
        titleBar.mLeftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title-bar back button returns the selection exactly as the hardware back key
                // does.
                transferData();
            }
        });
    }

    /**
     * @Description： 获取商品详细信息
     */
    public void getProductDetail(int productId) {
        // Fetches the detail for any chosen ID, whether a variant, a package or a combo.
        ProductDetailgetRequest request = new ProductDetailgetRequest();
        request.setProductId(productId);
        getService().getProductBaseDetail(request, new CallBack<ProductBaseDetailGetResponse>() {
            @Override
            public void onSuccess(ProductBaseDetailGetResponse t) {
                // A failed or erroring response leaves the previous detail and header in place; a
                // success replaces productDetail, so getProductInfo skips reading the Intent.
                if (t.isSucc()) {
                    productDetail = t;
                    getProductInfo();
                }
            }

            @Override
            public void onError(WaspError error) {
            }
        });
    }

    public void updateNums() {
        // Cleans up the field into the nums field before a cart action: an empty field,
        // non-numeric text or 0 all become 1, and the cleaned value is written back.
        if (TextUtils.isEmpty(et_nums.getText().toString())) {
            nums = 1;
        } else {
            try {
                nums = Integer.parseInt(et_nums.getText().toString());
            } catch (NumberFormatException e) {
                nums = 1;
            }
            if (nums == 0) {
                nums = 1;
            }
        }
        et_nums.setText("" + nums);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minus:// 减少更新
                // The field is cleaned up first, then decremented.
                updateNums();
                updateProductNums(0);
                break;
            case R.id.btn_add:// 增加更新
                // Increment without clean-up; updateProductNums treats an empty field as 1, e.g.
                // "" → "1" and "4" → "5".
                updateProductNums(1);
                break;
            case R.id.pl_empty_retry_btn:// 重试按钮
                reloadData();
                break;
            case R.id.ll_doctor:// 客服 药师
                // The same serviceType test as getProductInfo, so the label and the action always
                // match.
                if (productDetail.getServiceType() != null && productDetail.getServiceType() == 0) {
                    getOnLineDoctor(productDetail);// 药师
                } else {
                    getOnLineService(productDetail);// 客服
                }
                break;
            case R.id.ll_collect:// 添加收藏
                updateCollectProduct(iv_heart, productDetail);
                break;

            case R.id.btn_join_shopping_cart:// 加入购物车
                updateNums();
                // The chosen quantity is written into the detail before it goes to
                // joinShoppingCart.
                productDetail.getProductSales().setNum(nums);
                joinShoppingCart(productDetail, btn_join_shopping_cart, shopping_count_text, CartTool.getPicUrl(productDetail.getImages()),
                        iv_product_image);
                break;
            case R.id.ll_shopping_cart:// 进入购物车
                startShoppingCart();
                break;
            default:
                break;
        }
    }

    /** 更改购物车状态 */
    private void ShopCartIsEnabled(boolean falge) {
        // A disabled button also turns gray, so the look follows product_buy_state.
        if (falge) {
            btn_join_shopping_cart.setBackgroundResource(R.drawable.btn_shop_cart_slector);
        } else {
            btn_join_shopping_cart.setBackgroundResource(R.color.gray);
        }
        btn_join_shopping_cart.setEnabled(falge);
    }

    /**
     * @Title: startShoppingCart
     * @Description: 跳转到购物车界面
     * @return: void
     */
    private void startShoppingCart() {
        JXActionUtil.startHomeActivity(activity, HomeActivity.SHOPCART);
    }

    /**
     * @param state
     * @Title: updateProductNums
     * @Description: 更新商品数量
     * @return: void
     */
    private void updateProductNums(int state) {
        // State 1 adds one; any other state subtracts only while the value is above 0, so
        // decrementing stops at 0. An empty field becomes 1 with no change.
        int nums;
        if (et_nums.getText().toString().trim().equals("")) {
            nums = 1;
        } else {
            try {
                nums = Integer.parseInt(et_nums.getText().toString());
            } catch (NumberFormatException e) {
                nums = 1;
            }
            // 1为增加、 0为减少
            if (state == 1) {
                nums++;
            } else {
                if (nums > 0) {
                    nums--;
                }
            }
        }
        et_nums.setText("" + nums);
    }

    /**
     * 判断监听事件，如果是返回键则进行数据传递
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the selection first; the key is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            transferData();
        }
        return (super.onKeyDown(keyCode, event));
    }

    /**
     * @Title: transferData
     * @Description: 数据传递
     * @return: void
     */
    private void transferData() {
        // 判断商品数量是否为空
        int nums;
        // The same clean-up as updateNums: an empty field, invalid text or 0 all give a quantity
        // of 1.
        if (TextUtils.isEmpty(et_nums.getText().toString().trim())) {
            nums = 1;
        } else {
            // 得到当前的数量，要求>0
            try {
                nums = Integer.parseInt(et_nums.getText().toString());
            } catch (NumberFormatException e) {
                nums = 1;
            }
            if (nums == 0) {
                nums = 1;
            }
        }
        productDetail.getProductSales().setNum(nums);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Storing the flag in the detail lets getProductInfo restore it from the Intent if this
        // screen is opened again with this detail.
        productDetail.setLargePackageType(largePackageType);
        bundle.putSerializable("productDetail", productDetail);
        // The caller gets the combo-related ID separately, next to the detail of the product
        // chosen last.
        bundle.putInt("packgeProductId", packgeProductId);
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @ClassName: MyListener
     * @Description: 参数2 点击Tag监听
     */
    public class MyListener implements TagListView.OnTagClickListener {

        @Override
        public void onTagClick(TagView tagView, Tag tag) {
            // Prop2 click: the package flag is set back to true, the combo is dropped, and the
            // pair is resolved in reset_params_color.
            largePackageType = true;
            selected_prop2 = tag.getTitle().toString();
            packgeProductId = 0;
            reset_params_color();
        }

    }

    /**
     * @ClassName: LargePage
     * @Description: 大包装Item 监听
     */
    public class LargePage implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 清空套系选中状态
            if (adapter != null && adapter.getCount() > 0) {
                // A package row click clears the combo selection, since the two choices exclude
                // each other.
                adapter.selected = new SparseBooleanArray();
                adapter.notifyDataSetChanged();
            }
            // The row's product ID becomes current. largePackageType false tells getLargePackage
            // to mark this row and check no tag.
            productId = largePackageList.get(position).getProductId();
            packgeProductId = 0;
            largePackageType = false;
            initData();
            if (productId != null && productId > 0) {
                getProductDetail(productId);
            }
        }
    }
}
