/*
 * Holds three values returned from an SMS send step, an int fromEpay and the Strings signValue and
 * expiredTime, behind getters and setters. Every accessor first checks the static
 * $ledeIncementalChange hook. When that hook is set and isNeedPatch returns true for this instance
 * and the accessor's id, the call goes to accessDispatch, and the field is neither read nor
 * written. Until a setter runs, the fields keep Java defaults: 0 and null.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

public class SendSMSMob {

    /**
     * Shared by all instances; while it is null, every accessor works on its field directly.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private int fromEpay;
    private String signValue;
    private String expiredTime;

    public int getFromEpay() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1656940195, new Object[0])) {
            // The dispatched result is cast to Number and unboxed, so any Number subtype works; a
            // null result or a non-Number result throws.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1656940195, new Object[0])).intValue();
        }

        return fromEpay;
    }

    public void setFromEpay(int fromEpay) {
        // The int is boxed into an Integer so it fits the Object[] argument list that is passed to
        // both isNeedPatch and accessDispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1656951475, new Object[]{new Integer(fromEpay)})) {
            $ledeIncementalChange.accessDispatch(this, -1656951475, new Object[]{new Integer(fromEpay)});
            // Returning here skips the assignment, so a patched setter leaves fromEpay unchanged
            // unless the patch stores it.
            return;
        }

        this.fromEpay = fromEpay;
    }

    public String getSignValue() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1034966715, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1034966715, new Object[0]);
        }

        return signValue;
    }

    public void setSignValue(String signValue) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90686333, new Object[]{signValue})) {
            $ledeIncementalChange.accessDispatch(this, -90686333, new Object[]{signValue});
            return;
        }

        this.signValue = signValue;
    }

    public String getExpiredTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -192158179, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -192158179, new Object[0]);
        }

        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1264055199, new Object[]{expiredTime})) {
            $ledeIncementalChange.accessDispatch(this, -1264055199, new Object[]{expiredTime});
            return;
        }

        this.expiredTime = expiredTime;
    }
}
