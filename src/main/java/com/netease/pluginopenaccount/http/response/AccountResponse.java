/*
 * Holds the NPMAccounts payload of a service reply, adding a ret field to what NPMServiceResponse
 * already carries. Both accessors defer to the static LedeIncementalChange hook when it is set and
 * isNeedPatch accepts the call's integer id; otherwise they read or write ret directly.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class AccountResponse extends NPMServiceResponse {
   static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet runs on the direct path.
     */
    private NPMAccounts ret;

    public NPMAccounts getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2083166742, new Object[0]) ? (NPMAccounts)$ledeIncementalChange.accessDispatch(this, -2083166742, new Object[0]) : this.ret;
    }

    public void setRet(NPMAccounts ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1312898338, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 1312898338, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
