/*
 * Abstract base for paged list screens, combining a pull-to-refresh list, a loading overlay and an
 * empty or error view with a retry button. onCreateView inflates the layout, reads "isCart", finds
 * the views, then gets the subclass adapter and calls initData. That order matters, because the
 * adapter is attached to listView, which initView has to find first. Pulling down calls
 * getFirstPage, pulling up calls getNextPage, and retry shows the loading view before restarting
 * at the first page. Subclasses decide the paging and when to show or hide each overlay.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.JXBaseAdapter;

public abstract class ShoppingCardAndCouponListFragment<T> extends JXBaseFragment {
    PullToRefreshListView pull_refresh_list;
    ListView listView;
    JXBaseAdapter<T> adapter;
    boolean isCart = false;

    View empty_view;
    View loading_view;
    Button empty_retry_bt;
    ImageView empty_img;
    TextView empty_msg_1;
    TextView empty_msg_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.shopping_card_coupon_list, container, false);
        // The arguments must be present. A missing "isCart" key reads as false.
        isCart = getArguments().getBoolean("isCart");
        initView();
        adapter = initAdapter();
        listView.setAdapter(adapter);
        initData();
        return root;
    }

    private void initView() {
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down for refresh and pull-up for the next page, handled by the two
        // listener methods below.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pull_refresh_list.getRefreshableView();
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNextPage();
            }
        });
        empty_view = findViewById(R.id.jx_empty_view);
        loading_view = findViewById(R.id.jx_loading_view);
        empty_retry_bt = (Button) findViewById(R.id.empty_retry_bt);
        empty_retry_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getFirstPage();
            }
        });
        empty_img = (ImageView) findViewById(R.id.empty_img);
        empty_msg_1 = (TextView) findViewById(R.id.empty_msg_1);
        empty_msg_2 = (TextView) findViewById(R.id.empty_msg_2);
        empty_retry_bt = (Button) findViewById(R.id.empty_retry_bt);
    }

    /**
     * Restores the default error image, texts, retry label and visibility, because subclasses may
     * change them. showEmptyView calls this each time, so any customisation has to happen after
     * showEmptyView returns.
     */
    void resetEmptyView() {
        empty_img.setImageResource(R.drawable.main_earth);
        empty_msg_1.setText(R.string.error_data);
        empty_msg_2.setText(R.string.check_network);
        empty_retry_bt.setText(R.string.load_again);
        empty_img.setVisibility(View.VISIBLE);
        empty_msg_1.setVisibility(View.VISIBLE);
        empty_msg_2.setVisibility(View.VISIBLE);
        empty_retry_bt.setVisibility(View.VISIBLE);
        // The retry listener is set again here, so the button always restarts loading at the first
        // page.
        empty_retry_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getFirstPage();
            }
        });
    }

    void showLoadingView() {
        loading_view.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the empty view to its defaults before showing it.
     */
    void showEmptyView() {
        resetEmptyView();
        empty_view.setVisibility(View.VISIBLE);
    }

    void hideLoadingView() {
        loading_view.setVisibility(View.GONE);
    }

    void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
    }


    /**
     * Called once from onCreateView, after initView has found listView; the result is also stored
     * in adapter for subclasses.
     */
    abstract JXBaseAdapter<T> initAdapter();

    abstract void getFirstPage();

    abstract void initData();

    abstract void getNextPage();
}
