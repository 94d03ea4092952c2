/*
 * Holds the legacy bind-card request as thirteen public string fields, set through the positional
 * constructor or assigned directly; toMap copies their current values into a map keyed by the
 * field names.
 */
package com.netease.pluginopenaccount.http.param;

import java.util.HashMap;
import java.util.Map;

/**
 * legacy绑卡请求参数
 */
public class LegacyBindcardParam {
    /**
     * Leaves every field null, and toMap still emits every key, mapped to null.
     */
    public LegacyBindcardParam() {

    }

    /**
     * Arguments are assigned by position, so swapping two strings such as bankCardNo and
     * bankCardNoEncry still compiles.
     */
    public LegacyBindcardParam
    (String partnerId, String mobile, String mobileEncry, String smsCode, String realname, String certNo, String certNoEncry, String bankId, String bankCardNo, String bankCardNoEncry, String bankCityId, String fromEpay, String signValue) {
        this.partnerId = partnerId;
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
    }

    public String partnerId;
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
    public String fromEpay;
    public String signValue;

    /**
     * Returns a new HashMap on each call, so edits to it never reach this object, and its key
     * order is unspecified; the key literals must be renamed by hand whenever a field is renamed.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", partnerId);
        params.put("mobile", mobile);
        params.put("mobileEncry", mobileEncry);
        params.put("smsCode", smsCode);
        params.put("realname", realname);
        params.put("certNo", certNo);
        params.put("certNoEncry", certNoEncry);
        params.put("bankId", bankId);
        params.put("bankCardNo", bankCardNo);
        params.put("bankCardNoEncry", bankCardNoEncry);
        params.put("bankCityId", bankCityId);
        params.put("fromEpay", fromEpay);
        params.put("signValue", signValue);
        return params;
    }
}
