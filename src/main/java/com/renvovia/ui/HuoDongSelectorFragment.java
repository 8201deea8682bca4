/*
 * Shows the name and description of a cart part's promotion from the "part" argument, and removes
 * itself when closed.
 */
package com.renvovia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;

/**
 * 活动说明: the promotion of one cart part (argument "part"), its name and rules text. The cart
 * removes it on Back; its close button does the same.
 */
public class HuoDongSelectorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.huo_dong_selector_fragment, container, false);
        CartPartTemplate part = (CartPartTemplate) getArguments().getSerializable("part");
        CartActivityTemplate act = part.getCartActivityTemplate();
        // A part without an activity leaves both texts as the layout sets them.
        if (act != null) {
            ((TextView) view.findViewById(R.id.huodong_name)).setText(act.getBriefName());
            ((TextView) view.findViewById(R.id.huodong_description)).setText(act.getDescription());
        }
        view.findViewById(R.id.huodong_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAllowingStateLoss lets the close go through even after the host has saved
                // its state. The cost is that the removal is not recorded in that saved state.
                getFragmentManager().beginTransaction().remove(HuoDongSelectorFragment.this).commitAllowingStateLoss();
            }
        });
        return view;
    }
}
