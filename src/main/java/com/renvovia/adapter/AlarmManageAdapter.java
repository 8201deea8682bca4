/*
 * Lists medication alarm entries, each row showing name, an optional tips icon, a repeat summary,
 * an on/off toggle, a picture and up to four daily times. The times come from one comma-separated
 * string, and empty pieces are skipped both when counting times for the summary and when filling
 * the four time fields. Flipping a toggle sends the entry and its new status, 0 for on and 1 for
 * off, to the AlarmListener set through setAlarmOpenOrCloseListener, and restyles the summary to
 * match. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.utils.AlarmUtil;
import com.renvovia.view.AlarmInfoDialog;

import java.util.List;

public class AlarmManageAdapter extends BaseAdapter {
    /**
     * Must be set before any toggle is flipped, since the check handler calls it without a null
     * check.
     */
    private AlarmListener alarmListener;

    public interface AlarmListener {
        /**
         * status uses the template's convention: 0 enabled, 1 disabled.
         */
        public void alarmOpenOrCloseListener(Context context, MediSafeTemplate medi, int status);
    }

    private List<MediSafeTemplate> mlist;
    private Context mContext;
    private LayoutInflater inflater;

    public AlarmManageAdapter(List<MediSafeTemplate> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<MediSafeTemplate> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list gives 0 rather than throwing, so nothing shows until data is present.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.alarm_manage_list_item,
                    null);
            holder.alarm_tv_name = (TextView) convertView.findViewById(R.id.alarm_tv_name);
            holder.alarm_iv_dialog = (ImageView) convertView.findViewById(R.id.alarm_iv_dialog);
            holder.alarm_tv_cycle = (TextView) convertView.findViewById(R.id.alarm_tv_cycle);
            holder.alarm_tb_open = (ToggleButton) convertView.findViewById(R.id.alarm_tb_open);
            holder.alarm_iv_img = (ImageView) convertView.findViewById(R.id.alarm_iv_img);
            holder.alarm_tv_time1 = (TextView) convertView.findViewById(R.id.alarm_tv_time1);
            holder.alarm_tv_time2 = (TextView) convertView.findViewById(R.id.alarm_tv_time2);
            holder.alarm_tv_time3 = (TextView) convertView.findViewById(R.id.alarm_tv_time3);
            holder.alarm_tv_time4 = (TextView) convertView.findViewById(R.id.alarm_tv_time4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MediSafeTemplate mediSafeTemplate = mlist.get(position);
        holder.alarm_tv_name.setText(mediSafeTemplate.getChineseName());
        final String tips = mediSafeTemplate.getTips();
        // Entries without tips hide the info icon; otherwise tapping it opens an AlarmInfoDialog
        // with the tips text. A hidden icon may still hold a listener from an earlier row, but an
        // invisible view receives no taps.
        if (TextUtils.isEmpty(tips)) {
            holder.alarm_iv_dialog.setVisibility(View.INVISIBLE);
        } else {
            holder.alarm_iv_dialog.setVisibility(View.VISIBLE);
            holder.alarm_iv_dialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new AlarmInfoDialog(mContext).builder().setMsg(tips).show();
                }
            });
        }
        // getTimes must not be null. Splitting "08:00,,12:00," gives ["08:00", "", "12:00"]
        // because Java drops trailing empty strings, and size counts the 2 non-empty times.
        String[] timeStr = mediSafeTemplate.getTimes().split(",");
        int size = 0;
        for (int i = 0; i < timeStr.length; i++) {
            if (!TextUtils.isEmpty(timeStr[i])) {
                size++;
            }
        }
        String cycle = "";
        // Cycle "0" means no repeat; any other value is turned into text by AlarmUtil.getCycle and
        // followed by the count and 次, so with size 2 the summary ends in 2次.
        if ("0".equals(mediSafeTemplate.getCycle())) {
            cycle = "不重复";
        } else {
            cycle = AlarmUtil.getCycle(mediSafeTemplate.getCycle()) + size + "次";
        }
        holder.alarm_tv_cycle.setText(cycle);

        int status = mediSafeTemplate.getStatus();
        Boolean isOpen = false;   // status=0 表示开启，  status=1 表示停用
        // Any status other than 0 is shown as off, with the gray outline and gray text.
        if (status == 0) {
            isOpen = true;
            holder.alarm_tv_cycle.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.jx_shape_blue_with_stroke));
            holder.alarm_tv_cycle.setTextColor(Color.parseColor("#2F9CF8"));
        } else {
            holder.alarm_tv_cycle.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.jx_shape_gray_with_stroke));
            holder.alarm_tv_cycle.setTextColor(Color.parseColor("#b7b7b7"));
        }
        // drop the listener of a recycled row so setChecked does not report for the previous item
        holder.alarm_tb_open.setOnCheckedChangeListener(null);
        holder.alarm_tb_open.setChecked(isOpen);
        holder.alarm_tb_open.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The handler captures this row's holder and template, so it reports the
                        // entry bound when the toggle was flipped; the handler itself only
                        // restyles the summary and does not change the template's status field.
                        if (isChecked) {
                            alarmListener.alarmOpenOrCloseListener(mContext, mediSafeTemplate, 0);
                            holder.alarm_tv_cycle.setBackgroundDrawable(
                                    mContext.getResources().getDrawable(R.drawable.jx_shape_blue_with_stroke));
                            holder.alarm_tv_cycle.setTextColor(Color.parseColor("#2F9CF8"));
                        } else {
                            alarmListener.alarmOpenOrCloseListener(mContext, mediSafeTemplate, 1);
                            holder.alarm_tv_cycle.setBackgroundDrawable(
                                    mContext.getResources().getDrawable(R.drawable.jx_shape_gray_with_stroke));
                            holder.alarm_tv_cycle.setTextColor(Color.parseColor("#b7b7b7"));
                        }
                    }
                });
        String url = mediSafeTemplate.getPicture();
        // Glide loads the picture URL into the row's ImageView asynchronously.
        Glide.with(mContext).load(url).into(holder.alarm_iv_img);

        // The non-empty times fill these four slots in order and unused slots stay empty, so with
        // 2 times the third and fourth fields show blank; the slots hold up to four times.
        String[] timeStrNew = {"", "", "", ""};
        int j = 0;
        for (int i = 0; i < timeStr.length; i++) {
            if (!TextUtils.isEmpty(timeStr[i])) {
                timeStrNew[j] = timeStr[i];
                j++;
            }
        }
        holder.alarm_tv_time1.setText(timeStrNew[0]);
        holder.alarm_tv_time2.setText(timeStrNew[1]);
        holder.alarm_tv_time3.setText(timeStrNew[2]);
        holder.alarm_tv_time4.setText(timeStrNew[3]);
        return convertView;
    }

    /**
     * Must be called before the list is shown with live toggles, because flipping one calls this
     * listener.
     */
    public void setAlarmOpenOrCloseListener(AlarmListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    class ViewHolder {
        TextView alarm_tv_name;
        ToggleButton alarm_tb_open;
        TextView alarm_tv_cycle;
        ImageView alarm_iv_dialog;
        ImageView alarm_iv_img;
        TextView alarm_tv_time1;
        TextView alarm_tv_time2;
        TextView alarm_tv_time3;
        TextView alarm_tv_time4;
    }
}
