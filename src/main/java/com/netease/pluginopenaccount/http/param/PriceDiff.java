/*
 * Holds three price-difference values, the maximum, minimum and default, as Strings behind getter
 * and setter pairs. Each accessor first checks the static $ledeIncementalChange and, when it is
 * set and isNeedPatch agrees, returns through accessDispatch instead of touching its field.
 * Nothing here parses the values or checks that the minimum is at most the maximum, or that the
 * default lies between them, so callers get whatever text was stored, or null if none was.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * 价格差实体
 */

public class PriceDiff {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * 最大价差
     */
    private String maxDiff;

    /**
     * 最小价差
     */
    private String minDiff;

    /**
     * 默认价差
     */
    private String defaultDiff;

    public String getMaxDiff() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1002438266, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1002438266, new Object[0]);
        }
        return maxDiff;
    }

    /**
     * Stores the text as given; "0.5" and "abc" are kept alike, since no number check runs.
     */
    public void setMaxDiff(String maxDiff) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -893143016, new Object[]{maxDiff})) {
            $ledeIncementalChange.accessDispatch(this, -893143016, new Object[]{maxDiff});
            return;
        }
        this.maxDiff = maxDiff;
    }

    public String getMinDiff() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2085308504, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2085308504, new Object[0]);
        }
        return minDiff;
    }

    public void setMinDiff(String minDiff) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 337726342, new Object[]{minDiff})) {
            $ledeIncementalChange.accessDispatch(this, 337726342, new Object[]{minDiff});
            return;
        }
        this.minDiff = minDiff;
    }

    public String getDefaultDiff() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1262250057, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1262250057, new Object[0]);
        }
        return defaultDiff;
    }

    public void setDefaultDiff(String defaultDiff) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 872927157, new Object[]{defaultDiff})) {
            $ledeIncementalChange.accessDispatch(this, 872927157, new Object[]{defaultDiff});
            return;
        }
        this.defaultDiff = defaultDiff;
    }
}
