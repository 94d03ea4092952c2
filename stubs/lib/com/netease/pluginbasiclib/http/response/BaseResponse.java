// Stand-in for the host's basic library: common type of the JSON response envelopes (bound of JsonCallback).
package com.netease.pluginbasiclib.http.response;

public interface BaseResponse {
}
