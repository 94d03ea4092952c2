/*
 * Holds one partner account record as plain data: identity, bank card, contact and bank-branch
 * text, status and flag ints, error details and money-movement settings, each behind a getter and
 * setter pair. Every accessor first checks the shared static $ledeIncementalChange, and only when
 * it is set and isNeedPatch returns true does the call go to accessDispatch; otherwise the
 * accessor reads or writes its own field. Numeric values are plain ints, so a record never filled
 * in reports 0 rather than null, while text values stay null until set. The one Jackson annotation
 * binds the capitalised OutMoneyTime key.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 查询用户所有的开户详情数据
 */

public class PartnerAccount {
    /**
     * Shared by every instance and read on each accessor call with no lock; while it is null,
     * every accessor falls through to direct field access. Nothing in this class assigns it, so
     * any non-null value is put there from outside.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * partnerId
     */
    private String partnerId;

    /**
     * partnerName
     */
    private String partnerName;

    /**
     * partnerDesc
     */
    private String partnerDesc;

    /**
     * firmId
     */
    private String firmId;

    /**
     * bankId
     */
    private String bankId;

    /**
     * realname
     */
    private String realname;

    /**
     * certNo
     */
    private String certNo;

    /**
     * certNoEncry
     */
    private String certNoEncry;

    /**
     * bankCardNo
     */
    private String bankCardNo;

    /**
     * bankCardNoEncry
     */
    private String bankCardNoEncry;

    /**
     * mobile
     */
    private String mobile;

    /**
     * mobileEncry
     */
    private String mobileEncry;

    /**
     * status
     */
    private int status;

    /**
     * epayFlag
     */
    private int epayFlag;

    /**
     * uploadStatus
     */
    private int uploadStatus;

    /**
     * errorCode
     */
    private int errorCode;

    /**
     * errorMsg
     */
    private String errorMsg;

    /**
     * bankCityId
     */
    private int bankCityId;

    /**
     * bankCity
     */
    private String bankCity;

    /**
     * bankCityProvince
     */
    private String bankCityProvince;

    /**
     * bankName
     */
    private String bankName;

    /**
     * bankLogoUrl
     */
    private String bankLogoUrl;

    /**
     * inOutMoneyLimit
     */
    private String inOutMoneyLimit;

    /**
     * inMoneyTime
     */
    private String inMoneyTime;

    /**
     * OutMoneyTime
     */
    private String OutMoneyTime;

    /**
     * vipFlag
     */
    private int vipFlag;

    /**
     * openTradeFlag
     */
    private int openTradeFlag;

    public String getPartnerId() {
        // The null test comes first, so isNeedPatch is never called on a missing dispatcher, and
        // the short-circuit && means accessDispatch runs only after isNeedPatch says yes. Both
        // calls in one method pass the same fixed integer key, and getters pass an empty argument
        // array. The result is cast to String, so whatever accessDispatch returns here must be a
        // String or null, or a ClassCastException follows.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]);
        }
        // Reached when no dispatcher is set or it declines; returns the raw field, which is null
        // if the setter was never called.
        return partnerId;
    }

    /**
     * A setter hands its argument to the dispatcher inside a one-element array. When the
     * dispatcher takes the call, the method returns before the assignment, so partnerId is left as
     * it was and the stored value depends wholly on accessDispatch. Every setter below has this
     * shape.
     */
    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{partnerId});
            return;
        }
        // Plain assignment with no validation: null, empty text and repeated calls are all stored
        // as given, and the last call wins.
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 317520092, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 317520092, new Object[0]);
        }
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651069314, new Object[]{partnerName})) {
            $ledeIncementalChange.accessDispatch(this, 1651069314, new Object[]{partnerName});
            return;
        }
        this.partnerName = partnerName;
    }

    public String getPartnerDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1993452394, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1993452394, new Object[0]);
        }
        return partnerDesc;
    }

    public void setPartnerDesc(String partnerDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1269601016, new Object[]{partnerDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1269601016, new Object[]{partnerDesc});
            return;
        }
        this.partnerDesc = partnerDesc;
    }

    public String getFirmId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1260642454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1260642454, new Object[0]);
        }
        return firmId;
    }

    public void setFirmId(String firmId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2041463988, new Object[]{firmId})) {
            $ledeIncementalChange.accessDispatch(this, -2041463988, new Object[]{firmId});
            return;
        }
        this.firmId = firmId;
    }

    public String getBankId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1207373396, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1207373396, new Object[0]);
        }
        return bankId;
    }

    public void setBankId(String bankId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -390123190, new Object[]{bankId})) {
            $ledeIncementalChange.accessDispatch(this, -390123190, new Object[]{bankId});
            return;
        }
        this.bankId = bankId;
    }

    public String getRealname() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1049082438, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1049082438, new Object[0]);
        }
        return realname;
    }

    public void setRealname(String realname) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -127022084, new Object[]{realname})) {
            $ledeIncementalChange.accessDispatch(this, -127022084, new Object[]{realname});
            return;
        }
        this.realname = realname;
    }

    public String getCertNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 541428702, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 541428702, new Object[0]);
        }
        return certNo;
    }

    public void setCertNo(String certNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2011833000, new Object[]{certNo})) {
            $ledeIncementalChange.accessDispatch(this, -2011833000, new Object[]{certNo});
            return;
        }
        this.certNo = certNo;
    }

    /**
     * certNoEncry is stored separately from certNo and nothing keeps the two in step, so setting
     * one leaves the other unchanged; the bankCardNo and mobile pairs below work the same way.
     */
    public String getCertNoEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1083552941, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1083552941, new Object[0]);
        }
        return certNoEncry;
    }

    public void setCertNoEncry(String certNoEncry) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1167478251, new Object[]{certNoEncry})) {
            $ledeIncementalChange.accessDispatch(this, 1167478251, new Object[]{certNoEncry});
            return;
        }
        this.certNoEncry = certNoEncry;
    }

    public String getBankCardNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1460225898, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1460225898, new Object[0]);
        }
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -322313824, new Object[]{bankCardNo})) {
            $ledeIncementalChange.accessDispatch(this, -322313824, new Object[]{bankCardNo});
            return;
        }
        this.bankCardNo = bankCardNo;
    }

    /**
     * Independent of bankCardNo; either may be null while the other is set.
     */
    public String getBankCardNoEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1284526491, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1284526491, new Object[0]);
        }
        return bankCardNoEncry;
    }

    public void setBankCardNoEncry(String bankCardNoEncry) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -6179165, new Object[]{bankCardNoEncry})) {
            $ledeIncementalChange.accessDispatch(this, -6179165, new Object[]{bankCardNoEncry});
            return;
        }
        this.bankCardNoEncry = bankCardNoEncry;
    }

    public String getMobile() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -915527071, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -915527071, new Object[0]);
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 67178293, new Object[]{mobile})) {
            $ledeIncementalChange.accessDispatch(this, 67178293, new Object[]{mobile});
            return;
        }
        this.mobile = mobile;
    }

    /**
     * Independent of mobile; no check ties the two values together.
     */
    public String getMobileEncry() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 209667760, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 209667760, new Object[0]);
        }
        return mobileEncry;
    }

    public void setMobileEncry(String mobileEncry) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1692352978, new Object[]{mobileEncry})) {
            $ledeIncementalChange.accessDispatch(this, -1692352978, new Object[]{mobileEncry});
            return;
        }
        this.mobileEncry = mobileEncry;
    }

    /**
     * Numeric getters cast the dispatched result to Number and take intValue, so the dispatcher
     * may return any Number type. A Long of 5000000000 would come back narrowed to 705032704, and
     * a null result throws NullPointerException at the intValue call.
     */
    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990, new Object[0])).intValue();
        }
        // Without dispatch, returns the field, which is 0 until setStatus runs, so an unset status
        // reads the same as an explicit 0.
        return status;
    }

    /**
     * Int setters box the value with new Integer twice, once for isNeedPatch and once for
     * accessDispatch, so the two calls receive separate objects holding the same value.
     */
    public void setStatus(int status) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Object[]{new Integer(status)});
            return;
        }
        this.status = status;
    }

    public int getEpayFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1774343265, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1774343265, new Object[0])).intValue();
        }
        return epayFlag;
    }

    public void setEpayFlag(int epayFlag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1001479349, new Object[]{new Integer(epayFlag)})) {
            $ledeIncementalChange.accessDispatch(this, -1001479349, new Object[]{new Integer(epayFlag)});
            return;
        }
        this.epayFlag = epayFlag;
    }

    public int getUploadStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1561300931, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1561300931, new Object[0])).intValue();
        }
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 544795047, new Object[]{new Integer(uploadStatus)})) {
            $ledeIncementalChange.accessDispatch(this, 544795047, new Object[]{new Integer(uploadStatus)});
            return;
        }
        this.uploadStatus = uploadStatus;
    }

    /**
     * errorCode and errorMsg are set by separate calls and nothing links them, so a record can
     * hold a non-zero code with a null message or a message with code 0.
     */
    public int getErrorCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1415700057, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1415700057, new Object[0])).intValue();
        }
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -3094167, new Object[]{new Integer(errorCode)})) {
            $ledeIncementalChange.accessDispatch(this, -3094167, new Object[]{new Integer(errorCode)});
            return;
        }
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -506709878, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -506709878, new Object[0]);
        }
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -493341908, new Object[]{errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, -493341908, new Object[]{errorMsg});
            return;
        }
        this.errorMsg = errorMsg;
    }

    /**
     * bankCityId is an int while bankCity and bankCityProvince are text; the three are set one by
     * one and never checked against each other.
     */
    public int getBankCityId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1554175566, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1554175566, new Object[0])).intValue();
        }
        return bankCityId;
    }

    public void setBankCityId(int bankCityId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -14738792, new Object[]{new Integer(bankCityId)})) {
            $ledeIncementalChange.accessDispatch(this, -14738792, new Object[]{new Integer(bankCityId)});
            return;
        }
        this.bankCityId = bankCityId;
    }

    public String getBankCity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2043169828, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2043169828, new Object[0]);
        }
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -878960102, new Object[]{bankCity})) {
            $ledeIncementalChange.accessDispatch(this, -878960102, new Object[]{bankCity});
            return;
        }
        this.bankCity = bankCity;
    }

    public String getBankCityProvince() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1158855796, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1158855796, new Object[0]);
        }
        return bankCityProvince;
    }

    public void setBankCityProvince(String bankCityProvince) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -553796502, new Object[]{bankCityProvince})) {
            $ledeIncementalChange.accessDispatch(this, -553796502, new Object[]{bankCityProvince});
            return;
        }
        this.bankCityProvince = bankCityProvince;
    }

    public String getBankName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -898578756, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -898578756, new Object[0]);
        }
        return bankName;
    }

    public void setBankName(String bankName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 243624762, new Object[]{bankName})) {
            $ledeIncementalChange.accessDispatch(this, 243624762, new Object[]{bankName});
            return;
        }
        this.bankName = bankName;
    }

    /**
     * The logo address is kept as given text; no URL form is checked.
     */
    public String getBankLogoUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1314901625, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1314901625, new Object[0]);
        }
        return bankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1709363657, new Object[]{bankLogoUrl})) {
            $ledeIncementalChange.accessDispatch(this, -1709363657, new Object[]{bankLogoUrl});
            return;
        }
        this.bankLogoUrl = bankLogoUrl;
    }

    /**
     * The limit is held as a String, not a number, so any arithmetic on it needs the caller to
     * parse it and to handle null or non-numeric text.
     */
    public String getInOutMoneyLimit() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 883774027, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 883774027, new Object[0]);
        }
        return inOutMoneyLimit;
    }

    public void setInOutMoneyLimit(String inOutMoneyLimit) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 455396339, new Object[]{inOutMoneyLimit})) {
            $ledeIncementalChange.accessDispatch(this, 455396339, new Object[]{inOutMoneyLimit});
            return;
        }
        this.inOutMoneyLimit = inOutMoneyLimit;
    }

    /**
     * inMoneyTime and OutMoneyTime are free text; no time format is enforced here.
     */
    public String getInMoneyTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2012697753, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2012697753, new Object[0]);
        }
        return inMoneyTime;
    }

    public void setInMoneyTime(String inMoneyTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1866207145, new Object[]{inMoneyTime})) {
            $ledeIncementalChange.accessDispatch(this, -1866207145, new Object[]{inMoneyTime});
            return;
        }
        this.inMoneyTime = inMoneyTime;
    }

    public String getOutMoneyTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -902506588, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -902506588, new Object[0]);
        }
        return OutMoneyTime;
    }

    /**
     * Under Jackson 1.x bean naming, the setter name alone would give the property name
     * outMoneyTime. This annotation makes the setter accept the input key OutMoneyTime with a
     * capital O, matching the field's own spelling. Dropping or renaming the annotation would stop
     * a JSON key spelled OutMoneyTime from reaching this field.
     */
    @JsonProperty("OutMoneyTime")
    public void setOutMoneyTime(String OutMoneyTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 218403154, new Object[]{OutMoneyTime})) {
            $ledeIncementalChange.accessDispatch(this, 218403154, new Object[]{OutMoneyTime});
            return;
        }
        this.OutMoneyTime = OutMoneyTime;
    }

    /**
     * Flags are ints with no range check: any int is kept, and an unset flag reads as 0.
     */
    public int getVipFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -280300563, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -280300563, new Object[0])).intValue();
        }
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 811399509, new Object[]{new Integer(vipFlag)})) {
            $ledeIncementalChange.accessDispatch(this, 811399509, new Object[]{new Integer(vipFlag)});
            return;
        }
        this.vipFlag = vipFlag;
    }

    public int getOpenTradeFlag() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -403294070, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -403294070, new Object[0])).intValue();
        }
        return openTradeFlag;
    }

    /**
     * Like every setter here, a dispatched call returns before the assignment, so openTradeFlag
     * keeps its earlier value in that case.
     */
    public void setOpenTradeFlag(int openTradeFlag) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1375940776, new Object[]{new Integer(openTradeFlag)})) {
            $ledeIncementalChange.accessDispatch(this, -1375940776, new Object[]{new Integer(openTradeFlag)});
            return;
        }
        this.openTradeFlag = openTradeFlag;
    }
}
