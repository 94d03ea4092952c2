// Stand-in for the host's basic library: session bean of the signed-in user.
package com.netease.pluginbasiclib.http.model;

public class NPMUser {

    private boolean hasMobileAccountLogin;

    public boolean isHasMobileAccountLogin() {
        return hasMobileAccountLogin;
    }

    public void setHasMobileAccountLogin(boolean hasMobileAccountLogin) {
        this.hasMobileAccountLogin = hasMobileAccountLogin;
    }
}
