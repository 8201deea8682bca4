/*
 * Holds a grid adapter and a list adapter for the product list page. It hands out or refreshes one
 * of them according to the LIST or GRID constant, so callers can switch the page between modes
 * without tracking both adapters themselves.
 */
package com.renvovia.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description:商品列表页adapter管理
 */
public class ProductListAdapter {
    /**
     * Type codes understood by getAdapter and notifyDataSetChanged; any other value selects
     * nothing.
     */
    public static final int LIST = 1;
    public static final int GRID = 2;

    ProductListGridAdapter mProductListGridAdapter;
    ProductListListAdapter mProductListListAdapter;

    public ProductListAdapter(ProductListGridAdapter mProductListGridAdapter, ProductListListAdapter mProductListListAdapter) {
        this.mProductListGridAdapter = mProductListGridAdapter;
        this.mProductListListAdapter = mProductListListAdapter;

    }

    /**
     * Clears only the grid adapter's list and sends no change notification; the list adapter is
     * left as it is.
     */
    public void ClearAllData() {
        mProductListGridAdapter.clearAllData();
    }

    public BaseAdapter getAdapter(int type) {
        // Stays null for an unknown type, so callers receive null rather than an exception.
        BaseAdapter adapter = null;
        switch (type) {
            case LIST:
                adapter = mProductListListAdapter;
                break;
            case GRID:
                adapter = mProductListGridAdapter;
                break;

            default:
                break;
        }
        return adapter;
    }

    public void notifyDataSetChanged(int type) {
        switch (type) {
            case LIST:
                mProductListListAdapter.notifyDataSetChanged();
                break;
            case GRID:
                mProductListGridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void addData(List<String> list, int type) {
        switch (type) {

            default:
                break;
        }
    }

}
