/*
 * Shows the current user's released tips as a paged pull-to-refresh list and lets the user delete
 * one tip or clear them all. initData calls getFirstPage, which resets the shared page and isFirst
 * state and then calls getNextPage; onRefresh and onLoadMore in the list listener lead to the same
 * two methods. getNextPage posts the shared PageForm, and showData either builds a new adapter for
 * a first page or appends to the existing one. Deletes go to the service first, and the adapter's
 * list is changed only after a successful reply. An empty result shows this fragment's own empty
 * layout, whose two buttons open another screen and finish the host activity.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.DiscoverReleaseAdapter;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.view.AlertDialog;
import com.lorbeza.domain.TipsFirstTemplate;
import com.lorbeza.request.HeathUserGetRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.request.PersonHeathRequest;
import com.lorbeza.request.TipsIdRequest;
import com.lorbeza.response.SuccessResponse;
import com.lorbeza.response.UserTipsGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.socks.zlistview.ZListView;

import java.util.List;

/**
 * Implements the adapter's delete listener so that a row's delete action arrives in delRelease,
 * and implements OnClickListener for the two buttons in the empty layout.
 */
public class MyDiscoverReleaseFragment extends JXBaseFragmentNew implements DiscoverReleaseAdapter.DelReleaseListener, View.OnClickListener {
    
    private ZListView releaseListView;
    private View view;
    private DiscoverReleaseAdapter zListAdapter;
    /**
     * Holds the number of the next page to request; it is shared by every request and is advanced
     * only in showData after a successful response.
     */
    PageForm page = new PageForm();
    /**
     * True when the next non-empty response should replace the adapter instead of appending to it;
     * showData sets it to false once a first page has been shown.
     */
    private boolean isFirst = true;
    
    private LinearLayout empty_ll_view;
    private TextView empty_tv_gofresh;
    private TextView empty_tv_gohead;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a MyDiscoverLisActivity or this cast fails; the fragment registers
        // itself there under key 0 before the base onCreate runs.
        MyDiscoverLisActivity discoverLisActivity = (MyDiscoverLisActivity) getActivity();
        discoverLisActivity.setFragmentMap(0, this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_mydiscover_release, null);
        return view;
    }
    
    @Override
    public void initView() {
        
        releaseListView = (ZListView) findViewById(R.id.release_listview);
        releaseListView.setXListViewListener(new ZListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Setting the flag here is repeated inside getFirstPage, so a pull-down always
                // rebuilds the list from page 1.
                isFirst = true;
                getFirstPage();
            }
            
            @Override
            public void onLoadMore() {
                // Load-more does not reset anything; it requests whatever page number showData
                // last stored.
                getNextPage();
            }
        });
        releaseListView.setPullLoadEnable(true);
        releaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while a refresh is running.
                boolean isRefreshing = releaseListView.getIsRefreashing();
                if (!isRefreshing) {
                    List<TipsFirstTemplate> list = zListAdapter.getList();
                    // The position counts one leading row before the adapter's items, so the first
                    // tip is at position 1 and maps to index 0.
                    TipsFirstTemplate template = list.get(position - 1);
                    Integer categoryID = template.getCategoryID();
                    String title01 = null;
                    String title02 = null;
                    // Only categories 1 to 4 have a title pair; any other id leaves both titles
                    // null, and the intent still carries them along with the id and template.
                    if (1 == categoryID) {
                        title01 = "慢性病";
                        title02 = "说用药";
                    } else if (2 == categoryID) {
                        title01 = "白领一族";
                        title02 = "说养生";
                    } else if (3 == categoryID) {
                        title01 = "事业男人";
                        title02 = "说保健";
                    } else if (4 == categoryID) {
                        title01 = "魅力女人";
                        title02 = "说调养";
                    }
                    Intent intent_healthdisday = new Intent(getActivity(), HealthArticleDetailActivity.class);
                    intent_healthdisday.putExtra("title01", title01);
                    intent_healthdisday.putExtra("title02", title02);
                    intent_healthdisday.putExtra("categoryId", categoryID);
                    intent_healthdisday.putExtra("template", template);
                    startActivity(intent_healthdisday);
                }
            }
        });
        
        empty_ll_view = (LinearLayout) findViewById(R.id.empty_ll_view);
        empty_tv_gofresh = (TextView) findViewById(R.id.empty_tv_gofresh);
        empty_tv_gohead = (TextView) findViewById(R.id.empty_tv_gohead);
        empty_tv_gofresh.setOnClickListener(this);
        empty_tv_gohead.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        // Clears the base loading and empty views before getFirstPage shows the loading view
        // again.
        hideLoadingView();
        hideEmptyView();
        getFirstPage();
    }
    
    /**
     * Starts over at page 1 with 10 items per page; after a successful reply showData moves the
     * page to 2, so the next load-more asks for page 2.
     */
    void getFirstPage() {
        isFirst = true;
        page.setPage(1);
        page.setSize(10);
        showLoadingView();
        getNextPage();
    }
    
    void getNextPage() {
        
        // The same PageForm object is sent each time, so the request carries the page value held
        // when it is sent.
        HeathUserGetRequest req = new HeathUserGetRequest();
        req.setPageForm(page);
        getService().getUserTipList(req, new CallBack<UserTipsGetResponse>() {
            @Override
            public void onSuccess(UserTipsGetResponse result) {
                showData(result);
            }
            
            @Override
            public void onError(WaspError error) {
                showError();
            }
        });
    }
    
    private void showData(UserTipsGetResponse result) {
        // A reply that is not marked successful stops both indicators and leaves the page number
        // unchanged, so the next load-more asks for the same page again.
        if (!result.isSucc()) {
            hideLoadingView();
            releaseListView.stopRefresh();
            releaseListView.stopLoadMore();
            return;
        }
        hideLoadingView();
        hideEmptyView();
        // The page advances even if the returned list is empty, for example from 3 to 4 on an
        // empty page 3.
        page.setPage(page.getPage() + 1);
        List<TipsFirstTemplate> tlist = result.getTlist();
        if (tlist != null && tlist.size() > 0) {
            if (isFirst) {
                // A new adapter replaces any earlier one, which is how a refresh drops the old
                // rows instead of adding to them.
                zListAdapter = new DiscoverReleaseAdapter(getActivity(), tlist, releaseListView);
                zListAdapter.setDelReleaseListener(this);
                releaseListView.setAdapter(zListAdapter);
                releaseListView.stopRefresh();
                isFirst = false;
                return;
            } else {
                // Later pages are appended to the existing adapter; isFirst being false means a
                // first page already created it.
                zListAdapter.addData(tlist);
                releaseListView.stopLoadMore();
                return;
            }
        } else {
            // An empty first page swaps the list for the fragment's own empty layout, while an
            // empty later page only ends load-more and shows a short toast.
            if (isFirst) {
                hideLoadingView();
                showMyEmptyView();
            } else {
                releaseListView.stopLoadMore();
                Toast.makeText(getActivity(), "暂无更多", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * On a network error with no items listed, the list is hidden and the base empty view is shown,
     * not the layout used for an empty result.
     */
    protected void showError() {
        releaseListView.stopRefresh();
        releaseListView.stopLoadMore();
        hideLoadingView();
        // When rows are already listed, an error only stops the indicators and keeps the rows; the
        // list is hidden only when nothing has been loaded.
        if (zListAdapter == null || zListAdapter.getCount() == 0) {
            releaseListView.setVisibility(View.GONE);
            showEmptyView();
        }
    }
    
    public void cleanAll() {
        // Asks for confirmation first; the cancel button does nothing, and the confirm button
        // deletes only when an adapter exists and holds at least one tip.
        new AlertDialog(getActivity()).builder().setMsg("您要清空所有发布的记录?").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zListAdapter != null) {
                    List<TipsFirstTemplate> list = zListAdapter.getList();
                    if (list != null && list.size() > 0) {
                        deleteAllRelease();
                    }
                }
            }
        }).show();
    }
    
    /**
     * The request is sent without setting any field on it. A successful reply clears the adapter's
     * own list in place and shows the empty layout, and cleanAll's check means zListAdapter is
     * non-null here.
     */
    protected void deleteAllRelease() {
        showLoadingView();
        PersonHeathRequest req = new PersonHeathRequest();
        getService().cleanupTipByUid(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse result) {
                hideLoadingView();
                // Both success flags on the reply must be true; otherwise the server's message is
                // shown and the list stays unchanged.
                if (result.isSucc() && result.isSuccess()) {
                    List<TipsFirstTemplate> list = zListAdapter.getList();
                    list.clear();
                    zListAdapter.notifyDataSetChanged();
                    showMyEmptyView();
                } else {
                    showCustomToast(result.getMessage());
                }
            }
            
            @Override
            public void onError(WaspError error) {
                hideLoadingView();
                showCustomToast(error.getErrorMessage());
            }
        });
    }
    
    @Override
    public void delRelease(int tipsID, final int position) {
        // A delete asked for during a refresh is dropped without a request.
        boolean isRefreshing = releaseListView.getIsRefreashing();
        if (!isRefreshing) {
            deleteRelease(tipsID, position);
        }
    }
    
    /**
     * The row is removed by its adapter position only after the server confirms. For example,
     * removing position 0 from a one-item list leaves a count of 0, which brings up the empty
     * layout.
     */
    private void deleteRelease(int tipsID, final int position) {
        showLoadingView();
        TipsIdRequest req = new TipsIdRequest();
        req.setTipsId(tipsID);
        getService().deteleTips(req, new CallBack<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse result) {
                hideLoadingView();
                if (result.isSucc() && result.isSuccess()) {
                    List<TipsFirstTemplate> list = zListAdapter.getList();
                    list.remove(position);
                    zListAdapter.notifyDataSetChanged();
                    int num = zListAdapter.getCount();
                    if (num == 0) {
                        showMyEmptyView();
                    }
                } else {
                    showCustomToast(result.getMessage());
                }
            }
            
            @Override
            public void onError(WaspError error) {
                hideLoadingView();
                showCustomToast(error.getErrorMessage());
            }
        });
    }
    
    /**
     * Only swaps visibility: the empty layout is shown and the list is hidden, with no change to
     * the adapter's data.
     */
    private void showMyEmptyView() {
        empty_ll_view.setVisibility(View.VISIBLE);
        releaseListView.setVisibility(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_tv_gofresh:
                // This button opens the article list with category 1 and the same title pair that
                // category 1 gets in the item click handler.
                Intent intent_healtharticle = new Intent(getActivity(), HealthArticleActivity.class);
                intent_healtharticle.putExtra("title01", "慢性病");
                intent_healtharticle.putExtra("title02", "说用药");
                intent_healtharticle.putExtra("categoryId", 1);
                startActivity(intent_healtharticle);
                // Both buttons finish the host activity after starting the new screen.
                getActivity().finish();
                break;
            case R.id.empty_tv_gohead:
                JXActionUtil.startHealthHeadActivity(getActivity());
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
