/*
 * Shows a vertical list of channel names and highlights the entry whose position equals index with
 * a colour and a visible icon. All other rows are dimmed and their icon is hidden. The adapter
 * itself is the click listener for every row. onBindViewHolder stores the row position in the
 * view's tag, and onClick reads that tag back and passes it to the registered RecycleItemListener.
 * setPosition only records the index, so the highlight moves only when rows are rebound, for
 * example after setDate.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.AppChannelTemplateWithProducts;

import java.util.List;

public class DetilsKindsAdapter extends RecyclerView.Adapter<DetilsKindsAdapter.KindsHolder> implements View.OnClickListener {
    Context context;
    LayoutInflater inflater;
    private List<AppChannelTemplateWithProducts> mList;
    /**
     * Starts at 0, so the first row is highlighted until setPosition is called.
     */
    private int index;//右滑选中的图标显示

    public DetilsKindsAdapter(Context context, List<AppChannelTemplateWithProducts> appChannelWithChilds) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = appChannelWithChilds;

    }

    @Override
    public KindsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.detils_kinds, null);
        KindsHolder holder = new KindsHolder(view, listener);
        // One shared listener serves all rows; the row is told apart by the position tag set
        // during binding.
        view.setOnClickListener(this);
        return holder;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer written in onBindViewHolder, unboxed to the int position. No
            // callback happens until setRecycleItemLister is called.
            listener.setItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(KindsHolder kindsHolder, int position) {
        kindsHolder.dk_tv.setText(mList.get(position).getChineseName());
        // The tag is rewritten on every bind, so a recycled view always reports its current
        // position.
        kindsHolder.itemView.setTag(position);

        // Only the row equal to index gets the highlight colour and icon; every other row is
        // explicitly reset, since recycled views keep their old styling.
        if (index == position) {//选中的（相同的变颜色显示）
            kindsHolder.dk_tv.setTextColor(context.getResources().getColor(R.color.actionbar_bg));
            kindsHolder.dk_img.setVisibility(View.VISIBLE);
        } else { //不同的不变（隐藏图标）
            kindsHolder.dk_img.setVisibility(View.GONE);
            kindsHolder.dk_tv.setTextColor(context.getResources().getColor(R.color.six_kinds_title));
        }
    }

    class KindsHolder extends RecyclerView.ViewHolder {
        TextView dk_tv;
        ImageView dk_img;

        public KindsHolder(View view,
                           RecycleItemListener listener) {
            super(view);
            dk_tv = (TextView) view.findViewById(R.id.dk_tv);
            dk_img = (ImageView) view.findViewById(R.id.dk_img);
        }

    }

    // recycle的item中点击事件
    private RecycleItemListener listener;

    public interface RecycleItemListener {
        public void setItemClick(View view, int i);
    }

    /**
     * 获得条目数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 设置接口监听
     */
    public void setRecycleItemLister(RecycleItemListener listener1) {
        this.listener = listener1;
    }

    /**
     * 右／侧滑选中的图片显示
     */

    public void setPosition(int position) {
        this.index = position;
    }

    /**
     * A null argument keeps the current list but still refreshes. That path is how a plain
     * setPosition change gets redrawn.
     */
    public void setDate(List<AppChannelTemplateWithProducts> appChannelWithChild) {
        //如果有数据
        if (appChannelWithChild != null) {
            mList = appChannelWithChild;
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

}
