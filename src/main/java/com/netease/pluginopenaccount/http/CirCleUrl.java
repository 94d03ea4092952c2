/*
 * One constant holds a prefix that getUrl returns; its trailing slash lets a relative path be
 * joined directly.
 */
package com.netease.pluginopenaccount.http;

/**
 * Base URLs of CircleHttpRequest; a relative path is appended to them as is.
 */
public enum CirCleUrl {
    BASE_CIRCLE_URL("https://finance.example/interfaces/");

    private final String url;

    CirCleUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
