/*
 * Keeps a single OpenAccountParam in a static field that is created lazily, so every caller gets
 * the same object until it is renewed or cleared. getOpenAccountParam() returns the current object
 * or creates one, getOpenAccountParam(true) always replaces it with a fresh one, and
 * clearOpenAccountParam drops it so the next get creates a new one. Access is not synchronized.
 */
package com.netease.pluginopenaccount.utils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;

public class OpenAccountParamHolder {
    static LedeIncementalChange $ledeIncementalChange;

    private static OpenAccountParam openAccountParam;

    public static OpenAccountParam getOpenAccountParam() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -2057316490, new Object[0])) {
            return (OpenAccountParam) $ledeIncementalChange.accessDispatch(null, -2057316490, new Object[0]);
        }
        return getOpenAccountParam(false);
    }

    public static OpenAccountParam getOpenAccountParam(boolean renew) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1753674780, new Object[]{new Boolean(renew)})) {
            return (OpenAccountParam) $ledeIncementalChange.accessDispatch(null, 1753674780, new Object[]{new Boolean(renew)});
        }
        // Example: the first call creates object A, later calls without renew return A, a call
        // with renew=true creates and returns B, and after a clear the next call creates C.
        if (openAccountParam == null || renew) {
            openAccountParam = new OpenAccountParam();
        }
        return openAccountParam;
    }

    public static void clearOpenAccountParam() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1807683477, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, -1807683477, new Object[0]);
            return;
        }
        openAccountParam = null;
    }
}
