/*
 * Closes a given Dialog dur milliseconds after this object is constructed, but only if it is still
 * showing then. The timer starts in the constructor, and any message reaching the handler triggers
 * the close.
 */
package com.renvovia.view;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

/**
 * 描述：一段时间自动关闭的Dialog
 * <br>
 *
 */
public class JXAutoCloseDialog {
    Dialog dialog;
    int dur;
    Handler handler = new Handler()
    {

        public void dispatchMessage(Message msg)
        {
            if(dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }

    };
    public JXAutoCloseDialog(Dialog dialog, int dur)
    {
        this.dialog = dialog;
        this.dur = dur;
        handler.sendEmptyMessageDelayed(0, dur);
    }
}
