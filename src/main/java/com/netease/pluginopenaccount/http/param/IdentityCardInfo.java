/*
 * A mutable holder for a real name and a certificate number, each with a getter and a setter that
 * first let the static $ledeIncementalChange take the call when isNeedPatch returns true for that
 * method's id.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

public class IdentityCardInfo {
    /**
     * While null, every accessor simply reads or writes its field.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Both fields start null and change only through their setters, with no format or length
     * check.
     */
    private String realName;
    private String certNo;//身份证号


    /**
     * Returns null until setRealName has been called.
     */
    public String getRealName() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 997107098, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 997107098, new Object[0]);
            }
        }
        ;
        return realName;
    }

    /**
     * Stores the name as given, null or empty included.
     */
    public void setRealName(String realName) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -1119655908, new Object[] { realName })) {
                ledeIncementalChange.accessDispatch(this, -1119655908, new Object[] { realName });
                return;
            }
        }
        ;
        this.realName = realName;
    }

    /**
     * Returns the number exactly as it was stored, as a String.
     */
    public String getCertNo() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 541428702, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 541428702, new Object[0]);
            }
        }
        ;
        return certNo;
    }

    /**
     * Stores the value unvalidated; each call replaces the earlier one.
     */
    public void setCertNo(String certNo) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -2011833000, new Object[] { certNo })) {
                ledeIncementalChange.accessDispatch(this, -2011833000, new Object[] { certNo });
                return;
            }
        }
        ;
        this.certNo = certNo;
    }
}
