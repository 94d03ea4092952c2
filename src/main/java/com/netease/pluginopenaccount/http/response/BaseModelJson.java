/*
 * Plain model of a result code and its description, which CircleResponse reads to decide success.
 * Each accessor first checks the static hook with its own integer id and the call arguments, and
 * only touches the field when the hook is null or declines.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;

public class BaseModelJson {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Result code. CircleResponse treats exactly 100 as success, and a fresh instance holds 0.
     */
    private int result;
    private String resultDesc;

    public int getResult() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -870797811, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -870797811, new Object[0])).intValue() : this.result;
    }

    public void setResult(int result) {
        // The int is boxed into an Integer so it can travel in the Object[] argument array handed
        // to the hook.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1298332573, new Object[]{new Integer(result)})) {
            $ledeIncementalChange.accessDispatch(this, 1298332573, new Object[]{new Integer(result)});
        } else {
            this.result = result;
        }
    }

    public String getResultDesc() {
        // On the direct path this returns null when no description was set.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 675718453, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 675718453, new Object[0]) : this.resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1467451617, new Object[]{resultDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1467451617, new Object[]{resultDesc});
        } else {
            this.resultDesc = resultDesc;
        }
    }
}
