/*
 * Shows a list of ClassificationTemplate items two per row, so the list is treated as pairs rather
 * than single entries. getCount turns the item count into a row count, and getView maps row p to
 * items 2p and 2p+1, hiding the second cell when the last row has only one item. Tapping a cell
 * passes that item's Chinese name, with a null second argument, to
 * JXActionUtil.startProductListActivity. Row views are reused, and their child views are cached in
 * a ViewHolderChild stored as the view's tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.JXActionUtil;
import com.lorbeza.domain.ClassificationTemplate;

import java.util.ArrayList;
import java.util.List;

public class ByDieaseCategorySecondAdapter extends BaseAdapter{

    /**
     * The constructor casts the given List to ArrayList, so callers must pass an ArrayList or
     * construction fails with a ClassCastException.
     */
    private ArrayList<ClassificationTemplate> mlist;

    private Context mContext;

    private LayoutInflater inflater;

    public ByDieaseCategorySecondAdapter(List<ClassificationTemplate> list,Context context) {
        this.mlist = (ArrayList<ClassificationTemplate>) list;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Item count halved and rounded up: 5 items give 5/2+1 = 3 rows, and 4 items give 4/2 = 2
        // rows.
        return mlist.size() % 2 ==0? mlist.size()/2 :mlist.size()/2+1;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolderChild holderChild = null;

        // The layout is inflated and its views looked up only for a new row; a recycled row gets
        // its holder back from the tag.
        if(convertView==null){

            convertView = inflater.inflate(R.layout.by_disease_category_second_expand_item,null);

            holderChild = new ViewHolderChild();

            holderChild.by_disease_category_second_expand_content01 = (TextView) convertView.findViewById(R.id.by_disease_category_second_expand_content01);

            holderChild.by_disease_category_second_expand_content02 = (TextView) convertView.findViewById(R.id.by_disease_category_second_expand_content02);

            holderChild.by_disease_category_second_expand_content01_relative = (RelativeLayout) convertView.findViewById(R.id.by_disease_category_second_expand_content01_relative);

            holderChild.by_disease_category_second_expand_content02_relative = (RelativeLayout) convertView.findViewById(R.id.by_disease_category_second_expand_content02_relative);


            convertView.setTag(holderChild);
        }else{
            holderChild = (ViewHolderChild) convertView.getTag();
        }

        // The left cell shows item 2*position, so row 2 shows items 4 and 5.
        final ClassificationTemplate classificationTemplate = mlist.get(position*2);

        holderChild.by_disease_category_second_expand_content01.setText(classificationTemplate.getChineseName());

        // The listener is set again on every bind, so a recycled row never opens the item it
        // showed before.
        holderChild.by_disease_category_second_expand_content01_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXActionUtil.startProductListActivity(mContext,null,classificationTemplate.getChineseName());
            }
        });

        // With an odd count, the last row has only a left item: for 5 items, row 2 holds index 4,
        // and 2*2+1 = 5 would be out of range.
        if(mlist.size()%2==1 && position==getCount()-1){
            holderChild.by_disease_category_second_expand_content02_relative.setVisibility(View.GONE);
        }else {

            final ClassificationTemplate classificationTemplate02 = mlist.get(position*2+1);

            holderChild.by_disease_category_second_expand_content02.setText(classificationTemplate02.getChineseName());

            // Visibility is restored because a recycled view may have been the last odd row, where
            // this cell was set to GONE.
            holderChild.by_disease_category_second_expand_content02_relative.setVisibility(View.VISIBLE);

            holderChild.by_disease_category_second_expand_content02_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JXActionUtil.startProductListActivity(mContext,null,classificationTemplate02.getChineseName());
                }
            });
        }

        return convertView;
    }

    class ViewHolderChild{

        TextView by_disease_category_second_expand_content01,
        by_disease_category_second_expand_content02;

        RelativeLayout by_disease_category_second_expand_content01_relative,
                by_disease_category_second_expand_content02_relative;
    }
}
