// Stand-in for the host's stored exchange (partner) account bean. JSON keys are the field names.
package com.netease.evvilix.publicservice;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;

@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class NPMExchangeAccount {
    private String partnerId;
    private String partnerName;
    private String partnerDesc;
    private String firmId;
    private String bankId;
    private String realname;
    private String certNo;
    private String certNoEncry;
    private String bankCardNo;
    private String bankCardNoEncry;
    private String mobile;
    private String mobileEncry;
    private int status = -999;
    private int epayFlag;
    private int uploadStatus;
    private int errorCode;
    private String errorMsg;
    private int bankCityId;
    private String bankCity;
    private String bankCityProvince;
    private String bankName;
    private String bankLogoUrl;
    private String inOutMoneyLimit;
    private String inMoneyTime;
    private String OutMoneyTime;
    private int vipFlag;
    private int openTradeFlag;
    private int paymentStatus = -2;
    private String paymentMsg;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPartnerDesc() {
        return partnerDesc;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getRealname() {
        return realname;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertNoEncry() {
        return certNoEncry;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardNoEncry() {
        return bankCardNoEncry;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileEncry() {
        return mobileEncry;
    }

    public int getStatus() {
        return status;
    }

    public int getEpayFlag() {
        return epayFlag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getBankCityId() {
        return bankCityId;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentMsg() {
        return paymentMsg;
    }
}
