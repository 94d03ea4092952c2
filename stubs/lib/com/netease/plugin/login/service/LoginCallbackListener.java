// Stand-in for the host's sign-in callback; result 1 means signed in.
package com.netease.plugin.login.service;

public interface LoginCallbackListener {
    void callback(int result);
}
