// Stand-in for the host's basic library: base of preference stores, backed by the host-defined file.
package com.netease.pluginbasiclib.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreference {

    public static final String FILE_NAME = "pluginbasiclib";

    protected SharedPreferences prefs;
    private Context context;

    public void setContext(Context context) {
        this.context = context;
        prefs = null;
    }

    protected void checkPrefs() {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }
}
