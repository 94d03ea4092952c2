/*
 * Holds a promotion-detail reply on top of PMBasicResponse: application status, customer level,
 * risk result, ID card status with its reason text, and a capital amount. The int and double
 * fields keep their Java defaults of 0 and 0.0 until set, so a value that was never filled looks
 * the same as a real zero. Each getter and setter first lets the static LedeIncementalChange hook
 * handle the call by integer id, with primitive arguments boxed into the Object array, and
 * otherwise works on the field.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;

public class PromoteDetailResponse extends PMBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Status code kept as a plain int. Its meaning is not checked in this class.
     */
    private int applyStatus;
    /**
     * Stored as a double. Values passed to the hook are boxed with new Double, and the hook's
     * answer is read back through Number.doubleValue.
     */
    private double currentCapital;
    /**
     * Plain int level that no method here compares or validates.
     */
    private int customerLevel;
    /**
     * Text paired with idCardStatus. The two are set separately, and nothing here requires one
     * when the other is present.
     */
    private String idCardReason;
    private int idCardStatus;
    /**
     * Plain int result code, and like the other codes it defaults to 0 when never set.
     */
    private int riskResult;

    public int getApplyStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1064454980, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, 1064454980, new Object[0])).intValue() : this.applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1389635294, new Object[]{new Integer(applyStatus)})) {
            $ledeIncementalChange.accessDispatch(this, 1389635294, new Object[]{new Integer(applyStatus)});
        } else {
            this.applyStatus = applyStatus;
        }
    }

    public int getCustomerLevel() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1616257270, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -1616257270, new Object[0])).intValue() : this.customerLevel;
    }

    public void setCustomerLevel(int customerLevel) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -323094312, new Object[]{new Integer(customerLevel)})) {
            $ledeIncementalChange.accessDispatch(this, -323094312, new Object[]{new Integer(customerLevel)});
        } else {
            this.customerLevel = customerLevel;
        }
    }

    public int getRiskResult() {
        // The hook's result is unboxed through Number.intValue, the same way as the other int
        // getters.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1546064700, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, 1546064700, new Object[0])).intValue() : this.riskResult;
    }

    public void setRiskResult(int riskResult) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1603428942, new Object[]{new Integer(riskResult)})) {
            $ledeIncementalChange.accessDispatch(this, 1603428942, new Object[]{new Integer(riskResult)});
        } else {
            this.riskResult = riskResult;
        }
    }

    public int getIdCardStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -552827891, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -552827891, new Object[0])).intValue() : this.idCardStatus;
    }

    public void setIdCardStatus(int idCardStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -568688995, new Object[]{new Integer(idCardStatus)})) {
            $ledeIncementalChange.accessDispatch(this, -568688995, new Object[]{new Integer(idCardStatus)});
        } else {
            this.idCardStatus = idCardStatus;
        }
    }

    public String getIdCardReason() {
        // Returns null on the direct path when no reason was set.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1682058420, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 1682058420, new Object[0]) : this.idCardReason;
    }

    public void setIdCardReason(String idCardReason) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1264460222, new Object[]{idCardReason})) {
            $ledeIncementalChange.accessDispatch(this, -1264460222, new Object[]{idCardReason});
        } else {
            this.idCardReason = idCardReason;
        }
    }

    public double getCurrentCapital() {
        // If the hook returns an Integer, doubleValue still widens it. For example, 5 comes back
        // as 5.0.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 641378458, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, 641378458, new Object[0])).doubleValue() : this.currentCapital;
    }

    public void setCurrentCapital(double currentCapital) {
        // The double is boxed with new Double so it fits the Object[] handed to the hook.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -278950778, new Object[]{new Double(currentCapital)})) {
            $ledeIncementalChange.accessDispatch(this, -278950778, new Object[]{new Double(currentCapital)});
        } else {
            this.currentCapital = currentCapital;
        }
    }
}
