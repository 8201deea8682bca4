/*
 * Shows the left-hand list of classifications taken from the host ProductListActivity's product
 * response. When a row is tapped, it posts the chosen classification on the shared Otto bus so the
 * secondary grid can reload. initView reads the activity's starting id and response. initData
 * flattens that response into one list, binds the adapter and highlights the row whose id matches.
 * If the response was missing at initView, a bus event carrying this class's TAG later fills it in
 * and reruns initData.
 */
package com.renvovia.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.LeftClassifyAadpters;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.ui.JXBaseFragmentNew;
import com.renvovia.ui.ProductListActivity;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.response.ListProductByConditionGetResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FirstCategoryFragment extends JXBaseFragmentNew implements AdapterView.OnItemClickListener {
	/**
	 * Tag marks outgoing selection events, which SecondaryCategoryFragment matches; TAG marks the
	 * incoming reload events that both fragments listen for.
	 */
	public static final String Tag = "FISTCATEGORY";
    public static final String TAG = "FirstCategoryFragment";
    private int classificationType = 0;

    /**
     * Id of the row to highlight; initView replaces this default with the activity's sCfid, or 0
     * when that is -1.
     */
    private int cfid = 1;
    private List<ClassificationTemplate> list;
    private LeftClassifyAadpters adapter;
    private View view;
    private ProductListActivity product;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Index of the highlighted row; stays 0 when no row matches cfid, so the first row is marked.
     */
    private int position = 0;
    private ListProductByConditionGetResponse listProduct;
    private ListView lv_left_classify;
    private SecondaryCategoryFragment secondaryCategoryFragment;

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // Ignores clicks at indexes past the data list, so list.get cannot throw.
        if (position < list.size()) {
            adapter.setSelectedItem(position);
            adapter.notifyDataSetChanged();
            loadTwoClassification(list.get(position));
            // Brings the chosen row to the top of the list over 200 ms.
            lv_left_classify.smoothScrollToPositionFromTop(position,0,200);
        }
    }

    /**
     * The event carries Tag as content, the id as action and the Chinese name as object;
     * SecondaryCategoryFragment.onReceiveClassify reads these three fields.
     */
    private void loadTwoClassification(ClassificationTemplate classification) {
        PostEvent postEvent = new PostEvent();
        postEvent.setContent(Tag);
        postEvent.setAction(classification.getCfid());
        postEvent.setObject(classification.getChineseName());
        BusProvider.getDefault().post(postEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_first_category, null);
    }

    @Override
    public void initView() {
        // The host must be a ProductListActivity, or the cast throws ClassCastException.
        product = (ProductListActivity) getActivity();
        if (product.sCfid == -1) {
            cfid = 0;
        }
        else{
            cfid = product.sCfid;
        }
        listProduct = product.listProduct;
        this.lv_left_classify = (ListView) findViewById(R.id.lv_left_classify);
        LayoutInflater.from(getActivity()).inflate(R.layout.lv_left_classify_foot_view, null);
        lv_left_classify.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        hideLoadingView();
        hideEmptyView();
        // The loading and empty views are hidden even when there is no data; in that case list and
        // adapter stay unset.
        if (listProduct == null|| listProduct.getListClassification() == null ){
        	return;
        }
       if( listProduct.getListClassification().size() < 1){
    	   return;
       }

        // With several top-level groups their children are concatenated in order, e.g. groups of 3
        // and 2 children give 5 rows; with one group its child list object is used as it is.
        if (listProduct.getListClassification().size() > 1) {
            list = new ArrayList<ClassificationTemplate>();
            for (int i = 0; i < listProduct.getListClassification().size(); i++) {
                List<ClassificationTemplate> lists = listProduct.getListClassification().get(i)
                        .getClassificationList();
                for (int j = 0; j < lists.size(); j++) {
                    list.add(lists.get(j));
                }
            }
        }
        else {
            list = listProduct.getListClassification().get(0).getClassificationList();
        }

        adapter = new LeftClassifyAadpters(list, activity);
        lv_left_classify.setAdapter(adapter);
        // The first row whose id equals cfid wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCfid() == cfid) {
                position = i;
                break;
            }
        }
        adapter.setSelectedItem(position);
        lv_left_classify.setSelection(position);

    }

    @Subscribe
    public void restData(PostEvent postEvent) {
        // Reloads only while listProduct is still null, so once data has been loaded later reload
        // events are ignored.
        if (FirstCategoryFragment.TAG.equals(postEvent.getContent()) && listProduct == null) {
            product = (ProductListActivity) getActivity();
            listProduct = product.listProduct;
            initData();
        }
    }
    /**
	 * 设置error视图
	 */
	private void showErrorView() {
		hideLoadingView();
		empty_view.setVisibility(View.VISIBLE);
	}

}
