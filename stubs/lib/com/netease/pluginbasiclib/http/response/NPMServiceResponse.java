// Stand-in for the host's basic library: JSON envelope {retCode, retDesc} of the service calls.
package com.netease.pluginbasiclib.http.response;

import org.codehaus.jackson.annotate.JsonIgnore;

public class NPMServiceResponse implements BaseResponse {

    private int retCode;
    private String retDesc;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    @JsonIgnore
    public boolean isSuccess() {
        return retCode == 200;
    }
}
