/*
 * One-button dialog that closes itself and its host activity.
 */
package com.renvovia.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenlalia.lorbeza.R;

/**
 * Shown when a restock booking is sent; the button closes it and the booking form.
 */
public class ReserveSuccessFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.reserve_success_fragment, container, false);
        view.findViewById(R.id.reserve_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is used without a check, so the fragment must still be attached
                // when the button is tapped.
                dismiss();
                getActivity().finish();
            }
        });
        return view;
    }
}
