// Stand-in for the host's basic library: holds the signed-in user's session bean (set by the host).
package com.netease.pluginbasiclib.common.preference;

import com.netease.pluginbasiclib.http.model.NPMUser;

public class BasiclibPreference {

    private static final BasiclibPreference INSTANCE = new BasiclibPreference();

    private volatile NPMUser session;

    public static BasiclibPreference getInstance() {
        return INSTANCE;
    }

    public NPMUser getSession() {
        return session;
    }

    public void setSession(NPMUser user) {
        session = user;
    }
}
