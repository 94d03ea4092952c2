/*
 * Carries the fields of an SMS verification request, which are the SendSMSMobParam fields plus
 * smsCode, fromEpay and signValue, and flattens them with toMap into a map for the HTTP layer.
 * fromEpay is a String here, while SendSMSMob holds it as an int, so copying it across needs a
 * conversion. The static $ledeIncementalChange hook can redirect toMap to a patch.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class VerifySMSMobParam {

    static LedeIncementalChange $ledeIncementalChange;

    public String mobile;
    public String mobileEncry;
    public String smsCode;
    public String realname;
    public String certNo;
    public String certNoEncry;
    public String bankId;
    public String bankCardNo;
    public String bankCardNoEncry;
    public String bankCityId;
    /**
     * Kept as a String, unlike the int fromEpay in SendSMSMob.
     */
    public String fromEpay;
    public String signValue;
    public String partnerId;

    /**
     * Leaves all thirteen fields null for callers to assign one by one.
     */
    public VerifySMSMobParam() {
    }

    /**
     * Thirteen String parameters, with smsCode in third place and fromEpay and signValue just
     * before partnerId; swapped arguments are not caught at compile time.
     */
    public VerifySMSMobParam(String mobile, String mobileEncry, String smsCode, String realname, String certNo, String certNoEncry, String bankId, String bankCardNo, String bankCardNoEncry, String bankCityId, String fromEpay, String signValue, String partnerId) {
        this.mobile = mobile;
        this.mobileEncry = mobileEncry;
        this.smsCode = smsCode;
        this.realname = realname;
        this.certNo = certNo;
        this.certNoEncry = certNoEncry;
        this.bankId = bankId;
        this.bankCardNo = bankCardNo;
        this.bankCardNoEncry = bankCardNoEncry;
        this.bankCityId = bankCityId;
        this.fromEpay = fromEpay;
        this.signValue = signValue;
        this.partnerId = partnerId;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[0])) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this, 769249565, new Object[0]);
        }

        // Each call returns a new map with all thirteen keys. Null fields stay in the map as null
        // values rather than being dropped.
        Map<String, Object> body = new HashMap();
        body.put("mobile", mobile);
        body.put("mobileEncry", mobileEncry);
        body.put("smsCode", smsCode);
        body.put("realname", realname);
        body.put("certNo", certNo);
        body.put("certNoEncry", certNoEncry);
        body.put("bankId", bankId);
        body.put("bankCardNo", bankCardNo);
        body.put("bankCardNoEncry", bankCardNoEncry);
        body.put("bankCityId", bankCityId);
        body.put("fromEpay", fromEpay);
        body.put("signValue", signValue);
        body.put("partnerId", partnerId);
        return body;
    }
}
