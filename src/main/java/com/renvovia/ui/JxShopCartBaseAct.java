/*
 * Shared cart and product actions for product screens. An add goes through addToCart, which writes
 * to the guest cart database or calls addProductsFromCart. cartAdded then stores the new count in
 * RENVOVIA.ShopCartNums, posts a CartChangedEvent and updates the badge text; getShopCartNum
 * refreshes the same count without adding. Favourites, chat and the pharmacist dialog all act on
 * the ProductBaseDetailGetResponse the screen shows. Subclasses call setTitlteBarHeight once their
 * custom bar exists, so the base's popup offset matches that bar.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.CartChangedEvent;
import com.renvovia.bean.PostEvent;
import com.renvovia.bean.ShoppingCartNoLogin;
import com.renvovia.bean.XNGoods;
import com.renvovia.db.ShoppingCart_NoLoginDB;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.fragment.CallMeDialog;
import com.renvovia.ui.fragment.PharmacistDialog;
import com.renvovia.view.TitleBar;
import com.lorbeza.domain.CartProductAddTemplate;
import com.lorbeza.request.CartAddsRequest;
import com.lorbeza.request.CartListGetRequest;
import com.lorbeza.request.ProductFavoriteDeleteRequest;
import com.lorbeza.request.ProductFavoriteListAddRequest;
import com.lorbeza.response.CartAddsResponse;
import com.lorbeza.response.CartListGetResponse;
import com.lorbeza.response.ProductBaseDetailGetResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the product pages: cart badge and add to cart (server cart when logged in, the local
 * cart otherwise), favourite, chat with service or pharmacist, and the pharmacist dialog. It is
 * on the event bus from onCreate to onDestroy, so subclasses may subscribe.
 */
public abstract class JxShopCartBaseAct extends JXBaseAct {

    RelativeLayout shopping_count_relatvie;
    TextView shopping_count_text;
    View service_view;
    ImageButton btn_online_service;
    ImageButton btn_doctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so bus events reach this
        // screen only while it exists.
        BusProvider.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    /**
     * Refreshes RENVOVIA.ShopCartNums (server cart, or the local cart for guests) and posts it as
     * a CartChangedEvent.
     */
    public void getShopCartNum() {
        // When logged in, the server cart is the source. A failed or unsuccessful reply leaves the
        // stored count and the badge as they were.
        if (JXSession.getInstance().isLogin()) {
            getService().getCartList(new CartListGetRequest(), new CallBack<CartListGetResponse>() {
                @Override
                public void onSuccess(CartListGetResponse t) {
                    if (t.isSucc()) {
                        postCartNum(t.getQuantity());
                    }
                }

                @Override
                public void onError(WaspError error) {
                }
            });
        } else {
            // Guests take the count from the local cart database.
            postCartNum(new ShoppingCart_NoLoginDB(this).selectallPcount());
        }
    }

    private void postCartNum(int count) {
        // The static count is set before the post, so subscribers that read RENVOVIA.ShopCartNums
        // see the new value.
        RENVOVIA.ShopCartNums = count;
        BusProvider.getDefault().post(new CartChangedEvent(count));
    }

    /**
     * Adds the product in its chosen quantity and lets its picture fly from the button to the
     * cart badge.
     */
    public void joinShoppingCart(ProductBaseDetailGetResponse product, View button, TextView countView,
                                 String picUrl, ImageView flyView) {
        // The quantity picked on the page, or 1 when the product has no sales data or no number.
        int num = 1;
        if (product.getProductSales() != null && product.getProductSales().getNum() != null) {
            num = product.getProductSales().getNum();
        }
        addToCart(product.getProductID(), num, button, countView);
        // The flight needs both the picture view and the badge as its target; without either, only
        // the add happens.
        if (flyView != null && countView != null) {
            flyToCart(picUrl, flyView, button, countView);
        }
    }

    /**
     * From an H5 page: adds quantity units of the product and shows the new count in countView.
     */
    public void joinShoppingCartFromNews(ProductBaseDetailGetResponse product, View button, TextView countView,
                                         String picUrl, int quantity) {
        addToCart(product.getProductID(), quantity, button, countView);
    }

    /**
     * From a headline page: adds the product in its chosen quantity.
     */
    public void joinShoppingCartFromDetailActivity(ProductBaseDetailGetResponse product) {
        int num = 1;
        if (product.getProductSales() != null && product.getProductSales().getNum() != null) {
            num = product.getProductSales().getNum();
        }
        // There is no button to block and no badge view, so only the toast and the event show the
        // change.
        addToCart(product.getProductID(), num, null, null);
    }

    private void addToCart(int productId, int quantity, final View button, final TextView countView) {
        // A guest's add goes into the local database as one row with no parent product or
        // activity, type 1 and not selected. The count is then re-read from the database rather
        // than incremented, so it matches what the database holds after the add.
        if (!JXSession.getInstance().isLogin()) {
            List<ShoppingCartNoLogin> list = new ArrayList<ShoppingCartNoLogin>();
            ShoppingCartNoLogin item = new ShoppingCartNoLogin();
            item.setpId(productId);
            item.setQuantity(quantity);
            item.setParentProductID(0);
            item.setParentActivityID(0);
            item.setCartProductType(1);
            item.setSelected(0);
            list.add(item);
            new ShoppingCart_NoLoginDB(this).addShoppingCart_NoLogin(list);
            cartAdded(new ShoppingCart_NoLoginDB(this).selectallPcount(), countView);
            return;
        }
        CartAddsRequest req = new CartAddsRequest();
        // needRefresh asks for the updated cart in the reply, and that cart's quantity becomes the
        // new count.
        req.setNeedRefresh(true);
        List<CartProductAddTemplate> cartProducts = new ArrayList<CartProductAddTemplate>();
        CartProductAddTemplate template = new CartProductAddTemplate();
        template.setProductID(productId);
        template.setQuantity(quantity);
        template.setSelected(0);
        template.setCartProductType(1);
        cartProducts.add(template);
        req.setCartProducts(cartProducts);
        // The button stays unclickable until either callback runs, so repeated taps cannot send
        // the same add twice.
        if (button != null) {
            button.setClickable(false);
        }
        getService().addProductsFromCart(req, new CallBack<CartAddsResponse>() {
            @Override
            public void onSuccess(CartAddsResponse t) {
                if (button != null) {
                    button.setClickable(true);
                }
                if (t.isSucc() && t.isSuccess()) {
                    // If the reply carries no cart, the count becomes the old count plus 1, for
                    // example 5 becomes 6, whatever quantity was added.
                    int count = RENVOVIA.ShopCartNums + 1;
                    if (t.getCartListGetResponse() != null) {
                        count = t.getCartListGetResponse().getQuantity();
                    }
                    cartAdded(count, countView);
                } else {
                    showCustomToast("" + t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                if (button != null) {
                    button.setClickable(true);
                }
                showCustomToast("" + error.getErrorMessage());
            }
        });
    }

    private void cartAdded(int count, TextView countView) {
        postCartNum(count);
        if (countView != null) {
            // The badge shows at most two digits: 100 or more shows "99+".
            countView.setText(count > 99 ? "99+" : "" + count);
        }
        showCustomToast("已加入购物车");
    }

    private void flyToCart(String picUrl, final ImageView flyView, View from, View to) {
        Glide.with(this).load(picUrl).placeholder(R.drawable.detonation_position).into(flyView);
        int[] start = new int[2];
        int[] end = new int[2];
        (from != null ? from : flyView).getLocationInWindow(start);
        to.getLocationInWindow(end);
        flyView.setVisibility(View.VISIBLE);
        // The animation ends at flyView's own place and starts offset by the button's position
        // minus the badge's. So the picture travels from the button to the badge when flyView lies
        // over the badge. With the button at (100, 1500) and the badge at (900, 100), the picture
        // starts 800 px left of and 1400 px below the badge and ends on it.
        TranslateAnimation animation = new TranslateAnimation(start[0] - end[0], 0, start[1] - end[1], 0);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden again when it lands, so the picture shows only during the 500
                // ms flight.
                flyView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        flyView.startAnimation(animation);
    }

    /**
     * Adds or removes the product from the favourites (login first), updates the heart and posts
     * the product as a PostEvent tagged "JxShopCartBaseAct" for the pages below.
     */
    public void updateCollectProduct(final ImageView heart, final ProductBaseDetailGetResponse product) {
        // Guests are sent to login, and nothing else changes.
        if (!JXSession.getInstance().isLogin()) {
            JXActionUtil.startLoginActivity(activity);
            return;
        }
        // The state before the request, captured once; a null isFavorite counts as not favourite,
        // so the call adds.
        final boolean favorite = Boolean.TRUE.equals(product.getIsFavorite());
        CallBack<SuccessResponse> callBack = new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse t) {
                if (t.isSucc() && t.isSuccess()) {
                    product.setIsFavorite(!favorite);
                    // The new state is the opposite of favorite: a removed favourite gets the
                    // empty heart, and an added one gets the filled heart.
                    heart.setImageResource(favorite ? R.drawable.heart : R.drawable.heart_selected);
                    showCustomToast(favorite ? "已取消收藏" : "收藏成功");
                    PostEvent event = new PostEvent();
                    // Subscribers pick the event by this content and read the product's new
                    // isFavorite.
                    event.setContent("JxShopCartBaseAct");
                    event.setObject(product);
                    BusProvider.getDefault().post(event);
                } else {
                    showCustomToast("" + t.getMessage());
                }
            }

            @Override
            public void onError(WaspError error) {
                showCustomToast("" + error.getErrorMessage());
            }
        };
        // Removing sends a single id, while adding goes through the list call with a one-item
        // list.
        if (favorite) {
            ProductFavoriteDeleteRequest req = new ProductFavoriteDeleteRequest();
            req.setProductID(product.getProductID());
            getService().deleteFavorite(req, callBack);
        } else {
            ProductFavoriteListAddRequest req = new ProductFavoriteListAddRequest();
            List<Integer> ids = new ArrayList<Integer>();
            ids.add(product.getProductID());
            req.setProductIds(ids);
            getService().addFavoriteList(req, callBack);
        }
    }

    /**
     * Chat with a pharmacist about the product.
     */
    public void getOnLineDoctor(ProductBaseDetailGetResponse product) {
        // Both chat routes send the same goods summary; only the title and the final code differ.
        gotoChat(1, 1, goods(product), "在线药师", "2");
    }

    /**
     * Chat with customer service about the product.
     */
    public void getOnLineService(ProductBaseDetailGetResponse product) {
        gotoChat(1, 1, goods(product), "在线客服", "1");
    }

    private XNGoods goods(ProductBaseDetailGetResponse product) {
        XNGoods goods = new XNGoods();
        goods.setGoods_id("" + product.getProductID());
        goods.setGoods_name(product.getChineseName());
        goods.setGoods_price("" + product.getMobilePrice());
        String images = product.getImages();
        // Images holds a "|"-separated list, so "a.jpg|b.jpg" gives "a.jpg" as the chat picture; a
        // null list gives an empty string.
        goods.setGoods_image(images == null ? "" : images.split("\\|")[0]);
        return goods;
    }

    /**
     * Prescription products: consult a pharmacist online, call one, or leave a number to be
     * called back.
     */
    public void showPharmacistDialog(final ProductBaseDetailGetResponse product) {
        PharmacistDialog dialog = new PharmacistDialog();
        dialog.setonDialogClickListener(new PharmacistDialog.onDialogClickListener() {
            @Override
            public void onLineConsultListener() {
                getOnLineDoctor(product);
            }

            @Override
            public void onBackToDial() {
                CallMeDialog callMe = new CallMeDialog();
                Bundle bundle = new Bundle();
                // CallMeDialog receives the product id, so the call-back request is tied to this
                // product.
                bundle.putInt("productId", product.getProductID());
                callMe.setArguments(bundle);
                callMe.show(getFragmentManager(), "CallMeDialog");
            }
        });
        dialog.show(getFragmentManager(), "PharmacistDialog");
    }

    /**
     * These pages hide tb and draw their own action bar, so the no-network popup drops below that
     * bar: its height, once laid out, is the popup offset.
     */
    public void setTitlteBarHeight(final LinearLayout actionBar, final TitleBar titleBar) {
        actionBar.post(new Runnable() {
            @Override
            public void run() {
                // post runs after the next layout pass, when the heights are measured; the taller
                // of the custom bar and the title bar becomes the offset.
                titleBarHeight = Math.max(actionBar.getHeight(), titleBar.getHeight());
            }
        });
    }

    public void setTitlteBarHeightForLinear(LinearLayout actionBar, TitleBar titleBar) {
        setTitlteBarHeight(actionBar, titleBar);
    }

    public void hidePopu() {
        // The popup is dismissed only when it exists and is showing, so calling this when none is
        // up does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
