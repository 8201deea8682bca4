/*
 * Two-button dialog that hands the user's choice to a UserExistChooseOpt, which must be set with
 * setOpt before the dialog is shown.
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
 * Warns that the phone number already belongs to an account; the caller decides what "继续"
 * (ok) and "取消" (cancel) do. Both close the dialog.
 */
public class RegisterUserExistDialog extends DialogFragment implements View.OnClickListener {

    private UserExistChooseOpt opt;

    public void setOpt(UserExistChooseOpt opt) {
        this.opt = opt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.register_user_exist_dialog, container, false);
        view.findViewById(R.id.user_exist_ok).setOnClickListener(this);
        view.findViewById(R.id.user_exist_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the dialog goes away even when no opt is set, and the callback
        // runs after dismiss.
        dismiss();
        if (opt == null) {
            return;
        }
        // Any click other than ok is treated as cancel.
        if (v.getId() == R.id.user_exist_ok) {
            opt.ok();
        } else {
            opt.cancel();
        }
    }

    /**
     * Implemented by the caller; exactly one of the two methods runs per click.
     */
    public interface UserExistChooseOpt {
        void ok();

        void cancel();
    }
}
