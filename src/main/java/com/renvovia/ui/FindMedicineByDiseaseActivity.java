/*
 * Builds a menu screen in code. makeData lists the entries, and initView inflates one row per
 * entry, fills its texts and icon through bindView and appends it to a vertical LinearLayout. The
 * first row opens the FindMedicineBydisease web screen on the disease page of RENVOVIA.H5_HOST,
 * and the second opens FindMedicineByLetter.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;

import java.util.ArrayList;
import java.util.List;

public class FindMedicineByDiseaseActivity extends JXBaseAct {
    private LinearLayout ll;

    @Override
    protected View getCustomView() {
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        return ll;
    }

    @Override
    protected void initView() {
        tb.mMiddleTv.setText("快速找药");
        List<Item> items = makeData();
        for (Item item : items) {
            View view = getItemView();
            bindView(view, item);
            ll.addView(view);
        }
    }

    /**
     * List order is display order, because initView appends rows as it iterates.
     */
    private List<Item> makeData() {
        List<Item> lst = new ArrayList<>();
        lst.add(new Item("按疾病找药", "根据科室查询疾病、快速找药", R.drawable.by_medicine_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFindMedicineByDisease();
            }
        }));
        lst.add(new Item("按字母找药", "根据字母查询药品、快速找药", R.drawable.by_letter_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFindMedicineByLetter();
            }
        }));
        return lst;
    }

    private void gotoFindMedicineByDisease() {
        Intent intent = new Intent(this, FindMedicineBydisease.class);
        // The key h5_disease must match the extra FindMedicineBydisease reads to load its page.
        intent.putExtra("h5_disease", RENVOVIA.H5_HOST + "/disease");
        startActivity(intent);
    }

    private void gotoFindMedicineByLetter() {
        Intent intent = new Intent(this, FindMedicineByLetter.class);
        startActivity(intent);
    }

    private View getItemView() {
        // Inflating with a null parent drops the row root's XML layout params. addView then gives
        // the row the vertical LinearLayout defaults: full width and content height.
        return getLayoutInflater().inflate(R.layout.find_medicine_by_disease_item, null);
    }

    private void bindView(View view, Item item) {
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.title1)).setText(item.title1);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.icon);
        // Items built with the three-argument constructor pass a null listener here.
        view.setOnClickListener(item.listener);
    }

    @Override
    protected void initData() {
        hideEmptyView();
        hideLoadingView();
    }

    /**
     * Holder for one row: a title, the subtitle text title1, an icon resource id and an optional
     * click listener.
     */
    class Item {
        public Item(String title, String title1, int icon) {
            this.title = title;
            this.title1 = title1;
            this.icon = icon;
        }

        public Item(String title, String title1, int icon, View.OnClickListener listener) {
            this.title = title;
            this.title1 = title1;
            this.icon = icon;
            this.listener = listener;
        }

        String title;
        String title1;
        int icon;
        View.OnClickListener listener;
    }
}
