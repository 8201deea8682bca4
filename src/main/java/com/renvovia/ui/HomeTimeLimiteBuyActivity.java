/*
 * Lists time-limited rush products page by page in a pull-up-to-load list. initData requests page
 * 1 with size 10. Each successful response moves the page counter forward by one and passes the
 * list to showData. showData creates the adapter on the first non-empty page and appends later
 * pages to it.
 */
package com.renvovia.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.HomeTimeLimiteBuyAdapter;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.RushProductTemplate;
import com.lorbeza.request.RushProductListGetRequest;
import com.lorbeza.response.RushProductListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

/**
 * 首页限时抢购
 */
public class HomeTimeLimiteBuyActivity extends JXBaseAct {
    /**
     * The pull-to-refresh wrapper; timelimite_ListView is the ListView inside it that holds the
     * adapter.
     */
    private PullToRefreshListView timelimite_lv;
    private ListView timelimite_ListView;
    /**
     * Shared paging state: getFirstPage resets it and each successful getNextPage response
     * advances it.
     */
    PageForm page = new PageForm();
    private static int SIZE = 10;
    private List<RushProductTemplate> rushList;
    private HomeTimeLimiteBuyAdapter homeTimeLimiteBuyAdapter;
    /**
     * Stays true until a non-empty page arrives, so the adapter is created exactly once.
     */
    private boolean isFirst = true;

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_home_time_limite_buy,
                null);
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("限时抢购");
        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only pulling up is enabled; the pull-down callback is empty.
        timelimite_lv = (PullToRefreshListView) findViewById(R.id.timelimite_lv);
        // 设置拉动模式
        timelimite_lv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        // 设置ListView控件
        timelimite_ListView = timelimite_lv.getRefreshableView();
        // 上拉加载下一页
        timelimite_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNextPage();
            }
        });
    }

    /**
     * Sends the current page. For example, after page 1 loads the counter is 2, so the next
     * pull-up requests page 2. onRefreshComplete runs on both success and error so the footer
     * spinner stops.
     */
    void getNextPage() {
        RushProductListGetRequest req = new RushProductListGetRequest();
        req.setPageForm(page);
        getService().getRushProductList(req,
                new CallBack<RushProductListGetResponse>() {
                    @Override
                    public void onSuccess(RushProductListGetResponse result) {
                        hideEmptyView();
                        hideLoadingView();
                        if (result.isSucc()) {
                            // The counter advances only on success; an error keeps it, so the next
                            // pull retries the same page.
                            page.setPage(page.getPage() + 1);
                            showData(result);
                        }
                        timelimite_lv.onRefreshComplete();
                    }

                    @Override
                    public void onError(WaspError error) {
                        hideLoadingView();
                        timelimite_lv.onRefreshComplete();
                    }
                });
    }

    @Override
    protected void initData() {
        getFirstPage();
    }

    /**
     * Resets to page 1 with SIZE items per page before the first request.
     */
    void getFirstPage() {
        page.setPage(1);
        page.setSize(SIZE);
        getNextPage();

    }

    /**
     * 展示数据
     *
     */
    protected void showData(RushProductListGetResponse result) {
        rushList = result.getRushProductList();
        //第一次加载
        if (rushList != null && rushList.size() > 0 && isFirst) {
            homeTimeLimiteBuyAdapter = new HomeTimeLimiteBuyAdapter(HomeTimeLimiteBuyActivity.this, rushList);
            timelimite_ListView.setAdapter(homeTimeLimiteBuyAdapter);
            isFirst = false;
        } else if (rushList != null && rushList.size() > 0) {//之后加载
            homeTimeLimiteBuyAdapter.addData(rushList);
        } else if (!isFirst) {
            Toast.makeText(this, "暂无更多", Toast.LENGTH_SHORT).show();
        }
    }
}
