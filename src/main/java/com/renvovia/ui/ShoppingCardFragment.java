/*
 * Lists a user's shopping cards in pages of 20: usable cards when type is 0, and not usable cards
 * for any other type. The fragment is registered on the Otto bus from onCreate to onDestroy. It
 * reloads page 1 when an AddCardOrCouponSuccessEvent arrives, and after each successful response
 * it posts a TitleChangedEvent carrying the server's count. page is shared by every request:
 * getFirstPage resets it to 1, and showData advances it after each non-empty result, so
 * getNextPage just requests the current page.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.JXBaseAdapter;
import com.renvovia.adapter.MyShoppingCardAdapter;
import com.renvovia.bean.AddCardOrCouponSuccessEvent;
import com.renvovia.bean.CardSelectedEvent;
import com.renvovia.bean.TitleChangedEvent;
import com.renvovia.otto.BusProvider;
import com.lorbeza.domain.ShoppingCardListTemplate;
import com.lorbeza.request.CouponListRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.ShoppingCardListResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.squareup.otto.Subscribe;

public class ShoppingCardFragment extends ShoppingCardAndCouponListFragment<ShoppingCardListTemplate> {

    /**
     * Read from the arguments in onCreate. It chooses the request in loadData and is also passed
     * to the adapter.
     */
    int type = 0;
    int select_index = 0;
    /**
     * Holds the number of the next page to request. Pull-up requests reuse it without changing it,
     * and only showData moves it forward.
     */
    PageForm page = new PageForm();
    String cardno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        cardno = getArguments().getString("cardno");
        // Registration here is paired with unregister in onDestroy, so bus events reach the
        // fragment only between those two calls.
        BusProvider.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getDefault().unregister(this);
    }

    @Subscribe
    public void onCardSelectedEvent(CardSelectedEvent card) {
    }

    @Subscribe
    public void onCardAddSuccess(AddCardOrCouponSuccessEvent event) {
        getFirstPage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load once the view exists. By then the base onCreateView has attached
        // the adapter that showData fills.
        getFirstPage();
    }

    @Override
    void getFirstPage() {
        // Resets paging before loading. After a refresh, for example, page goes back to 1, so
        // showData replaces the list instead of appending to it.
        page.setPage(1);
        page.setSize(20);
        getNextPage();
    }

    @Override
    public JXBaseAdapter<ShoppingCardListTemplate> initAdapter() {
        return new MyShoppingCardAdapter(getActivity(), type, isCart, cardno);
    }

    @Override
    void getNextPage() {
        loadData();
    }

    @Override
    public void initData() {
    }

    private void loadData() {
        if (type == 0) {
            CouponListRequest req = new CouponListRequest();
            req.setPageForm(page);
            getService().getNotUsedShoppingCardList(req, new CallBack<ShoppingCardListResponse>() {
                @Override
                public void onSuccess(ShoppingCardListResponse t) {
                    // When isSucc is false, the server message is shown, and the refresh indicator
                    // stops through showToast.
                    if (t.isSucc()) {
                        // The first argument is 0 here and 1 in the not usable branch, paired with
                        // a label that includes t.getCount().
                        BusProvider.getDefault().post(new TitleChangedEvent(0, "可用购物卡(" + t.getCount() + ")"));
                        if (t.getSlist() != null && t.getSlist().size() > 0) {
                            showData(t);
                        } else if (page.getPage() == 1) {
                            showEmptyShoppingCardView();
                        } else {
                            showToast("最后一页了");
                        }
                    } else {
                        showToast(t.getMessage());
                    }
                }

                @Override
                public void onError(WaspError error) {
                    // Network failures only show a toast. page stays unchanged, so the next
                    // pull-up asks for the same page again.
                    showToast("网络错误");
                }
            });
        } else {
            CouponListRequest req = new CouponListRequest();
            req.setPageForm(page);
            getService().getUsedShoppingCardList(req, new CallBack<ShoppingCardListResponse>() {
                @Override
                public void onSuccess(ShoppingCardListResponse t) {
                    if (t.isSucc()) {
                        BusProvider.getDefault().post(new TitleChangedEvent(1, "不可用购物卡(" + t.getCount() + ")"));
                        if (t.getSlist() != null && t.getSlist().size() > 0) {
                            showData(t);
                        } else if (page.getPage() == 1) {
                            showEmptyShoppingCardView();
                        } else {
                            showToast("最后一页了");
                        }
                    } else {
                        showToast(t.getMessage());
                    }

                }

                @Override
                public void onError(WaspError error) {
                    showToast("网络错误");
                }
            });
        }
    }

    /**
     * showEmptyView resets the empty view to its defaults, so it must run before the image, text
     * and hidden views are applied here.
     */
    protected void showEmptyShoppingCardView() {
        hideLoadingView();
        showEmptyView();
        empty_img.setImageResource(R.drawable.no_coupon_card);
        empty_msg_1.setText("目前暂无可使用的购物卡");
        empty_msg_2.setVisibility(View.INVISIBLE);
        empty_retry_bt.setVisibility(View.INVISIBLE);

    }

    /**
     * Stops the pull-to-refresh indicator before showing the toast, so every non-data path ends
     * the refresh.
     */
    protected void showToast(String message) {
        pull_refresh_list.onRefreshComplete();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showData(ShoppingCardListResponse t) {
        // Page 1 replaces the adapter data and later pages append to it. After page 2 loads, for
        // example, page becomes 3, which the next pull-up requests.
        if (page.getPage() == 1) {
            adapter.setData(t.getSlist());
        } else {
            adapter.addData(t.getSlist());
        }
        page.setPage(page.getPage() + 1);
        pull_refresh_list.onRefreshComplete();
        hideLoadingView();
        hideEmptyView();
    }
}
