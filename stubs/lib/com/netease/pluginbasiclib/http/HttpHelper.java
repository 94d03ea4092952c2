// Stand-in for the host's basic library: turns a RequestBuilder into an okhttp call on the shared client.
package com.netease.pluginbasiclib.http;

import com.lede.service.LDHttpService;
import com.netease.pluginbasiclib.common.context.NPMRepository;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public Call newCall(RequestBuilder requestBuilder) {
        HttpUrl.Builder url = HttpUrl.parse(requestBuilder.getPath()).newBuilder();
        requestBuilder.get(url);
        Request.Builder request = new Request.Builder().url(url.build()).header("User-Agent", NPMRepository.getUserAgent());
        RequestBody body = requestBuilder.post();
        if (body != null) {
            request.post(body);
        }
        return LDHttpService.CLIENT.newCall(request.build());
    }
}
