/*
 * Shows brands as a selectable list that also serves a section index by sort letter. Selection is
 * stored per position in the selected SparseBooleanArray: setSelectedItem flips one position's
 * flag and returns the new state, and getView draws a selected row with its icon visible and blue
 * text, any other row with the icon gone and gray text. setSelectedItem does not call
 * notifyDataSetChanged, so the caller has to make the list redraw after a toggle.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.bean.Brands;

import java.util.List;

public class BrandAdapter extends BaseAdapter implements SectionIndexer{
    List<Brands> list;
    Context context;
    /**
     * Keyed by list position; a position never stored reads as false, i.e. not selected.
     */
    public SparseBooleanArray selected;
    boolean isSingle = true;
    int old = -1;


    public BrandAdapter(List<Brands> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        selected = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled with a ViewHolder in the tag; both the selected and unselected
        // branches set icon and color, so a reused row never keeps its old state.
        ViewHolder mViewHolder = null;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_select_price, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.mSortNameTv = (TextView) convertView.findViewById(R.id.tv_sort_name);
            mViewHolder.mSortIv = (ImageView) convertView.findViewById(R.id.iv_sort);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.mSortNameTv.setText(list.get(position).getName());
        if (selected.get(position)) {
            mViewHolder.mSortIv.setVisibility(View.VISIBLE);
            mViewHolder.mSortNameTv.setTextColor(Color.parseColor("#2d9df9"));
        } else {
            mViewHolder.mSortIv.setVisibility(View.GONE);
            mViewHolder.mSortNameTv.setTextColor(Color.parseColor("#7d7d7d"));
        }
        return convertView;
    }

    /**
     * 切换position的选中状态
     *
     * @param position
     * @return 切换后是否选中
     */
    public boolean setSelectedItem(int position) {

        // Positions toggle on their own, so several can be selected at once; calling with 3 twice
        // returns true, then false.
        if (selected.get(position)) {
            selected.put(position, false);
            return false;
        } else {
            selected.put(position, true);
            return true;
        }

    }

    public class ViewHolder {
        TextView mSortNameTv;
        ImageView mSortIv;
    }

    @Override
    public Object[] getSections() {

        // No section objects are supplied, only the two position mappings below.
        return null;
    }

    @Override
    public int getPositionForSection(int seaction) {
        // The section is a character code compared with each brand's first sort letter; the first
        // match wins and -1 means none. For section 'B' (66) it returns the first brand whose sort
        // letter begins with B. Every sort letter must be non-null and non-empty.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetter();
            char firstChar = sortStr.charAt(0);
            if (firstChar == seaction) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort-letter character as an int, the same value getPositionForSection
        // compares against.
        return list.get(position).getSortLetter().charAt(0);
    }
}
