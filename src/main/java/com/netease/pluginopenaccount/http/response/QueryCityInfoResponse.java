/*
 * Service reply whose ret holds a list of NPMProvince entries, on top of the fields
 * NPMServiceResponse provides. getRet and setRet first offer each call to the static
 * LedeIncementalChange hook with its id, and read or store the list directly when the hook is null
 * or declines.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.NPMProvince;

import java.util.List;

public class QueryCityInfoResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet runs. The list is kept by reference.
     */
    private List<NPMProvince> ret;

    public List<NPMProvince> getRet() {
        // The id matches the one OpenAccountResponse passes for its getRet. The two calls differ
        // only in the instance passed as this and the class whose hook field is consulted.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List)$ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : this.ret;
    }

    public void setRet(List<NPMProvince> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
