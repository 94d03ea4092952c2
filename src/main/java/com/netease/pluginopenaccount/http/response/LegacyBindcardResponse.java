/*
 * Service reply whose payload is a single PartnerAccount, stored in ret alongside the fields
 * inherited from NPMServiceResponse. getRet and setRet consult the static LedeIncementalChange
 * hook first, and fall back to the plain field when the hook is null or declines the call id.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.PartnerAccount;

public class LegacyBindcardResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Holds a single account, while OpenAccountResponse holds a list of them.
     */
    private PartnerAccount ret;

    public PartnerAccount getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -269224122, new Object[0]) ? (PartnerAccount)$ledeIncementalChange.accessDispatch(this, -269224122, new Object[0]) : this.ret;
    }

    public void setRet(PartnerAccount ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 755033982, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 755033982, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
