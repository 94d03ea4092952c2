// Stand-in for the host's click and window monitor: records nothing, performs the wrapped calls.
package com.netease.lede.bytecode.monitor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class Monitor {

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public static void dismissPopupWindow(PopupWindow window) {
        window.dismiss();
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int x, int y) {
        window.showAsDropDown(anchor, x, y);
    }

    public static boolean onViewClick(View view) {
        return false;
    }

    public static void onViewClickEnd(Object result) {
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
    }

    public static void onDialogClickEnd(Object result, int which) {
    }

    public static View onFragmentViewCreated(View view, Object fragment, String className,
                                             Object a, Object b, Object c) {
        return view;
    }
}
