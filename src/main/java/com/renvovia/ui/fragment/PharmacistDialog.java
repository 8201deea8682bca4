/*
 * Shows a full-screen dialog offering online consultation, a call to the pharmacist, a call-back
 * request and cancel. Each option click dismisses the dialog first and then acts. Online
 * consultation and call-back are forwarded to the onDialogClickListener. Calling the pharmacist
 * opens the dialer with the tel_400 string resource. Cancel and any click on the root view only
 * dismiss.
 */
package com.renvovia.ui.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenlalia.lorbeza.R;

public class PharmacistDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout ll_onlin_consult, ll_call_pharamcist, ll_back_to_dial,ll_cancel;
    /**
     * Used without a null check in onClick, so it must be set through setonDialogClickListener
     * before the consult or call-back options can be tapped.
     */
    private onDialogClickListener listener;

    public void setonDialogClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharmacist_dialog, null, false);
        // A click on the root view that no option consumes closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_onlin_consult = (LinearLayout) view.findViewById(R.id.ll_onlin_consult);
        ll_call_pharamcist = (LinearLayout) view.findViewById(R.id.ll_call_pharamcist);
        ll_back_to_dial = (LinearLayout) view.findViewById(R.id.ll_back_to_dial);
        ll_cancel= (LinearLayout) view.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(this);
        ll_back_to_dial.setOnClickListener(this);
        ll_call_pharamcist.setOnClickListener(this);
        ll_onlin_consult.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes before the switch, so every branch closes the dialog, including cancel,
        // which falls through to default.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_onlin_consult:
                listener.onLineConsultListener();
                break;
            case R.id.ll_call_pharamcist:
                dialTelephone();
                break;
            case R.id.ll_back_to_dial:
                listener.onBackToDial();
                break;
            default:
                break;

        }
    }


    private void dialTelephone() {
        String tel_400 = getActivity().getResources().getString(R.string.tel_400);
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_400));
        // Starts the dialer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public interface onDialogClickListener {
        public void onLineConsultListener();

        public void onBackToDial();
    }
}
