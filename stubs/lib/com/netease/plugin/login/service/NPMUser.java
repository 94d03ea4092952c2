// Stand-in for the host login service's user record.
package com.netease.plugin.login.service;

public class NPMUser {
    private final String avatarUrl;

    public NPMUser(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
