/*
 * Holds a single text value, openRight, whose getter and setter consult the static
 * $ledeIncementalChange first and use the field only when no dispatch happens; an unset value
 * reads as null.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

public class QueryWhiteListModel {
    static LedeIncementalChange $ledeIncementalChange;

    private String openRight;

    public String getOpenRight() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -974040771, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -974040771, new Object[0]);
        }
        return openRight;
    }

    public void setOpenRight(String openRight) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2054591041, new Object[]{openRight})) {
            $ledeIncementalChange.accessDispatch(this, 2054591041, new Object[]{openRight});
            return;
        }
        this.openRight = openRight;
    }
}
