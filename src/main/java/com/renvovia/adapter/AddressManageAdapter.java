/*
 * Shows a list of receiver addresses, each row with name, phone and full address, and marks the
 * default address with a highlight image and a colored prefix. setData swaps the backing list and
 * asks the attached list to redraw. getView reuses rows through a ViewHolder kept in the view's
 * tag and writes empty text for any null name, phone or address.
 */
package com.renvovia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.Utils;
import com.lorbeza.domain.ReceiverTemplate;

import java.util.List;

public class AddressManageAdapter extends BaseAdapter {
    private List<ReceiverTemplate> mlist;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Bitmap last read for a default row; each default row overwrites it, so only the most recent
     * one is held.
     */
    private Bitmap readBitMap;

    public AddressManageAdapter(List<ReceiverTemplate> mlist, Context mContext) {
        this.mlist = mlist;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ReceiverTemplate> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list gives 0 rather than throwing, so the list shows nothing until setData
        // supplies data.
        return mlist != null && mlist.size() > 0 ? mlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Not guarded like getCount: with a null list this throws.
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout parameters declared in the row layout
            // are not applied.
            convertView = inflater.inflate(R.layout.address_manage_list_item, null);
            holder.address_iv_img = (ImageView) convertView.findViewById(R.id.address_iv_img);
            holder.address_tv_detail = (TextView) convertView.findViewById(R.id.address_tv_detail);
            holder.address_tv_name = (TextView) convertView.findViewById(R.id.address_tv_name);
            holder.address_tv_phone = (TextView) convertView.findViewById(R.id.address_tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReceiverTemplate receiverTemplate = mlist.get(position);
        int isDefault = receiverTemplate.getIsDefault();
        // isDefault 0 hides the marker while keeping its space; 1 shows it with the highlight
        // image decoded by Utils.readBitMap; any other value changes neither visibility nor image.
        if (0 == isDefault) {
            holder.address_iv_img.setVisibility(View.INVISIBLE);
        } else if (1 == isDefault) {
            holder.address_iv_img.setVisibility(View.VISIBLE);
            readBitMap = Utils.readBitMap(mContext, R.drawable.main_choose_highlight);
            holder.address_iv_img.setImageBitmap(readBitMap);
        }
        String allAddress = receiverTemplate.getAllAddress();
        // A null address stays null and turns into the text null inside the builder below, but the
        // builder is only shown when address is non-null.
        String address = allAddress != null ? allAddress.trim() : null;
        SpannableStringBuilder builder = new SpannableStringBuilder("[ 默认 ] "
                + address);
        String defaultData = "[ 默认 ] ";
        // start is the prefix length, 7 characters, and end adds the address length; for an
        // address of 9 characters end is 16, so characters 0 to 7 take the ARGB(255, 47, 156, 248)
        // color of redSpan and 7 to 16 take gray.
        int start = defaultData.length();
        int end = ("[ 默认 ] " + address).length();
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.argb(255, 47, 156, 248));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.GRAY);
        builder.setSpan(redSpan, 0, start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blackSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Non-default rows show the plain trimmed address; default rows show the two-color
        // prefixed text.
        if (address != null) {
            if (0 == isDefault) {
                holder.address_tv_detail.setText(address);
            } else {
                holder.address_tv_detail.setText(builder);
            }
        } else {
            holder.address_tv_detail.setText("");
        }

        String name = receiverTemplate.getTrueName();
        // Null name or phone writes empty text so a recycled row does not keep the value of the
        // entry it showed before.
        if (name != null) {
            holder.address_tv_name.setText(name);
        } else {
            holder.address_tv_name.setText("");
        }

        String phone = receiverTemplate.getMobile();
        if (phone != null) {
            holder.address_tv_phone.setText(phone);
        } else {
            holder.address_tv_phone.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView address_tv_name;
        TextView address_tv_phone;
        TextView address_tv_detail;
        TextView address_tv_default;
        ImageView address_iv_img;
    }
}
