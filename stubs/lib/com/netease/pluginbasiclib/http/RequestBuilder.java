// Stand-in for the host's basic library: describes one okhttp request (URL, query hook, optional body).
package com.netease.pluginbasiclib.http;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class RequestBuilder {

    public abstract String getPath();

    public void get(HttpUrl.Builder builder) {
    }

    public RequestBody post() {
        return null;
    }
}
