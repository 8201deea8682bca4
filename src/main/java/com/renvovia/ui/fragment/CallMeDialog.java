/*
 * Shows a dialog that collects a phone number for a callback request about one product. The
 * product id comes from the "productId" argument, and the phone field is pre-filled with the
 * session user's mobile number when someone is logged in. Confirm runs dialBack. Valid input is
 * posted as a CallbackAddRequest through the shared service. A successful response replaces this
 * dialog with RegisterSuccessDialog, and an unsuccessful one shows a toast. Cancel only dismisses.
 */
package com.renvovia.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.lorbeza.core.utils.LORBEZAUtils;
import com.lorbeza.request.CallbackAddRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

/**
 * Description：回拨对话框
 */

public class CallMeDialog extends DialogFragment implements View.OnClickListener {
    View view;
    /**
     * Stays 0 when the arguments carry no "productId", and that 0 is then sent with the request.
     */
    private int productId = 0;
    private EditText et_user_phone;
    private TextView tv_error, tv_cancel, tv_confirm;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_call_me, null, false);
        productId = getArguments().getInt("productId", 0);
        initView();
        return view;
    }

    private void initView() {
        // Runs inside onCreateView, before the returned view becomes the dialog's content, which
        // requestWindowFeature requires in order to take effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_error = (TextView) view.findViewById(R.id.tv_error);
        et_user_phone = (EditText) view.findViewById(R.id.et_user_phone);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // Pre-filling only happens for a logged-in session. Otherwise the field starts empty and
        // the user must type a number.
        if (JXSession.getInstance().isLogin()) {
            et_user_phone.setText(JXSession.getInstance().getUserInfo().getMobile());
        }
    }

    /**
     * A request is sent only when the trimmed input passes LORBEZAUtils.isMobile. Otherwise the
     * error label is shown and nothing is sent.
     */
    private void dialBack() {

        // Trimming means input with surrounding spaces is validated and sent without them.
        String userPhone = et_user_phone.getText().toString().trim();

        if (LORBEZAUtils.isMobile(userPhone)) {
            CallbackAddRequest request = new CallbackAddRequest();
            request.setMobile(userPhone);
            request.setProductID(productId);
            RENVOVIA.getService().addCallback(request, new CallBack<SuccessResponse>() {
                @Override
                public void onSuccess(SuccessResponse t) {
                    // The HTTP call succeeding is not enough. The response's own success flag
                    // decides between the success dialog and the failure toast.
                    if (t.isSuccess()) {
                        dismiss();
                        // Shown through this fragment's manager right after dismiss, so the
                        // success dialog takes this dialog's place.
                        RegisterSuccessDialog dialog = new RegisterSuccessDialog();
                        dialog.show(getFragmentManager(), "RegisterSuccessDialog");
                    } else {
                        Toast.makeText(getActivity(), "对不起，添加失败!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(WaspError error) {

                }
            });
        } else {
            // The request is skipped, and the dialog stays open with the error label visible so
            // the user can correct the number.
            tv_error.setVisibility(View.VISIBLE);
            return;
        }

    }

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog, and confirm starts validation and the request. Other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dialBack();
                break;
            default:
                break;
        }

    }
}
