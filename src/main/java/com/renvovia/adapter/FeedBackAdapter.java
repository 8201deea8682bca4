/*
 * Feeds a list view of feedback conversations, one row per FeedBackTemplate, inflating
 * feedback_list_item and caching its views in a ViewHolder on the row's tag. getView picks a
 * layout from the item's status. The right-hand block holds the feedback type, message and
 * creation time. The left-hand block holds the reply and the reply time. addData puts newly loaded
 * templates ahead of the ones already held and refreshes the list, and getTypeString turns the
 * numeric type into the label shown after the type prefix.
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
import com.renvovia.utils.Utils;
import com.lorbeza.domain.FeedBackTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description:意见反馈适配器<br>
 */
public class FeedBackAdapter extends BaseAdapter {

    /**
     * Backing list; it is the same object the constructor received, so addData changes the
     * caller's list in place.
     */
    private List<FeedBackTemplate> mlist;
    private Context mContext;
    private LayoutInflater inflater;

    public FeedBackAdapter(List<FeedBackTemplate> list, Context context) {
        this.mlist = list;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Prepends: with existing [A, B] and templates [C, D] the list becomes [C, D, A, B]. The
     * combined copy is built before mlist is cleared, since clearing first would drop the existing
     * items.
     */
    public void addData(List<FeedBackTemplate> templates) {

        // A null list from the constructor is replaced with an empty one so the copy below can
        // still read it.
        if (mlist == null) {
            mlist = new ArrayList<>();
        }

        List<FeedBackTemplate> list = new ArrayList<>();
        list.addAll(templates);
        list.addAll(mlist);

        mlist.clear();
        mlist.addAll(list);

        notifyDataSetChanged();
    }

    public List<FeedBackTemplate> getList() {
        return mlist;
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, otherwise its size.
        return mlist != null && mlist.size() > 0 ? mlist.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final FeedBackTemplate item = mlist.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.feedback_list_item, null);

            holder.feedback_rl_right = (RelativeLayout) convertView.findViewById(R.id.feedback_rl_right);
            holder.feedback_tv_type = (TextView) convertView.findViewById(R.id.feedback_tv_type);
            holder.feedback_tv_rightmes = (TextView) convertView.findViewById(R.id.feedback_tv_rightmes);
            holder.feedback_tv_righttime = (TextView) convertView.findViewById(R.id.feedback_tv_righttime);

            holder.feedback_rl_left = (RelativeLayout) convertView.findViewById(R.id.feedback_rl_left);
            holder.feedback_tv_leftmes = (TextView) convertView.findViewById(R.id.feedback_tv_leftmes);
            holder.feedback_tv_lefttime = (TextView) convertView.findViewById(R.id.feedback_tv_lefttime);

            // The holder is stored on the row so a recycled convertView reuses its looked-up views
            // instead of calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status 0 shows only the right-hand block, status 1 shows both blocks, and any other
        // non-null value hides both; a null status leaves the views as they were.
        Integer status = item.getStatus();
        if (status != null) {
            if (status == 0) {
                showRightPage(holder, item);
            } else if (1 == status) {
                showDoublePage(holder, item);
            } else {
                hidePage(holder);
            }
        }

        return convertView;
    }

    /**
     * Hides both blocks, leaving the row with no visible content.
     */
    private void hidePage(ViewHolder holder) {
        holder.feedback_rl_right.setVisibility(View.GONE);
        holder.feedback_rl_left.setVisibility(View.GONE);
    }

    /**
     * Both blocks are visible: the right block is filled the same way as in showRightPage, then
     * the left block gets the reply text and reply time.
     */
    private void showDoublePage(ViewHolder holder, FeedBackTemplate item) {
        holder.feedback_rl_right.setVisibility(View.VISIBLE);
        holder.feedback_rl_left.setVisibility(View.VISIBLE);

        Integer typeID = item.getTypeID();
        String typeString = getTypeString(typeID);
        holder.feedback_tv_type.setText("类型: " + typeString);

        String contents = item.getContents();
        if (contents != null) {
            holder.feedback_tv_rightmes.setText(contents);
        } else {
            holder.feedback_tv_rightmes.setText("");
        }

        String createTime = item.getCreateTime();
        // Long.valueOf throws NumberFormatException when the time string is null or not a whole
        // number, so a status-1 item needs numeric create and reply times.
        String createStr = Utils.timestampToString(Long.valueOf(createTime));
        holder.feedback_tv_righttime.setText(createStr);

        // A null reply is shown as empty text so a recycled row does not keep the previous reply.
        String replyContents = item.getReplyContents();
        if (replyContents != null) {
            holder.feedback_tv_leftmes.setText(replyContents);
        } else {
            holder.feedback_tv_leftmes.setText("");
        }

        String replyTime = item.getReplyTime();
        String replyStr = Utils.timestampToString(Long.valueOf(replyTime));
        holder.feedback_tv_lefttime.setText(replyStr);
    }

    /**
     * Right block only; the left block is set to GONE so a recycled row that showed a reply does
     * not keep it.
     */
    private void showRightPage(ViewHolder holder, FeedBackTemplate item) {
        holder.feedback_rl_right.setVisibility(View.VISIBLE);
        holder.feedback_rl_left.setVisibility(View.GONE);

        Integer typeID = item.getTypeID();
        String typeString = getTypeString(typeID);
        holder.feedback_tv_type.setText("类型: " + typeString);

        String contents = item.getContents();
        if (contents != null) {
            holder.feedback_tv_rightmes.setText(contents);
        } else {
            holder.feedback_tv_rightmes.setText("");
        }

        String createTime = item.getCreateTime();
        holder.feedback_tv_righttime.setText(Utils.timestampToString(Long.valueOf(createTime)));
    }


    private String getTypeString(Integer type) {
        // Types 1 to 5 map to their own labels; 0 and any value outside 1 to 5 fall through to the
        // same label as 0, so for example 7 shows that label.
        return type == 0 ? "其他" : (1 == type) ? "物流问题" : (2 == type) ? "功能意见" : (3 == type) ? "流量问题" : (4 == type) ? "体验问题" : (5 == type) ? "新需求反馈" : "其他";
    }

    /**
     * Holds the row's views, looked up once per inflated row; the right group shows the feedback
     * and the left group shows the reply.
     */
    class ViewHolder {
        RelativeLayout feedback_rl_right;
        TextView feedback_tv_type;
        TextView feedback_tv_rightmes;
        TextView feedback_tv_righttime;

        RelativeLayout feedback_rl_left;
        TextView feedback_tv_leftmes;
        TextView feedback_tv_lefttime;
    }
}
