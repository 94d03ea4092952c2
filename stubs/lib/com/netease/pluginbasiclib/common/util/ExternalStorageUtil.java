// Stand-in for the host's basic library: where photos are stored.
package com.netease.pluginbasiclib.common.util;

import android.app.ActivityThread;

import java.io.File;

public class ExternalStorageUtil {

    public static String getInternalStorageDir() {
        File dir = new File(ActivityThread.currentApplication().getFilesDir(), "photos");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static int getExternalStorageState() {
        return 0;
    }
}
