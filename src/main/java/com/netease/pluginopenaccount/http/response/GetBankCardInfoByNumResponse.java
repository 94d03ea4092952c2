/*
 * Carries the answer to a bank-card lookup by card number: a card type string and the matched
 * NPMPartnerBank, on top of what PMBasicResponse holds. Each of its four accessors routes through
 * the static LedeIncementalChange hook when the hook is present and claims the call id, and
 * otherwise gets or sets the field.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;

public class GetBankCardInfoByNumResponse extends PMBasicResponse {
   static LedeIncementalChange $ledeIncementalChange;
    /**
     * Kept as the String received; no set of allowed values is checked here.
     */
    private String cardType;
    /**
     * Null until setRet runs on the direct path.
     */
    private NPMPartnerBank ret;

    public NPMPartnerBank getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1924458194, new Object[0]) ? (NPMPartnerBank)$ledeIncementalChange.accessDispatch(this, 1924458194, new Object[0]) : this.ret;
    }

    public void setRet(NPMPartnerBank ret) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 54797322, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, 54797322, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }

    public String getCardType() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1676650265, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 1676650265, new Object[0]) : this.cardType;
    }

    public void setCardType(String cardType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1528654211, new Object[]{cardType})) {
            $ledeIncementalChange.accessDispatch(this, -1528654211, new Object[]{cardType});
        } else {
            this.cardType = cardType;
        }
    }
}
