/*
 * Inflates the tab layout and sets its title from the "arg" argument; the fragment must be created
 * with an arguments bundle, since getArguments() is read without a null check.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * One tab of the top-10 pager: it shows the title it gets in "arg". The backend has no call for
 * these lists, so the tab holds no products.
 */
public class PopularProductsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.popular_products_fragment, container, false);
        ((TextView) view.findViewById(R.id.popular_products_title)).setText(getArguments().getString("arg"));
        return view;
    }
}
