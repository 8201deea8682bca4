/*
 * Backs a swipe-to-delete list of collected headline items built on the ZListView
 * BaseSwipeAdapter. generateView inflates a row layout, and fillValues binds the item at a
 * position on each call. It looks the child views up again, makes the swipe item pull out from the
 * right edge, and fills time, image, title and text, using empty values for nulls. Tapping the
 * content closes the swipe. Tapping the delete icon sends the item's headID and row position to
 * the DelCollectionListener set through setDelCollectionListener. The list is swapped with setData
 * or extended with addData, and getList exposes the live list.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.HeadLinesFirstTemplate;
import com.socks.zlistview.BaseSwipeAdapter;
import com.socks.zlistview.DragEdge;
import com.socks.zlistview.ShowMode;
import com.socks.zlistview.ZListView;
import com.socks.zlistview.ZSwipeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现收藏adapter
 */
public class DiscoverCollectionAdapter extends BaseSwipeAdapter {
    protected static final String TAG = "ListViewAdapter";
    private Activity context;
    private ZListView mListView;
    private List<HeadLinesFirstTemplate> mList;

    public DiscoverCollectionAdapter(Activity context, List<HeadLinesFirstTemplate> hlist, ZListView listView) {
        this.context = context;
        this.mListView = listView;
        this.mList = hlist;
    }

    public void setData(List<HeadLinesFirstTemplate> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without a refresh. Otherwise the items are appended into the
     * same list object last given to the constructor or setData, so the caller's list grows too.
     */
    public void addData(List<HeadLinesFirstTemplate> data) {
        if (data == null || data.size() == 0)
            return;

        if (mList == null)
            mList = new ArrayList<>();

        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0; otherwise the count is the list size.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the template; row data must be read through getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe item id inside the row layout.
        return R.id.mycollection_swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated against parent without attaching, so the row gets the parent's layout params.
        View view = context.getLayoutInflater().inflate(R.layout.mycollection_list_item, parent, false);
        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ZSwipeItem mycollection_swipeItem = (ZSwipeItem) convertView.findViewById(R.id.mycollection_swipe_item);
        LinearLayout mycollection_ll = (LinearLayout) convertView.findViewById(R.id.mycollection_ll);
        ImageView mycollection_iv_del = (ImageView) convertView.findViewById(R.id.mycollection_iv_del);
        TextView mycollection_tv_time = (TextView) convertView.findViewById(R.id.mycollection_tv_time);
        ImageView mycollection_iv_img = (ImageView) convertView.findViewById(R.id.mycollection_iv_img);
        TextView mycollection_tv_title = (TextView) convertView.findViewById(R.id.mycollection_tv_title);
        TextView mycollection_tv_txt = (TextView) convertView.findViewById(R.id.mycollection_tv_txt);
        // Pull-out mode dragged from the right edge reveals the delete icon beside the content.
        mycollection_swipeItem.setShowMode(ShowMode.PullOut);
        mycollection_swipeItem.setDragEdge(DragEdge.Right);
        final HeadLinesFirstTemplate item = mList.get(position);

        String createTime = item.getCreateTime();
        // Null fields are written as empty text rather than skipped, because reused rows would
        // otherwise show another item's text.
        if (createTime != null) {
            mycollection_tv_time.setText(createTime);
        } else {
            mycollection_tv_time.setText("");
        }

        String images = item.getSmallPicture();
        if (images != null) {
            Glide.with(context).load(images).placeholder(R.drawable.detonation_position).error(R.drawable.detonation_position).into(mycollection_iv_img);
        } else {
            // Cancels any pending Glide load into this reused ImageView, so an earlier request
            // cannot replace the placeholder set on the next line.
            Glide.clear(mycollection_iv_img);
            mycollection_iv_img.setImageResource(R.drawable.detonation_position);
        }

        String title = item.getTitle();
        if (title != null) {
            mycollection_tv_title.setText(title);
        } else {
            mycollection_tv_title.setText("");
        }

        String contents = item.getContents();
        if (contents != null) {
            mycollection_tv_txt.setText(contents);
        } else {
            mycollection_tv_txt.setText("");
        }

        mycollection_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the content only closes an open swipe item.
                mycollection_swipeItem.close();
            }
        });

        // The headID and position are captured at bind time. The listener receives the position
        // this row had when last bound, which is its index in getList.
        final Integer headID = item.getHeadID();
        mycollection_iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delCollectionListener.delCollection(headID, position);
            }
        });

    }

    /**
     * Returns the adapter's own list, not a copy, so the caller can remove the deleted entry and
     * then call setData or notifyDataSetChanged.
     */
    public List<HeadLinesFirstTemplate> getList() {
        return mList;
    }

    DelCollectionListener delCollectionListener;

    public void setDelCollectionListener(DelCollectionListener l) {
        this.delCollectionListener = l;
    }

    public interface DelCollectionListener {
        public void delCollection(int headID, int position);
    }
}
