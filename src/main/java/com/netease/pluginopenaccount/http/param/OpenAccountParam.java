/*
 * Holds the open-account request as twelve public string fields, set through the positional
 * constructor or assigned directly; toMap copies their current values into a map keyed by the
 * field names.
 */
package com.netease.pluginopenaccount.http.param;

import java.util.HashMap;
import java.util.Map;

/**
 * 开户请求参数
 */
public class OpenAccountParam {
    public OpenAccountParam() {

    }

    /**
     * Argument order differs from the legacy bind-card class (signValue comes first, and
     * bankCityId comes before bankCardNo), and all twelve are strings, so misordered calls still
     * compile.
     */
    public OpenAccountParam(
        String signValue, String partnerIds, String realname, String certNo, String certNoEncry, String bankId,
        String bankCityId, String bankCardNo, String bankCardNoEncry, String jysPass, String fundPass, String firmId
    ) {
        this.signValue = signValue;
        this.partnerIds = partnerIds;
        this.realname = realname;
        this.certNo = certNo;
        this.certNoEncry = certNoEncry;
        this.bankId = bankId;
        this.bankCityId = bankCityId;
        this.bankCardNo = bankCardNo;
        this.bankCardNoEncry = bankCardNoEncry;
        this.jysPass = jysPass;
        this.fundPass = fundPass;
        this.firmId = firmId;
    }

    public String signValue;
    public String partnerIds;
    public String realname;
    public String certNo;
    public String certNoEncry;
    public String bankId;
    public String bankCityId;
    public String bankCardNo;
    public String bankCardNoEncry;
    public String jysPass;
    public String fundPass;
    public String firmId;

    /**
     * Every field becomes a key even when null, in a new HashMap with unspecified order; the key
     * names are literals, so they must change with any field rename.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("signValue", signValue);
        params.put("partnerIds", partnerIds);
        params.put("realname", realname);
        params.put("certNo", certNo);
        params.put("certNoEncry", certNoEncry);
        params.put("bankId", bankId);
        params.put("bankCityId", bankCityId);
        params.put("bankCardNo", bankCardNo);
        params.put("bankCardNoEncry", bankCardNoEncry);
        params.put("jysPass", jysPass);
        params.put("fundPass", fundPass);
        params.put("firmId", firmId);
        return params;
    }
}
