/*
 * Shows a grid of hot search keywords inside a JXBaseFragmentNew, whose hooks supply the layout,
 * the view setup and the data loading. Item clicks open ProductListActivity. initData builds a
 * KeywordHotListGetRequest with its num set to 2. The two private helpers reset the base class's
 * loading and empty views.
 */
package com.renvovia.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.HostSearchKeyWordAdapter;
import com.renvovia.ui.JXBaseFragmentNew;
import com.renvovia.ui.ProductListActivity;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.KeywordHotTemplate;
import com.lorbeza.request.KeywordHotListGetRequest;
import com.lorbeza.response.KeywordHotListGetResponse;

import java.util.List;

/**
 * Description：热门搜索
 */

public class HotSearchKeyWorkFragment extends JXBaseFragmentNew implements AdapterView.OnItemClickListener {

    private GridView gv_hot_search;
    private HostSearchKeyWordAdapter adapter;

    private List<KeywordHotTemplate> list;

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        // Supplies the content layout to the base class, which calls this instead of the fragment
        // defining onCreateView.
        return inflater.inflate(R.layout.gv_right_classify_foot_view, null);
    }

    @Override
    public void initView() {
        gv_hot_search = (GridView) findViewById(R.id.gv_hot_search);

        // Routes every grid cell tap to onItemClick.
        gv_hot_search.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        KeywordHotListGetRequest request = new KeywordHotListGetRequest();
        request.setNum(2);
    }


    private void showErrorView() {
        // Both the error and success paths clear the loading indicator and the empty placeholder
        // before anything else.
        hideLoadingView();
        hideEmptyView();
    }

    private void showSuccesView(KeywordHotListGetResponse t) {
        hideLoadingView();
        hideEmptyView();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position and id are ignored, so each cell opens the same product list screen with no
        // extras.
        Utils.startActivity(activity, ProductListActivity.class);
    }
}
