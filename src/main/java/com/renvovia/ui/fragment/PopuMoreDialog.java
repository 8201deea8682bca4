package com.renvovia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.CategoryActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.utils.Utils;

/**
 * Shows a plain support Fragment with three shortcut rows: home, search and user centre. Each
 * click starts the matching screen and then finishes the hosting activity. Home and user centre
 * both go through JXActionUtil.startHomeActivity and differ only in the HomeActivity constant
 * passed. Search opens CategoryActivity.
 */
public class PopuMoreDialog extends Fragment implements View.OnClickListener {
    LinearLayout ll_more_center, ll_more_search, ll_more_home;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View moreview= inflater.inflate(R.layout.popu_more, null, false);
        ll_more_center = (LinearLayout) moreview.findViewById(R.id.ll_more_center);
        ll_more_home = (LinearLayout) moreview.findViewById(R.id.ll_more_home);
        ll_more_search = (LinearLayout) moreview.findViewById(R.id.ll_more_search);
        ll_more_center.setOnClickListener(this);
        ll_more_search.setOnClickListener(this);
        ll_more_home.setOnClickListener(this);
        return moreview;
    }

    @Override
    public void onClick(View view) {
        // Home and user centre open HomeActivity with different constants, and search opens
        // CategoryActivity directly.
        switch (view.getId()) {
            case R.id.ll_more_home:
                JXActionUtil.startHomeActivity(getActivity(), HomeActivity.HOMEPAGE);
                break;
            case R.id.ll_more_search:
                Utils.startActivity(getActivity(), CategoryActivity.class);
                break;
            case R.id.ll_more_center:
                JXActionUtil.startHomeActivity(getActivity(), HomeActivity.USERCENTER);
                break;
            default:
                break;
        }

        // Runs after every click, including ids that match no case, so the host activity always
        // closes once a row is tapped.
        getActivity().finish();
    }

}
