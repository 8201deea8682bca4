/*
 * Shows a bottom-anchored, full-width dialog that offers taking a photo, picking an existing
 * picture, or cancelling. Each constructor calls init(), which inflates the layout, positions and
 * sizes the window, and attaches the three click handlers. The camera and picture handlers start
 * their action through PhotoUtil with a factor of 0.6, then close the dialog. The context given to
 * the constructor must be an Activity, because both handlers cast it to one.
 */
package com.renvovia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.renvovia.utils.PhotoUtil;

public class TakePhotoDialog extends Dialog {
    private Context context;
    private TextView tvCamera,tvCancel,tvPic;

    public TakePhotoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    protected TakePhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    public TakePhotoDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.take_photo_dialog, null);

        setContentView(view);
        tvCamera = (TextView) findViewById(R.id.take_photo_dialog_tv_camera);
        tvCancel = (TextView) findViewById(R.id.take_photo_dialog_tv_cancel);
        tvPic = (TextView) findViewById(R.id.take_photo_dialog_tv_pic);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setWindowAnimations(R.style.F_ReplyAlert_Anim2);
        // MATCH_PARENT width with WRAP_CONTENT height spans the screen horizontally and keeps the
        // window only as tall as its rows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        setListener();
    }
    private void setListener(){
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PhotoUtil is created on each tap. The cast throws ClassCastException if
                // the context is not an Activity.
                PhotoUtil photoUtil = new PhotoUtil((Activity)context,0.6);
                photoUtil.photo();
                dismiss();
            }
        });

        tvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil photoUtil = new PhotoUtil((Activity)context,0.6);
                photoUtil.callPic();
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; no photo action starts.
                dismiss();
            }
        });
    }
}
