/*
 * A mutable holder of four Strings named njs, sge, pmec and hht, each with a getter and a setter
 * that first let the static $ledeIncementalChange take the call when isNeedPatch returns true for
 * that method's id.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

public class BankSupportPartner {
    /**
     * While null, every accessor simply reads or writes its field.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * All four fields start null and change only through their setters, with no check or
     * conversion of the values.
     */
    private String njs;
    private String sge;
    private String pmec;
    /**
     * Its name matches the "hht" partner id that EncryptRequestBuilder.getJysId falls back to.
     */
    private String hht;


    /**
     * Returns null until setNjs has been called.
     */
    public String getNjs() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1453289112, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 1453289112, new Object[0]);
            }
        }
        ;
        return njs;
    }

    /**
     * Stores the given reference, null included; each call replaces the earlier value.
     */
    public void setNjs(String njs) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1809532742, new Object[] { njs })) {
                ledeIncementalChange.accessDispatch(this, 1809532742, new Object[] { njs });
                return;
            }
        }
        ;
        this.njs = njs;
    }



    /**
     * Returns null until setSge has been called.
     */
    public String getSge() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 146946174, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 146946174, new Object[0]);
            }
        }
        ;
        return sge;
    }

    /**
     * Stores the value as given, with no trimming or validation.
     */
    public void setSge(String sge) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -32392672, new Object[] { sge })) {
                ledeIncementalChange.accessDispatch(this, -32392672, new Object[] { sge });
                return;
            }
        }
        ;
        this.sge = sge;
    }

    /**
     * Returns null until setPmec has been called.
     */
    public String getPmec() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -169544760, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, -169544760, new Object[0]);
            }
        }
        ;
        return pmec;
    }

    /**
     * Stores the value as given; null is accepted.
     */
    public void setPmec(String pmec) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1530447278, new Object[] { pmec })) {
                ledeIncementalChange.accessDispatch(this, 1530447278, new Object[] { pmec });
                return;
            }
        }
        ;
        this.pmec = pmec;
    }

    /**
     * Returns null until setHht has been called.
     */
    public String getHht() {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1622711675, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 1622711675, new Object[0]);
            }
        }
        ;
        return hht;
    }

    /**
     * Stores the value as given, replacing any earlier one.
     */
    public void setHht(String hht) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -1528302397, new Object[] { hht })) {
                ledeIncementalChange.accessDispatch(this, -1528302397, new Object[] { hht });
                return;
            }
        }
        ;
        this.hht = hht;
    }
}
