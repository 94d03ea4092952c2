// Stand-in for the host's basic library: hides the soft keyboard.
package com.netease.pluginbasiclib.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {
    private final Context context;
    private final View anchor;

    public SoftInputUtil(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        }
    }
}
