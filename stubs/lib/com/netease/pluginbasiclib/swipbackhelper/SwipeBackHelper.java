// Stand-in for the host's swipe-back library: pages have no swipe gesture, so the settings do nothing.
package com.netease.pluginbasiclib.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }

    public static class SwipeBackPage {

        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            return this;
        }

        public SwipeBackPage setNonConvertion(boolean nonConvertion) {
            return this;
        }
    }
}
