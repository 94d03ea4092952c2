// Stand-in for the host's basic library: JSON envelope {retCode, errorDesc, resultDesc} of the okhttp calls.
package com.netease.pluginbasiclib.http.response;

import org.codehaus.jackson.annotate.JsonIgnore;

public class PMBasicResponse implements BaseResponse {

    private int retCode;
    private String errorDesc;
    private String resultDesc;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @JsonIgnore
    public boolean isSuccess() {
        return retCode == 200;
    }
}
