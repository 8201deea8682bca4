/*
 * Backs a swipe-to-delete list of the user's posted tips on the ZListView BaseSwipeAdapter.
 * fillValues binds the tip at a position on each call. It looks the views up again, sets the swipe
 * item to pull out from the right, and shows creation time and contents, with empty text when
 * null. Tapping the content closes the swipe, and tapping the delete icon sends the tip ID and the
 * row position to the DelReleaseListener set through setDelReleaseListener. The ZListView
 * constructor argument is not kept. Data changes through setData, which replaces the list, or
 * addData, which appends to it.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.TipsFirstTemplate;
import com.socks.zlistview.BaseSwipeAdapter;
import com.socks.zlistview.DragEdge;
import com.socks.zlistview.ShowMode;
import com.socks.zlistview.ZListView;
import com.socks.zlistview.ZSwipeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心发布消息 adapter
 *
 */
public class DiscoverReleaseAdapter extends BaseSwipeAdapter {
    protected static final String TAG = "ListViewAdapter";
    private Activity context;
    private List<TipsFirstTemplate> mList;

    public DiscoverReleaseAdapter(Activity context, List<TipsFirstTemplate> hlist, ZListView listView) {
        this.context = context;
        this.mList = hlist;
    }

    public void setData(List<TipsFirstTemplate> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    /**
     * Null or empty batches return early with no refresh. Others are appended to the current list
     * object, which is created first if it is null.
     */
    public void addData(List<TipsFirstTemplate> data) {
        if (data == null || data.size() == 0)
            return;

        if (mList == null)
            mList = new ArrayList<>();

        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both report 0 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is returned in place of the tip; use getList to reach the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.myrelease_swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated with parent for layout params but not attached to it.
        View view = context.getLayoutInflater().inflate(R.layout.myrelease_list_item, parent, false);
        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ZSwipeItem mycollection_swipeItem = (ZSwipeItem) convertView.findViewById(R.id.myrelease_swipe_item);
        LinearLayout myrelease_ll = (LinearLayout) convertView.findViewById(R.id.myrelease_ll);
        ImageView myrelease_iv_del = (ImageView) convertView.findViewById(R.id.myrelease_iv_del);
        TextView myrelease_tv_time = (TextView) convertView.findViewById(R.id.myrelease_tv_time);
        TextView myrelease_tv_txt = (TextView) convertView.findViewById(R.id.myrelease_tv_txt);
        // Dragging from the right edge pulls the delete icon into view.
        mycollection_swipeItem.setShowMode(ShowMode.PullOut);
        mycollection_swipeItem.setDragEdge(DragEdge.Right);

        final TipsFirstTemplate item = mList.get(position);
        String createTime = item.getCreateTime();
        // Null values still overwrite the reused TextViews, with empty text.
        if (createTime != null) {
            myrelease_tv_time.setText(createTime);
        } else {
            myrelease_tv_time.setText("");
        }

        String contents = item.getContents();
        if (contents != null) {
            myrelease_tv_txt.setText(contents);
        } else {
            myrelease_tv_txt.setText("");
        }

        myrelease_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the content only closes the swipe item.
                mycollection_swipeItem.close();
            }
        });

        // The tip ID and position are captured at bind time; the listener receives the tip ID in
        // its headID parameter.
        final Integer tipsID = item.getTipsID();
        myrelease_iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delReleaseListener.delRelease(tipsID, position);
            }
        });

    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<TipsFirstTemplate> getList() {
        return mList;
    }

    DelReleaseListener delReleaseListener;

    public void setDelReleaseListener(DelReleaseListener l) {
        this.delReleaseListener = l;
    }

    public interface DelReleaseListener {
        public void delRelease(int headID, int position);
    }
}
