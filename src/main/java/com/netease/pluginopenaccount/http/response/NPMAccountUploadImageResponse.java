/*
 * Service reply that carries an IdentityCardInfo in ret on top of NPMServiceResponse. The getter
 * and setter hand control to the static LedeIncementalChange hook when it is set and accepts the
 * call's id with its arguments; otherwise they read or assign ret directly.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.IdentityCardInfo;

public class NPMAccountUploadImageResponse extends NPMServiceResponse {
   static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setRet runs on the direct path.
     */
    private IdentityCardInfo ret;

    public IdentityCardInfo getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -829150289, new Object[0]) ? (IdentityCardInfo)$ledeIncementalChange.accessDispatch(this, -829150289, new Object[0]) : this.ret;
    }

    public void setRet(IdentityCardInfo ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 260978407, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 260978407, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
