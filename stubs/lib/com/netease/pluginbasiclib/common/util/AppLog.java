// Stand-in for the host's basic library: debug log.
package com.netease.pluginbasiclib.common.util;

import android.util.Log;

public class AppLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
