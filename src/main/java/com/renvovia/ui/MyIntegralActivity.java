/*
 * Shows the user's available points and a paged history of point records under a header with back,
 * rules and action buttons. initView adds the header to a pull-up-only list, and initData calls
 * getFirstPage, which resets the page to 1 with a size of 20 and calls getNextPage. Each
 * successful response makes the status bar translucent, hides the title bar and advances the page
 * when the reply is marked successful. It then passes the reply to showData, which sets the
 * balance and either builds the adapter or appends records. The page and isFirst fields carry
 * paging state from one request to the next.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.RENVOVIA;
import com.renvovia.adapter.MyIntegralAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.PhoneUtil;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.ScoreTemplate;
import com.lorbeza.request.ScoreListGetRequest;
import com.lorbeza.response.ScoreListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class MyIntegralActivity extends JXBaseAct {
    private TextView integral_tv_go;
    private ListView integral_ListView;
    private PullToRefreshListView integral_refresh_list;
    private List<ScoreTemplate> scoreList;
    private MyIntegralAdapter integralAdapter;
    private boolean isFirst = true;
    /**
     * Next page to request; getNextPage advances it only when a reply is marked successful.
     */
    PageForm page = new PageForm();
    /**
     * Page size used by getFirstPage; each load asks for 20 records.
     */
    private static int SIZE = 20;
    private TextView integral_tv_ponit;

    @Override
    protected View getCustomView() {
        return getLayoutInflater().inflate(R.layout.act_integral, null);
    }

    /**
     * On KitKat and later, the status bar becomes translucent and the filler gets height 0, so
     * content draws under the bar. titleBarHeight becomes the status bar height plus
     * RENVOVIA.TTITLEBARHEIGHT.
     */
    public void CJBarForThis() {
        ll_root.setFitsSystemWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View statusBar = findViewById(R.id.status_bar_filler);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            // A filler height of 0 lets the content start at the top edge of the screen, under the
            // now translucent status bar.
            layoutParams.height = 0;
            statusBar.setLayoutParams(layoutParams);
            int color = getResources().getColor(R.color.actionbar_bg);
            statusBar.setBackgroundColor(color);
            titleBarHeight = PhoneUtil.getStatusBarHeight(activity) + RENVOVIA.TTITLEBARHEIGHT;
        }
    }

    @Override
    protected void initView() {

        tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tb.mMiddleTv.setText("我的积分");

        // The title bar's right button and the header's rule icon both open the same rules web
        // page.
        tb.mRightTv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_questions));
        tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startWebViewActivity(MyIntegralActivity.this, RENVOVIA.H5_INTEGRALRULE, "积分说明");
            }
        });

        // The header is inflated without a parent and added to the list before any adapter is set,
        // which ListView requires for header views on older Android versions.
        View headView = inflater.inflate(R.layout.act_integral_head, null);

        ImageView integral_iv_back = (ImageView) headView.findViewById(R.id.integral_iv_back);
        integral_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView integral_iv_rule = (ImageView) headView.findViewById(R.id.integral_iv_rule);
        integral_iv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startWebViewActivity(MyIntegralActivity.this, RENVOVIA.H5_INTEGRALRULE, "积分说明");
            }
        });

        integral_tv_go = (TextView) headView.findViewById(R.id.integral_tv_go);
        integral_tv_go.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        integral_tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), MyIntegralGoActivity.class);
                startActivity(intent);
            }
        });

        integral_refresh_list = (PullToRefreshListView) findViewById(R.id.integral_refresh_list);
        // Only pull-up is enabled and the pull-down callback is empty, so the list can load more
        // but never reloads page 1.
        integral_refresh_list.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        integral_ListView = integral_refresh_list.getRefreshableView();
        integral_ListView.addHeaderView(headView);
        integral_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNextPage();
            }
        });

        integral_tv_ponit = (TextView) headView.findViewById(R.id.integral_tv_ponit);

    }

    @Override
    protected void initData() {
        Utils.clearGTNews(this);
        getFirstPage();
    }

    void getFirstPage() {
        page.setPage(1);
        // getFirstPage does not reset isFirst; it is called only from initData.
        page.setSize(SIZE);
        getNextPage();
    }

    void getNextPage() {

        ScoreListGetRequest req = new ScoreListGetRequest();
        req.setPageForm(page);
        getService().getScoreList(req, new CallBack<ScoreListGetResponse>() {
            @Override
            public void onSuccess(ScoreListGetResponse result) {
                // Runs on every successful load, so the status bar setup and hiding the title bar
                // are applied again with each page.
                CJBarForThis();
                tb.setVisibility(View.GONE);
                hideEmptyView();
                hideLoadingView();
                // When the reply is not marked successful, the page and the list stay as they are,
                // but the views above are still hidden and the pull indicator is reset.
                if (result.isSucc()) {
                    page.setPage(page.getPage() + 1);
                    showData(result);
                }
                integral_refresh_list.onRefreshComplete();
            }

            @Override
            public void onError(WaspError error) {
                // On a network error the title bar and empty view are left as they were; only the
                // loading view and the pull indicator are reset.
                hideLoadingView();
                integral_refresh_list.onRefreshComplete();
            }
        });
    }

    protected void showData(ScoreListGetResponse result) {

        scoreList = result.getScoreList();
        int availableScore = result.getAvailableScore();
        // A balance of zero or less is shown as "0", so -5 and 0 both display "0".
        if (availableScore > 0) {
            integral_tv_ponit.setText(String.valueOf(availableScore));
        } else {
            integral_tv_ponit.setText("0");
        }

        // A non-empty first page builds the adapter, and a non-empty later page is appended. An
        // empty later page shows a short toast, while an empty first page changes nothing and
        // leaves just the header in the list.
        if (scoreList != null && scoreList.size() > 0 && isFirst) {
            integralAdapter = new MyIntegralAdapter(scoreList, this);
            integral_ListView.setAdapter(integralAdapter);
            isFirst = false;
        } else if (scoreList != null && scoreList.size() > 0) {
            integralAdapter.addData(scoreList);
        } else if (!isFirst) {
            Toast.makeText(this, "暂无更多", Toast.LENGTH_SHORT).show();
        }
    }
}
