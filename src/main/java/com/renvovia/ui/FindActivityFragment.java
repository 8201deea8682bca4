/*
 * Lists activities in a pull-to-refresh list, sumOfPage items per page; tapping an item opens the
 * detail screen with its H5 URL and title. initData loads page 1 whenever the fragment is shown
 * again. It stores a good response as JSON in ACache under "cache_findNew" and falls back to that
 * cache on empty or failed responses. Pulling down reloads page 1 through updateData and pulling
 * up appends the next page through loadMoreData; all three move the shared page counter.
 */
package com.renvovia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.adapter.FindActivityAdapter;
import com.renvovia.toolbox.ACache;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.DateStringFromNow;
import com.lorbeza.domain.Activity512VersionTemplate;
import com.lorbeza.request.ActivityFirstRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.Activit512VersionResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.ArrayList;
import java.util.List;

public class FindActivityFragment extends JXBaseFragmentNew
{
    private View view;
    /**
     * Set in getCustomView and used by the request callbacks for toasts and cache access.
     */
    private static Context mContext;
    private PullToRefreshListView pullToRefreshListView;
    List<Activity512VersionTemplate> find_new_list = new ArrayList<Activity512VersionTemplate>();
    FindActivityAdapter findNewAdapter;
    /**
     * Page size for every request, also shown in the pull-up label.
     */
    private int sumOfPage = 20;
    /**
     * Next page to request. It moves past a page only once that page is shown, so an empty or
     * failed load retries the same page.
     */
    private int page = 1;
    /**
     * Time of the last successful pull-down refresh; the pull-down label shows the time since it
     * via DateStringFromNow.
     */
    private long currentTime;
    private String timeDifference;


    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {

        mContext = inflater.getContext();
        view = inflater.inflate(R.layout.find_activity, null);
        return view;
    }

    @Override
    public void initView() {
        currentTime = System.currentTimeMillis();
        timeDifference = DateStringFromNow.DateString(currentTime);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.find_main_listview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The inner ListView's header rows count in position, so they are subtracted
                // first, e.g. with one header position 3 maps to item 2.
                Activity512VersionTemplate temp = find_new_list.get(position -
                        ((ListView)pullToRefreshListView.getRefreshableView()).getHeaderViewsCount());
                JXActionUtil.startFindActivityDetailActivity(mContext,temp.getH5Url(),temp.getTitle());
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
        ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载"+sumOfPage+"条");
        endLabels.setRefreshingLabel("正在加载");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, page 1 is requested again.
        if(hidden == false){
            initData();
        }
        super.onHiddenChanged(hidden);
    }
    /**
     * The label is computed before the request, so it shows the time since the previous refresh.
     * Unlike initData, this does not write the cache or fall back to it, and onRefreshComplete
     * stops the spinner on every path.
     */
    private void updateData() {
        ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
        timeDifference = DateStringFromNow.DateString(currentTime);
        startLabels.setRefreshingLabel("正在加载\n最后更新:" + timeDifference);
        startLabels.setReleaseLabel("放开刷新...");
        ActivityFirstRequest req = new ActivityFirstRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(1);
        pageForm.setSize(sumOfPage);
        req.setPageForm(pageForm);
        getService().getActive512VersionList(req, new CallBack<Activit512VersionResponse>() {
            @Override
            public void onSuccess(Activit512VersionResponse response) {
                pullToRefreshListView.onRefreshComplete();
                if (response.isSucc()) {
                    if (response.getList() == null || response.getList().size() == 0) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        showListView(response);
                        currentTime = System.currentTimeMillis();
                        page = 2;
                    }
                }else{
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onError(WaspError error) {
                pullToRefreshListView.onRefreshComplete();
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void initData() {
        ActivityFirstRequest req = new ActivityFirstRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(1);
        pageForm.setSize(sumOfPage);
        req.setPageForm(pageForm);
        getService().getActive512VersionList(req, new CallBack<Activit512VersionResponse>() {
            @Override
            public void onSuccess(Activit512VersionResponse response) {
                hideEmptyView();
                hideLoadingView();
                if(response.isSucc()){
                    if (response.getList() == null || response.getList().size() == 0) {
                        getFromChache();
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        // Only a good, non-empty first page is cached, so the fallback shows the
                        // latest such page.
                        ACache.get(mContext).put("cache_findNew", json);
                        showListView(response);
                        page = 2;
                    }
                }else{
                    getFromChache();
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            //请求失败时读取缓存
            public void onError(WaspError error) {
                hideLoadingView();
                hideEmptyView();
                getFromChache();
            }
        });

    }


    /**
     * When nothing is cached, Gson returns null for the null string and the empty view is shown. A
     * cached page sets page to 2 so that pulling up continues after it.
     */
    private void getFromChache() {
        String find = ACache.get(mContext).getAsString("cache_findNew");
        Gson gson = new Gson();
        Activit512VersionResponse response = gson.fromJson(find, Activit512VersionResponse.class);
        if (response != null && !response.equals("")) {
            showListView(response);
            page = 2;
        } else {
            hideLoadingView();
            showEmptyView();
        }
    }

    /**
     * The first non-empty list creates the adapter over find_new_list. Later responses clear and
     * refill the same list object and notify it, so the adapter never needs replacing. A response
     * with a null list changes nothing.
     */
    private void showListView(Activit512VersionResponse response) {
        if (response != null && response.getList() != null) {
            if (find_new_list != null && find_new_list.size() != 0) {
                find_new_list.clear();
                find_new_list.addAll(response.getList());
                //刷新数据
                findNewAdapter.notifyDataSetChanged();
            } else {
                find_new_list.addAll(response.getList());
                findNewAdapter = new FindActivityAdapter(getActivity(), find_new_list);
                pullToRefreshListView.setAdapter(findNewAdapter);

            }
        }
    }

    /**
     * Appends the requested page and advances the counter, e.g. page 2 becomes 3. An empty page
     * shows a "no more" toast and keeps the counter, and onRefreshComplete ends the pull on every
     * path.
     */
    private void loadMoreData() {
        ActivityFirstRequest req = new ActivityFirstRequest();
        PageForm pageForm = new PageForm();
        pageForm.setPage(page);
        pageForm.setSize(sumOfPage);
        req.setPageForm(pageForm);
        getService().getActive512VersionList(req, new CallBack<Activit512VersionResponse>() {
            @Override
            public void onSuccess(Activit512VersionResponse response) {
                if(response.isSucc()){
                    if (response.getList() == null || response.getList().size() == 0) {
                        Toast.makeText(mContext, "暂无更多", Toast.LENGTH_SHORT).show();
                    } else {
                        find_new_list.addAll(response.getList());
                        findNewAdapter.notifyDataSetChanged();
                        page += 1;
                    }
                }else{
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
                pullToRefreshListView.onRefreshComplete();
            }
            @Override
            public void onError(WaspError error) {
                Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

}
