/*
 * Carries the fields of an SMS send request in public Strings and copies them into a map with
 * toMap for the HTTP layer. Callers fill it either through the ten-argument constructor or by
 * assigning fields after the empty constructor. The static $ledeIncementalChange hook can take
 * over toMap, as in the accessors of SendSMSMob.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class SendSMSMobParam {

    static LedeIncementalChange $ledeIncementalChange;

    public String mobile;
    public String mobileEncry;
    public String realname;
    public String certNo;
    public String certNoEncry;
    public String bankId;
    public String bankCardNo;
    public String bankCardNoEncry;
    public String bankCityId;
    public String partnerId;

    /**
     * Leaves every field null; callers set the public fields directly.
     */
    public SendSMSMobParam() {
    }

    /**
     * All ten parameters are Strings, so passing two arguments in swapped order still compiles;
     * the order must match this signature.
     */
    public SendSMSMobParam(String mobile, String mobileEncry, String realname, String certNo, String certNoEncry, String bankId, String bankCardNo, String bankCardNoEncry, String bankCityId, String partnerId) {
        this.mobile = mobile;
        this.mobileEncry = mobileEncry;
        this.realname = realname;
        this.certNo = certNo;
        this.certNoEncry = certNoEncry;
        this.bankId = bankId;
        this.bankCardNo = bankCardNo;
        this.bankCardNoEncry = bankCardNoEncry;
        this.bankCityId = bankCityId;
        this.partnerId = partnerId;
    }


    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[0])) {
            // The patched map is returned as an unchecked cast, with no check of its key set.
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this, 769249565, new Object[0]);
        }

        // A new HashMap is built on each call, and all ten keys are always present. A field that
        // is null is still put, with a null value, which HashMap allows.
        Map<String, Object> body = new HashMap();
        body.put("mobile", mobile);
        body.put("mobileEncry", mobileEncry);
        body.put("realname", realname);
        body.put("certNo", certNo);
        body.put("certNoEncry", certNoEncry);
        body.put("bankId", bankId);
        body.put("bankCardNo", bankCardNo);
        body.put("bankCardNoEncry", bankCardNoEncry);
        body.put("bankCityId", bankCityId);
        body.put("partnerId", partnerId);
        return body;
    }
}
