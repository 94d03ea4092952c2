/*
 * Service reply listing PartnerAccount entries in ret, with the rest of the reply fields coming
 * from NPMServiceResponse. Both accessors defer to the static LedeIncementalChange hook when it is
 * set and accepts the call id; otherwise they read or store the list reference directly.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.PartnerAccount;

import java.util.List;

public class OpenAccountResponse extends NPMServiceResponse {
   static LedeIncementalChange $ledeIncementalChange;
    /**
     * May be null until set. The list is stored as given, not copied.
     */
    private List<PartnerAccount> ret;

    public List<PartnerAccount> getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List)$ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : this.ret;
    }

    public void setRet(List<PartnerAccount> ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
