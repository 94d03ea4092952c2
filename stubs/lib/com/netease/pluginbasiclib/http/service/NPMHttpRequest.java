// Stand-in for the host's basic library: form POST to a path under the service base URL.
package com.netease.pluginbasiclib.http.service;

import com.lede.ldhttprequest.LDHttpRequest;

public class NPMHttpRequest extends LDHttpRequest {

    static final String BASE_URL = "https://finance.example/interfaces/";

    public NPMHttpRequest(Class<?> responseClass, String relativePath) {
        super(responseClass, BASE_URL + relativePath);
    }
}
