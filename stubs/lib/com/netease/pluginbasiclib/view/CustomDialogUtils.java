// Stand-in for the host's basic library: the plain alert, error and loading dialogs of its screens.
package com.netease.pluginbasiclib.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialogUtils {
    private final Context context;

    public CustomDialogUtils(Context context) {
        this.context = context;
    }

    public void showErrorDialog(int msgRes) {
        showErrorDialog(context.getString(msgRes));
    }

    public void showErrorDialog(String msg) {
        showAlertDialog(null, msg, context.getString(android.R.string.ok), null, null, null);
    }

    public Dialog showAlertDialog(String title, String msg, String btn1, DialogInterface.OnClickListener l1,
                                  String btn2, DialogInterface.OnClickListener l2) {
        return showAlertDialog(title, msg, btn1, l1, btn2, l2, true, false);
    }

    /** btn1 is the positive button, btn2 the negative one; a null text means no button. */
    public Dialog showAlertDialog(String title, String msg, String btn1, DialogInterface.OnClickListener l1,
                                  String btn2, DialogInterface.OnClickListener l2, boolean cancelable,
                                  boolean cancelOnTouchOutside) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        dialog.setMessage(msg);
        addButton(dialog, DialogInterface.BUTTON_POSITIVE, btn1, l1);
        addButton(dialog, DialogInterface.BUTTON_NEGATIVE, btn2, l2);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public Dialog showLoadingDialog(String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void addButton(AlertDialog dialog, int which, String text,
                                  final DialogInterface.OnClickListener listener) {
        if (text == null) {
            return;
        }
        dialog.setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                d.dismiss();
                if (listener != null) {
                    listener.onClick(d, w);
                }
            }
        });
    }
}
