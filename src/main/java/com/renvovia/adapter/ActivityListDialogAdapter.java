/*
 * Builds dialog rows for a list of product activities, picking one of two layouts per row. An
 * activity with at least one gift gets a nested list of its gifts through ActivityNameAdapter, and
 * tapping a gift reports that gift's id to the MyListener given to setMylistener. An activity
 * without gifts gets a single row with its name. Both layouts get a type label and colored
 * background from getActivityType, and a new row is inflated on every call rather than reusing
 * convertView.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ProductDetailActivityTemplate;
import com.lorbeza.domain.ProductGiftTemplate;

import java.util.List;

public class ActivityListDialogAdapter extends JXBaseAdapter {
    private MyListener mylistener;
    private List<ProductDetailActivityTemplate> activityList;
    private boolean isFristPosition = true;
    private Context context;

    /**
     * Both holders are recreated for each row and only used inside that getView call.
     */
    ViewHolder viewHolder;
    ViewHodler1 viewHolder1;

    public ActivityListDialogAdapter(Context context, List<ProductDetailActivityTemplate> activityList) {
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The gift list picks the layout: null or empty gives the plain row, anything else the row
        // with the nested list.
        final List<ProductGiftTemplate> productGifts = activityList.get(position).getProductGifts();
        View view = null;
        if (productGifts != null && productGifts.size() > 0) {
            viewHolder1 = new ViewHodler1();

            view = LayoutInflater.from(context).inflate(R.layout.activity_list_item1, parent, false);

            viewHolder1.tv_activity_type = (TextView) view.findViewById(R.id.tv_activity_type);
            viewHolder1.lv = (ListView) view.findViewById(R.id.lv_name);
            //判断是否是满赠活动 为满赠活动 把活动名称放进数据中
            if (activityList.get(position).getActivityType() == 2) {
                // For a type 2 activity the first gift's Chinese name is replaced by the activity
                // name; this changes the gift object held inside activityList itself, so the
                // change is still there on later binds.
                productGifts.get(0).setChineseName(activityList.get(position).getActivityName());
            }

            // A new nested adapter is created each time the row is built.
            final ActivityNameAdapter adapter = new ActivityNameAdapter(context, productGifts);
            adapter.setData(productGifts);
            viewHolder1.lv.setAdapter(adapter);
            adapter.setOnAdapterClickListener(new ActivityNameAdapter.OnAdapterClickListener() {
                @Override
                public void onItemclick(int position) {
                    // This position shadows getView's and indexes productGifts, so the id sent is
                    // the tapped gift's. mylistener must already be set, since it is called
                    // without a null check.
                    mylistener.onClick(productGifts.get(position).getProductGiftID());
                }
            });

            getActivityType(activityList.get(position).getActivityType(), viewHolder1.tv_activity_type);


        } else {

            // Plain row: the activity name and its type label.
            view = LayoutInflater.from(context).inflate(R.layout.activity_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_activity_detail = (TextView) view.findViewById(R.id.tv_activity_name);
            viewHolder.tv_activity_type = (TextView) view.findViewById(R.id.tv_activity_type);
            viewHolder.btn_activity_state = (ImageButton) view.findViewById(R.id.btn_activity_state);
            viewHolder.tv_line = (TextView) view.findViewById(R.id.tv_line);

            viewHolder.tv_activity_detail.setText(activityList.get(position).getActivityName());
            getActivityType(activityList.get(position).getActivityType(), viewHolder.tv_activity_type);
        }


        return view;
    }


    public class ViewHodler1 {
        TextView tv_activity_type;
        ListView lv;
    }

    public class ViewHolder {
        TextView tv_activity_detail;
        TextView tv_activity_type;
        ImageButton btn_activity_state;
        TextView tv_line;
    }

    //    1-包邮；2-满赠；3-满减；4-满返；5-换购；6-满折；7-直降；8-折扣
    public void getActivityType(int activityId, TextView tv_activity_type) {
        // Code 0 and codes 1 to 8 each set a label text and one shape drawable as background; 0,
        // 2, 6 and 8 share the red shape, 3 and 7 the blue one. A code outside 0 to 8 matches no
        // case and leaves the view as inflated.
        switch (activityId) {
            case 0:
                tv_activity_type.setText("赠品");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_red);
                break;
            case 1:
                tv_activity_type.setText("包邮");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_orange);
                break;
            case 2:
                tv_activity_type.setText("满赠");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_red);
                break;
            case 3:
                tv_activity_type.setText("满减");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_blue);
                break;
            case 4:
                tv_activity_type.setText("满返");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_green);
                break;
            case 5:
                tv_activity_type.setText("换购");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_yellow);
                break;
            case 6:
                tv_activity_type.setText("满折");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_red);
                break;
            case 7:
                tv_activity_type.setText("直降");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_blue);
                break;
            case 8:
                tv_activity_type.setText("折扣");
                tv_activity_type.setBackgroundResource(R.drawable.jx_shape_red);
                break;
        }
    }

    /**
     * Must be called before any gift can be tapped, because the gift click handler uses this
     * listener directly.
     */
    public void setMylistener(MyListener mylistener) {
        this.mylistener = mylistener;
    }

    /**
     * Receives the productGiftID of the gift tapped in a nested list.
     */
    public interface MyListener {
        void onClick(int productGiftId);
    }

}
