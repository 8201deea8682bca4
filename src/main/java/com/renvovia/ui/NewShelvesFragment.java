/*
 * Loads one page of the newest activities and fills the list with best-seller rows. The base
 * fragment is expected to call getCustomView, then initView, then initData, so listView is bound
 * before the request whose callback uses it. The loading view stays up until either callback hides
 * it.
 */
package com.renvovia.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.adapter.GoodSellingAdapter;
import com.lorbeza.request.ActivityFirstRequest;
import com.lorbeza.request.PageForm;
import com.lorbeza.response.ActivityFirstGetResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * 最新上架: the first page of the newest activities (getAcFristHotList), in the same rows as the
 * best-seller page.
 */
public class NewShelvesFragment extends JXBaseFragmentNew {

    private ListView listView;

    @Override
    public View getCustomView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.new_shelves_fragment, null);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.new_shelves_listview);
    }

    @Override
    public void initData() {
        showLoadingView();
        ActivityFirstRequest req = new ActivityFirstRequest();
        PageForm pageForm = new PageForm();
        // Only page 1 with 20 rows is requested, and nothing here asks for further pages.
        pageForm.setPage(1);
        pageForm.setSize(20);
        req.setPageForm(pageForm);
        getService().getAcFristHotList(req, new CallBack<ActivityFirstGetResponse>() {
            @Override
            public void onSuccess(ActivityFirstGetResponse response) {
                hideLoadingView();
                // A null list counts as empty, but an empty non-null list still gets an adapter
                // with no rows and hides the empty view.
                if (response.isSucc() && response.getList() != null) {
                    hideEmptyView();
                    listView.setAdapter(new GoodSellingAdapter(response.getList(), getActivity(), null));
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onError(WaspError error) {
                hideLoadingView();
                showEmptyView();
            }
        });
    }
}
