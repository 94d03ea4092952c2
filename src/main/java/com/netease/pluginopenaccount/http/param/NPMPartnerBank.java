/*
 * Plain bean for one bank: its id, name, logo URL, an integer requireCity value and a
 * BankSupportPartner object, exposed only through getter and setter pairs declared before the
 * fields.
 */
package com.netease.pluginopenaccount.http.param;

public class NPMPartnerBank {

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getRequireCity() {
        return requireCity;
    }

    public void setRequireCity(int requireCity) {
        this.requireCity = requireCity;
    }

    public BankSupportPartner getSupportPartners() {
        return supportPartners;
    }

    public void setSupportPartners(BankSupportPartner supportPartners) {
        this.supportPartners = supportPartners;
    }

    private String bankId;
    private String bankName;
    private String logoUrl;
    /**
     * requireCity is an int rather than a boolean, so callers compare its number; it stays 0 until
     * set.
     */
    private int requireCity;
    private BankSupportPartner supportPartners;
}
