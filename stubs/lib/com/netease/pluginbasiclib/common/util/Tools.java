// Stand-in for the host's basic library: small helpers.
package com.netease.pluginbasiclib.common.util;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Tools {
    /** Host configuration texts; the host stand-in may fill it. */
    public static final Map<String, String> config = new HashMap<>();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static int getPixelByDip(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getConfigParam(String key) {
        String value = config.get(key);
        return value == null ? "" : value;
    }

    public static HashMap<String, String> parseParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** True when the text holds six consecutive digits in a row, ascending or descending. */
    public static boolean isContinusDig(String s) {
        int up = 1;
        int down = 1;
        for (int i = 1; s != null && i < s.length(); i++) {
            char a = s.charAt(i - 1);
            char b = s.charAt(i);
            boolean digits = Character.isDigit(a) && Character.isDigit(b);
            up = digits && b - a == 1 ? up + 1 : 1;
            down = digits && a - b == 1 ? down + 1 : 1;
            if (up >= 6 || down >= 6) {
                return true;
            }
        }
        return false;
    }

    /** True when a digit appears three times in a row. */
    public static boolean isConitnusDigFor3(String s) {
        for (int i = 2; s != null && i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c) && c == s.charAt(i - 1) && c == s.charAt(i - 2)) {
                return true;
            }
        }
        return false;
    }
}
