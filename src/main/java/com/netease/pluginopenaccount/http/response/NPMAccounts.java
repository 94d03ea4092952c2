/*
 * Account payload returned inside AccountResponse: the user's exchange accounts, identity details
 * and several integer status flags. Fields are filled through the setters, and Jackson's
 * JsonProperty on setSgePaymentOn binds the capitalised key SgePaymentOn to that setter. Every
 * getter and setter first asks the static LedeIncementalChange hook whether to take over, passing
 * an integer id and the arguments boxed in an Object array, and only uses the field when the hook
 * is null or declines. Numeric getters unbox the hook's answer through Number, so any Number
 * subtype converts.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMExchangeAccount;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class NPMAccounts {
   static LedeIncementalChange $ledeIncementalChange;
    /**
     * Null until setAccountList runs, so a caller must check it before iterating.
     */
    private List<NPMExchangeAccount> accountList;
    /**
     * This and the other int status fields default to 0 when never set. No range is checked in
     * this class.
     */
    private int auditStatus;
    private String certNo;
    /**
     * A second form of the certificate number, kept next to certNo. The two are set independently
     * and nothing here keeps them in step.
     */
    private String certNoEncry;
    private String partnerOrder;
    /**
     * Plain int; its values are not interpreted anywhere in this class.
     */
    private int plan;
    private int realUploadStatus;
    private String realname;
    private int uploadStatus;
    /**
     * Separate from uploadStatus and realUploadStatus. Each of the three upload flags has its own
     * setter, and none is derived from another.
     */
    private int uploadStatus2;
    /**
     * The capitalised name stays as it is. The JsonProperty annotation on the setter ties it to
     * the JSON key with the same spelling.
     */
    private int SgePaymentOn;

    public String getRealname() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1049082438, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1049082438, new Object[0]) : this.realname;
    }

    public void setRealname(String realname) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -127022084, new Object[]{realname})) {
            $ledeIncementalChange.accessDispatch(this, -127022084, new Object[]{realname});
        } else {
            this.realname = realname;
        }
    }

    public String getCertNo() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 541428702, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 541428702, new Object[0]) : this.certNo;
    }

    public void setCertNo(String certNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2011833000, new Object[]{certNo})) {
            $ledeIncementalChange.accessDispatch(this, -2011833000, new Object[]{certNo});
        } else {
            this.certNo = certNo;
        }
    }

    public String getCertNoEncry() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1083552941, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1083552941, new Object[0]) : this.certNoEncry;
    }

    public void setCertNoEncry(String certNoEncry) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1167478251, new Object[]{certNoEncry})) {
            $ledeIncementalChange.accessDispatch(this, 1167478251, new Object[]{certNoEncry});
        } else {
            this.certNoEncry = certNoEncry;
        }
    }

    public int getUploadStatus() {
        // The hook's answer is read as a Number and narrowed with intValue, so an Integer or a
        // Long from the hook both convert.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1561300931, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, 1561300931, new Object[0])).intValue() : this.uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        // The argument is boxed with new Integer before the hook is asked, so every call made
        // while the hook is set allocates a wrapper.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 544795047, new Object[]{new Integer(uploadStatus)})) {
            $ledeIncementalChange.accessDispatch(this, 544795047, new Object[]{new Integer(uploadStatus)});
        } else {
            this.uploadStatus = uploadStatus;
        }
    }

    public String getPartnerOrder() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1536153955, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1536153955, new Object[0]) : this.partnerOrder;
    }

    public void setPartnerOrder(String partnerOrder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2050171257, new Object[]{partnerOrder})) {
            $ledeIncementalChange.accessDispatch(this, 2050171257, new Object[]{partnerOrder});
        } else {
            this.partnerOrder = partnerOrder;
        }
    }

    public List<NPMExchangeAccount> getAccountList() {
        // On the direct path the stored list reference itself is returned, so changes the caller
        // makes to it show up in this object.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1016379787, new Object[0]) ? (List)$ledeIncementalChange.accessDispatch(this, 1016379787, new Object[0]) : this.accountList;
    }

    public void setAccountList(List<NPMExchangeAccount> accountList) {
        // Keeps the caller's list reference on the direct path, with no copy made here.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 238665633, new Object[]{accountList})) {
            $ledeIncementalChange.accessDispatch(this, 238665633, new Object[]{accountList});
        } else {
            this.accountList = accountList;
        }
    }

    public int getUploadStatus2() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1159559555, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, 1159559555, new Object[0])).intValue() : this.uploadStatus2;
    }

    public void setUploadStatus2(int uploadStatus2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -172118657, new Object[]{new Integer(uploadStatus2)})) {
            $ledeIncementalChange.accessDispatch(this, -172118657, new Object[]{new Integer(uploadStatus2)});
        } else {
            this.uploadStatus2 = uploadStatus2;
        }
    }

    public int getAuditStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2065071985, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, 2065071985, new Object[0])).intValue() : this.auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1950975919, new Object[]{new Integer(auditStatus)})) {
            $ledeIncementalChange.accessDispatch(this, -1950975919, new Object[]{new Integer(auditStatus)});
        } else {
            this.auditStatus = auditStatus;
        }
    }

    public int getPlan() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -349663079, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -349663079, new Object[0])).intValue() : this.plan;
    }

    public void setPlan(int plan) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -700598383, new Object[]{new Integer(plan)})) {
            $ledeIncementalChange.accessDispatch(this, -700598383, new Object[]{new Integer(plan)});
        } else {
            this.plan = plan;
        }
    }

    public int getSgePaymentOn() {
        // Reads the same field the annotated setter fills. The getter itself carries no
        // JsonProperty.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1110631708, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -1110631708, new Object[0])).intValue() : this.SgePaymentOn;
    }

    /**
     * Without this name, Jackson's default bean naming would map the setter to sgePaymentOn, and a
     * key spelled SgePaymentOn would not be bound to it.
     */
    @JsonProperty("SgePaymentOn")
    public void setSgePaymentOn(int sgePaymentOn) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -680738138, new Object[]{new Integer(sgePaymentOn)})) {
            $ledeIncementalChange.accessDispatch(this, -680738138, new Object[]{new Integer(sgePaymentOn)});
        } else {
            this.SgePaymentOn = sgePaymentOn;
        }
    }

    public int getRealUploadStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -33454463, new Object[0]) ? ((Number)$ledeIncementalChange.accessDispatch(this, -33454463, new Object[0])).intValue() : this.realUploadStatus;
    }

    public void setRealUploadStatus(int realUploadStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1841139543, new Object[]{new Integer(realUploadStatus)})) {
            $ledeIncementalChange.accessDispatch(this, -1841139543, new Object[]{new Integer(realUploadStatus)});
        } else {
            this.realUploadStatus = realUploadStatus;
        }
    }
}
