// Stand-in for the host's basic library: unique trace ids for requests.
package com.netease.pluginbasiclib.http.service;

import java.util.UUID;

public class NPMTimestamp {

    public static String getTraceNo() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
