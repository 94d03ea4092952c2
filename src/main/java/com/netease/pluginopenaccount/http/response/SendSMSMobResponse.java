/*
 * Wraps a SendSMSMob object as ret on an NPMServiceResponse. Each accessor is routed to
 * accessDispatch when the static hook is non-null and isNeedPatch returns true; in every other
 * case the field itself is read or written.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.SendSMSMob;

public class SendSMSMobResponse extends NPMServiceResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private SendSMSMob ret;

    public SendSMSMob getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -970658756, new Object[0])
                ? (SendSMSMob) $ledeIncementalChange.accessDispatch(this, -970658756, new Object[0]) : ret;
    }

    public void setRet(SendSMSMob ret) {
        // isNeedPatch and accessDispatch each get a fresh array holding ret.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1502176372, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 1502176372, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
