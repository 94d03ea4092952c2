// Stand-in for the host's network library: a form POST request and its JSON response class.
package com.lede.ldhttprequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class LDHttpRequest {

    private final Class<?> responseClass;
    private final String url;
    private final Map<String, String> postParams = new LinkedHashMap<>();

    public LDHttpRequest(Class<?> responseClass, String url) {
        this.responseClass = responseClass;
        this.url = url;
    }

    public void addPostParam(String key, String value) {
        postParams.put(key, value == null ? "" : value);
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public Request toRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    public static String params2String(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                String value = entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8");
                text.append(entry.getKey()).append('=').append(value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }
}
