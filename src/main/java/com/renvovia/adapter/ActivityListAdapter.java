/*
 * Binds a list of product activity templates to list rows, each showing the activity name and a
 * short label for its activity type code. getView inflates a row or reuses a recycled one, caches
 * its two text views in a ViewHolder stored as the view's tag, and records that holder in the
 * shared viewHolder field. getActivityType then writes the label into whichever holder that field
 * last received, so it only works when called after getView has set the field for the row being
 * bound.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ProductDetailActivityTemplate;

import java.util.List;

public class ActivityListAdapter extends JXBaseAdapter {
    private List<ProductDetailActivityTemplate> activityList;
    private Context context;

    /**
     * Holder of the row currently being bound, replaced on every getView call and read by
     * getActivityType, so its value is only meaningful during a bind.
     */
    ViewHolder viewHolder;

    public ActivityListAdapter(Context context, List<ProductDetailActivityTemplate> activityList) {
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views looked up once; otherwise the holder saved in the tag avoids repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_activity_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_activity_detail = (TextView) convertView.findViewById(R.id.tv_activity_detail);
            viewHolder.tv_activity_type = (TextView) convertView.findViewById(R.id.tv_activity_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_activity_detail.setText(activityList.get(position).getActivityName());
        // Must come after the holder is assigned above, because getActivityType writes into the
        // viewHolder field instead of receiving the view to update.
        getActivityType(activityList.get(position).getActivityType(), activityList.get(position).getType());
        return convertView;
    }


    public class ViewHolder {
        TextView tv_activity_detail;
        TextView tv_activity_type;
    }

//    1-包邮；2-满赠；3-满减；4-满返；5-换购；6-满折；7-直降；8-折扣
    public void getActivityType(int activityId, int typeId) {
        // Codes 1 to 8 each set a fixed label text; any other code, such as 0, reaches default and
        // leaves the label text as it was.
        switch (activityId) {
            case 1:
                viewHolder.tv_activity_type.setText("包邮");
                break;
            case 2:
                viewHolder.tv_activity_type.setText("满赠");
                break;
            case 3:
                viewHolder.tv_activity_type.setText("满减");
                break;
            case 4:
                viewHolder.tv_activity_type.setText("满返");
                break;
            case 5:
                viewHolder.tv_activity_type.setText("换购");
                break;
            case 6:
                viewHolder.tv_activity_type.setText("满折");
                break;
            case 7:
                viewHolder.tv_activity_type.setText("直降");
                break;
            case 8:
                viewHolder.tv_activity_type.setText("折扣");
                break;
            default:
                break;
        }
    }
}
