/*
 * Lists search results that mix two kinds of entry, each wrapped in a Model whose getTpye value
 * selects the kind. Type 1 carries a HeadLinesFirstTemplate and shows its picture, title and
 * creation time, opening the headline detail screen on tap. Type 2 carries an
 * ActivityFirstTemplate, hides the time and on tap opens its H5 URL with the title. Rows reuse a
 * ViewHolder stored on the view's tag, and addData appends further results.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renverex.Model;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.RoundImageView;
import com.lorbeza.domain.ActivityFirstTemplate;
import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.ArrayList;
import java.util.List;

public class FindFlipSearchAdapter extends BaseAdapter {


    private List<Model> mlist;
    private Context mContext;
    private LayoutInflater inflater;

    public FindFlipSearchAdapter(List<Model> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends after the current items, so [A, B] plus [C] gives [A, B, C], then asks the list to
     * redraw.
     */
    public void addData(List<Model> data) {

        if (mlist == null) {
            mlist = new ArrayList<>();
        }

        mlist.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mlist is read without a null check here, so the constructor list must be non-null or
        // addData must run before the adapter is queried.
        return mlist.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.findflip_search_list_item, null);

            holder.flip_search_img = (RoundImageView) convertView.findViewById(R.id.flip_search_img);
            holder.flip_search_title = (TextView) convertView.findViewById(R.id.flip_search_title);
            holder.flip_search_time = (TextView) convertView.findViewById(R.id.flip_search_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets every view it uses, including the time visibility, because a recycled
        // row may have been bound to the other type.
        Model model = mlist.get(position);
        if (1 == model.getTpye()) {
            final HeadLinesFirstTemplate item = model.getHeadLinesFirstTemplate();
            // Both types call setRectAdius with 8.0F before Glide loads the picture; placeholder
            // and error use the same drawable, shown while loading and when loading fails.
            holder.flip_search_img.setRectAdius(8.0F);
            Glide.with(mContext).load(Utils.getPicUrl(item.getPicture())).
                    placeholder(R.drawable.detonation_position).
                    error(R.drawable.detonation_position).
                    into(holder.flip_search_img);
            holder.flip_search_title.setText(item.getTitle());
            holder.flip_search_time.setVisibility(View.VISIBLE);
            holder.flip_search_time.setText(item.getCreateTime());

            // The listener is set on every bind, replacing the one from the row's previous item,
            // and captures the final item so the tap opens the entry shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JXActionUtil.startHealthHeadLinesDetailActivity(mContext, item.getHeadID());
                }
            });
        } else if (2 == model.getTpye()) {
            final ActivityFirstTemplate item = model.getActivityFirstTemplate1();
            holder.flip_search_img.setRectAdius(8.0F);
            Glide.with(mContext).load(Utils.getPicUrl(item.getPicture())).
                    placeholder(R.drawable.detonation_position).
                    error(R.drawable.detonation_position).
                    into(holder.flip_search_img);
            holder.flip_search_title.setText(item.getTitle());
            // Activity entries show no time, so the time view is hidden.
            holder.flip_search_time.setVisibility(View.GONE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JXActionUtil.startFindActivityDetailActivity(mContext, item.getH5Url(), item.getTitle());
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        RoundImageView flip_search_img;
        TextView flip_search_title;
        TextView flip_search_time;
    }
}
