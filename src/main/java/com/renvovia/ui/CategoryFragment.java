/*
 * Shows a two-pane category browser: the left ListView holds first-level categories from the
 * service, and picking one replaces the right container with a new RightClassifyFragment. initData
 * reads a category id left in the "Classify" preferences, resets it, and then starts
 * loadFirstClassify. A successful load caches the response as JSON under "cache_highcategory", and
 * a failed load falls back to that cache. Both paths end in showHighCategoty, which selects the
 * requested category and sends it to the right pane. onHiddenChanged repeats the same hand-off
 * each time the fragment is shown again.
 */
package com.renvovia.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.renvovia.adapter.LeftClassifyAadpters;
import com.renvovia.toolbox.ACache;
import com.renvovia.ui.fragment.RightClassifyFragment;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.request.ClassificationLevelGetRequest;
import com.lorbeza.response.ClassificationListGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.util.List;

public class CategoryFragment extends JXBaseFragmentNew implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    public static final String Tag = "CategoryFragment";
    private int position = 1;
    private Button pl_empty_retry_btn;
    private View loadView;
    private View emptyView;
    private LinearLayout ll_search;
    private ListView lv_left_classify; 
    private LeftClassifyAadpters leftClassifyadapter;// 左边listView适配器
    private List<ClassificationTemplate> left_list;// 左边listView数据源
    private View view;
    /**
     * Category id read from preferences; 0 after a reset or when none was stored.
     */
    private int homeCifID = 0;
    private int homePosition = 0;
    private ImageButton scan_btn;
    private Context mContext;
    /**
     * Never reassigned in this class, so the right pane always receives an empty cifName.
     */
    private String cifName="";
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    private RightClassifyFragment rightClassifyFragment;
    
    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.scan_btn:
                // 扫描二维码
            	 Utils.startActivity(activity, CaptureActivity.class);
                break;
            case R.id.pl_empty_retry_btn:
                // Retry reruns the whole load, including the preference read. The previous run
                // already reset classifyId to 0, so the retry selects the row with cfid 0, or the
                // first row if none has it.
                initData();
                break;
            case R.id.ll_search:
                Utils.startActivity(activity, SearchProductActivity.class);// 去搜索页面
                break; 
        }
    }

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        mContext = inflater.getContext();
        return inflater.inflate(R.layout.category, null);
    }

    @Override
    public void initView() {
        hideLoadingView();
        hideEmptyView();
        loadView = findViewById(R.id.pl_loading_view);
        emptyView = findViewById(R.id.pl_empty_view);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        lv_left_classify = (ListView) findViewById(R.id.lv_left_classify);
        scan_btn = (ImageButton) findViewById(R.id.scan_btn);
        pl_empty_retry_btn = (Button) findViewById(R.id.pl_empty_retry_btn);

        ll_search.setOnClickListener(this);
        lv_left_classify.setOnItemClickListener(this);
        scan_btn.setOnClickListener(this);
        pl_empty_retry_btn.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Both overlays are shown while the request runs; either result path hides them again.
        loadView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        
        sp = getActivity().getSharedPreferences("Classify", Context.MODE_APPEND);
        et = sp.edit();
        
        // Reads and then clears classifyId and classifyName, so a category handed over by another
        // screen is applied only once. commit writes synchronously, before the request starts.
        homeCifID = sp.getInt("classifyId", 0);
        et.putInt("classifyId", 0);
        et.putString("classifyName", "");
        et.commit();
        
        loadFirstClassify();
        onCustomTitlebarCreate();
    }
    
    /**
     * 加载一级分类
     */
    private void loadFirstClassify() {
        ClassificationLevelGetRequest request = new ClassificationLevelGetRequest();
        request.setLevel(1);
        getService().getClassificationFirstLevelList(request, new CallBack<ClassificationListGetResponse>() {

            @Override
            public void onSuccess(ClassificationListGetResponse t) {
                showSuccesView(t);
            }

            @Override
            public void onError(WaspError error) {
                showErrorView();
            }
        });
    }

    /**
     * 请求结果解析
     * 
     * @param t
     */
    private void showSuccesView(ClassificationListGetResponse t) {
        loadView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // Only a successful response is cached, so the fallback never replays an error response;
        // an unsuccessful response just shows the empty view.
        if (t.isSucc()) {
            Gson gson = new Gson();
            String datas = gson.toJson(t);
            ACache.get(mContext).put("cache_highcategory", datas);
            showHighCategoty(t);// 如果集合大小不为零回调到高级分类列表
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理左边高级分类
     * 
     * @param t
     *            数据源
     */
    void showHighCategoty(ClassificationListGetResponse t) {
        // Rebuilds the adapter on each call, selects homePosition in both the adapter and the
        // list, and loads that category into the right pane straight away.
        if (t.getClassificationList() != null && t.getClassificationList().size() > 0) {
            left_list = t.getClassificationList();
            leftClassifyadapter = new LeftClassifyAadpters(left_list, activity);
            lv_left_classify.setAdapter(leftClassifyadapter);
            homePosition = cfidIdChagePosition(homeCifID);
            leftClassifyadapter.setSelectedItem(homePosition);
            lv_left_classify.setSelection(homePosition);
            sendClassifyId(left_list.get(homePosition));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }
    
    /**
     * Creates a new RightClassifyFragment on every call and swaps it into ft_show_view. The cfid
     * travels under the key "position" and the Chinese name under "classfiyName".
     * commitAllowingStateLoss lets this run when the network callback arrives after the activity
     * has saved its state; there, commit would throw IllegalStateException.
     */
    private void sendClassifyId(ClassificationTemplate  classification) {           
        rightClassifyFragment = new RightClassifyFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ft_show_view, rightClassifyFragment);
        Bundle bundle = new Bundle();  
        bundle.putInt("position", classification.getCfid());
        bundle.putString("classfiyName", classification.getChineseName());
        bundle.putString("cifName", cifName);
        rightClassifyFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 加载失败展示fail视图
     */
    private void showErrorView() {
        loadView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        String jsonSt = ACache.get(mContext).getAsString("cache_highcategory");
        Gson gson = new Gson();
        // Gson returns null for a missing cache string, which leads to the empty view. A cached
        // response goes through showHighCategoty as if it were freshly loaded.
        ClassificationListGetResponse t = gson.fromJson(jsonSt, ClassificationListGetResponse.class);
        if (t != null && !t.equals("")) {
            showHighCategoty(t);// 如果集合大小不为零回调到高级分类列表
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> list, View convertView, int position, long arg3) {
        // Highlights the tapped row, scrolls it to the top over 200 ms and loads its categories on
        // the right.
        leftClassifyadapter.setSelectedItem(position);
        leftClassifyadapter.isSingle = true;
        leftClassifyadapter.notifyDataSetChanged();
        lv_left_classify.smoothScrollToPositionFromTop(position, 0, 200);
        sendClassifyId(left_list.get(position));
    }

    @Override
    public void onScroll(AbsListView absView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the initData hand-off each time the fragment is shown. It then simulates a click
        // on the matching row, so selection, scrolling and the right pane all update through
        // onItemClick. Nothing is clicked until a non-empty list has loaded.
        if (!hidden) {// 切换到此fragment之后
            et = sp.edit();
            
            homeCifID = sp.getInt("classifyId", 0);
            et.putInt("classifyId", 0);
            et.putString("classifyName", "");
            et.commit();
            
            
            if (null !=  left_list && left_list.size() > 0) {
                homePosition = cfidIdChagePosition(homeCifID);
                lv_left_classify.performItemClick(lv_left_classify.getChildAt(homePosition), homePosition, lv_left_classify.getAdapter().getItemId(homePosition));
            }
        }
    }
    
    /**
     * 分类Id转化为位置
     * @param cfid 分类Id
     * @return 转化后的位置
     */
    private int cfidIdChagePosition(int cfid) {
        // Linear search that returns the first row whose cfid matches, or 0 when none does. For
        // cfids 3,7,9, an id of 7 gives 1 and an id of 5 gives 0.
        int position = 0;
        for (int i = 0; i < left_list.size(); i++) {
            if (left_list.get(i).getCfid() == cfid) {
                position = i;
                break;
            }
        }
        
        return position;
    }
    

}
