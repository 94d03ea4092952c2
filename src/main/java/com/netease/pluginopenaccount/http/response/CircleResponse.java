/*
 * Wraps a parsed BaseModelJson reply plus a map of extra values, and turns it into success, code
 * and text answers for callers. isSuccessed, getResult and getResultDesc all read through
 * responseJson, so they give fallback answers (false, 0, empty string) until setResponseJson is
 * called with a non-null value. Every method first offers the call to the static
 * LedeIncementalChange hook.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.Map;

public class CircleResponse {
   static LedeIncementalChange $ledeIncementalChange;
    /**
     * Free-form map held alongside the reply. Nothing in this class reads it; it is only stored
     * and returned by reference.
     */
    private Map<String, Object> extraParams;
    /**
     * Source of every derived answer below, and it may stay null.
     */
    private BaseModelJson responseJson;

    public BaseModelJson getResponseJson() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1568229713, new Object[0]) ? (BaseModelJson)$ledeIncementalChange.accessDispatch(this, -1568229713, new Object[0]) : this.responseJson;
    }

    public void setResponseJson(BaseModelJson responseJson) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -648338137, new Object[]{responseJson})) {
            $ledeIncementalChange.accessDispatch(this, -648338137, new Object[]{responseJson});
        } else {
            this.responseJson = responseJson;
        }
    }

    public Map<String, Object> getExtraParams() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2137787652, new Object[0]) ? (Map)$ledeIncementalChange.accessDispatch(this, -2137787652, new Object[0]) : this.extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1875436458, new Object[]{extraParams})) {
            $ledeIncementalChange.accessDispatch(this, 1875436458, new Object[]{extraParams});
        } else {
            this.extraParams = extraParams;
        }
    }

    /**
     * True only when a reply is present and its code is exactly 100. A code of 0 or 101 gives
     * false.
     */
    public boolean isSuccessed() {
        boolean success = false;
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -710446493, new Object[0])) {
            return ((Boolean)$ledeIncementalChange.accessDispatch(this, -710446493, new Object[0])).booleanValue();
        }
        // A missing reply counts as failure instead of throwing a NullPointerException.
        if (this.responseJson == null) {
            return false;
        }
        if (this.responseJson.getResult() == 100) {
            success = true;
        }
        return success;
    }

    public String getResultDesc() {
        // Returns the reply's description, or an empty string when there is no reply. A reply
        // whose description is null still yields null.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 675718453, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 675718453, new Object[0]) : this.responseJson == null ? "" : this.responseJson.getResultDesc();
    }

    public int getResult() {
        // Returns 0 when there is no reply, which is also what a reply with an unset code holds,
        // so 0 alone cannot tell the two cases apart.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -870797811, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -870797811, new Object[0])).intValue() : this.responseJson == null ? 0 : this.responseJson.getResult();
    }
}
