// Stand-in for the host's login service: the signed-in user and the sign-in screen.
package com.netease.plugin.login.service;

public interface LoginUserService {
    String getLoginId();

    String getLoginToken();

    boolean hasUserLogin();

    void launchLogin();

    void launchLogin(LoginCallbackListener listener);

    NPMUser getUser();
}
