/*
 * Lists combo-purchase offers one per row, each showing its name, an exclusive price in red and
 * the amount saved. The chosen row gets a blue outline and every other row a gray one.
 * setSelectedItem records the choice in the selected array and getView reads it while binding.
 * Because setSelectedItem does not refresh the list itself, callers must notify the adapter after
 * changing the selection.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.toolbox.TextViewUtil;
import com.lorbeza.domain.ProductcomboTemplate;

import java.util.List;

/**
 * Description:组合购adapter
 */
public class ProductGroupAdapter extends BaseAdapter {

    /**
     * Maps position to a selected flag; missing keys read as false, so rows start unselected.
     */
    public SparseBooleanArray selected;
    List<ProductcomboTemplate> list;
    Context context;
    LayoutInflater inflater;

    /**
     * Position passed to the previous setSelectedItem call, or -1 before the first call.
     */
    int old = -1;
    /**
     * Records whether the last setSelectedItem call left old selected, so that a repeated tap on
     * the same row toggles it.
     */
    boolean isSingle = true;

    public ProductGroupAdapter(List<ProductcomboTemplate> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_group_item, null);
            viewHolder.ll_group = (RelativeLayout) convertView.findViewById(R.id.ll_group);
            viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.tv_minus_price = (TextView) convertView.findViewById(R.id.tv_minus_price);
            viewHolder.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_vip_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_detail.setText(list.get(position).getName());
        viewHolder.tv_vip_price.setText("专享价：");
        // The price is appended after the label so only the amount is drawn in the red color.
        viewHolder.tv_vip_price.append(TextViewUtil.append(new TextViewUtil.StyleText[]{
                new TextViewUtil.StyleText("￥" + list.get(position).getMobliePrice(), 0, Color.parseColor("#f75043")),
        }));
        viewHolder.tv_minus_price.setText("立省：￥" + list.get(position).getSavePrice());
        // The background is set in both branches so a recycled row never keeps another row's
        // outline.
        if (selected.get(position)) {
            viewHolder.ll_group.setBackgroundResource(R.drawable.jx_shape_blue_with_stroke);
        } else {
            viewHolder.ll_group.setBackgroundResource(R.drawable.jx_shape_gray_with_stroke);
        }
        return convertView;
    }
    /**
     * 设置被选中的位置
     *
     * @param selected
     */
    public void setSelectedItem(int selected) {
        // Clearing the previous choice first keeps at most one true entry. Trace: selecting 2
        // marks it; selecting 2 again unmarks it and sets isSingle false; a third call with 2
        // marks it again; then selecting 5 unmarks 2 and marks 5.
        if (old != -1) {
            this.selected.put(old, false);
        }
        if (old == selected && isSingle) {
            this.selected.put(selected, false);
            isSingle = false;
        } else {
            this.selected.put(selected, true);
            isSingle = true;
        }
        old = selected;
    }
    /**
     * Cached child views of one combo row.
     */
    public class ViewHolder {
        private RelativeLayout ll_group;
        private TextView tv_detail;
        private TextView tv_vip_price;
        private TextView tv_minus_price;
    }

}
