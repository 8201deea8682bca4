/*
 * Backs a swipe-to-delete list of the user's comments on the ZListView BaseSwipeAdapter.
 * fillValues binds the comment at a position on each call. It looks up the row's views again,
 * makes the swipe item pull out from the right, and shows found time, title and contents, with
 * empty text for nulls. Tapping the content closes the swipe. Tapping the delete icon passes the
 * comment ID, the row position and the item's type to the DelCommentListener registered through
 * setDelReleaseListener. Data is replaced with setData or appended with addData, and getList
 * returns the live list.
 */
package com.renvovia.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.UserCommentTemplate;
import com.socks.zlistview.BaseSwipeAdapter;
import com.socks.zlistview.DragEdge;
import com.socks.zlistview.ShowMode;
import com.socks.zlistview.ZListView;
import com.socks.zlistview.ZSwipeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心我的评论adapter
 *
 */
public class DiscoverCommentAdapter extends BaseSwipeAdapter {
    protected static final String TAG = "ListViewAdapter";
    private Activity context;
    private ZListView mListView;
    private List<UserCommentTemplate> mList;

    public DiscoverCommentAdapter(Activity context, List<UserCommentTemplate> hlist, ZListView listView) {
        this.context = context;
        this.mListView = listView;
        this.mList = hlist;
    }

    public void setData(List<UserCommentTemplate> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    /**
     * Empty or null input is ignored without a refresh. Otherwise items go into the existing list
     * object, creating one only if none was set.
     */
    public void addData(List<UserCommentTemplate> data) {
        if (data == null || data.size() == 0)
            return;

        if (mList == null)
            mList = new ArrayList<>();

        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position itself; the comment object is available only through getList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.mycomment_swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Not attached to parent here; the swipe adapter places the returned view.
        View view = context.getLayoutInflater().inflate(R.layout.mycomment_list_item, parent, false);
        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final ZSwipeItem mycomment_swipeItem = (ZSwipeItem) convertView.findViewById(R.id.mycomment_swipe_item);
        LinearLayout mycomment_ll = (LinearLayout) convertView.findViewById(R.id.mycomment_ll);
        ImageView mycomment_iv_del = (ImageView) convertView.findViewById(R.id.mycomment_iv_del);
        TextView mycomment_tv_time = (TextView) convertView.findViewById(R.id.mycomment_tv_time);
        TextView mycomment_tv_txt = (TextView) convertView.findViewById(R.id.mycomment_tv_txt);
        TextView mycomment_tv_title = (TextView) convertView.findViewById(R.id.mycomment_tv_title);
        // The delete icon is revealed by dragging the row from the right edge.
        mycomment_swipeItem.setShowMode(ShowMode.PullOut);
        mycomment_swipeItem.setDragEdge(DragEdge.Right);

        final UserCommentTemplate item = mList.get(position);
        String foundTime = item.getFoundTime();
        // Every field is always written, with empty text for null, because rows are reused between
        // comments.
        if (foundTime != null) {
            mycomment_tv_time.setText(foundTime);
        } else {
            mycomment_tv_time.setText("");
        }

        String title = item.getTitle();
        if (title != null) {
            mycomment_tv_title.setText(title);
        } else {
            mycomment_tv_title.setText("");
        }

        String contents = item.getContents();
        if (contents != null) {
            mycomment_tv_txt.setText(contents);
        } else {
            mycomment_tv_txt.setText("");
        }


        mycomment_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the row content only closes the swipe item.
                mycomment_swipeItem.close();
            }
        });

        // The comment ID, together with the item's type as the third argument, is captured when
        // the row is bound and passed to the listener unchanged.
        final Integer headID = item.getCommentID();
        final int creator = item.getType();
        mycomment_iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the comment ID in the parameter named headID, the bound position, and the
                // type value named creator.
                delCommentListener.delRelease(headID, position, creator);
            }
        });

    }

    /**
     * Returns the adapter's own list, so removing from it changes what the adapter shows once
     * notified.
     */
    public List<UserCommentTemplate> getList() {
        return mList;
    }

    DelCommentListener delCommentListener;

    public void setDelReleaseListener(DelCommentListener l) {
        this.delCommentListener = l;
    }

    public interface DelCommentListener {
        public void delRelease(int headID, int position, int creator);
    }
}
