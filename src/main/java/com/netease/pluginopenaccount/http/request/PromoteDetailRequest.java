/*
 * Builds the request for promoteDetail.do for the given partner. getPath returns the fixed URL.
 * post wraps the partner id in a String map, runs it through the inherited addEncryptedParam, and
 * builds the body. Each method can be diverted by the static $ledeIncementalChange hook, and
 * _access$super maps only the post id back to super.post().
 */
package com.netease.pluginopenaccount.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginopenaccount.http.EncryptRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PromoteDetailRequest extends EncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mPartnerId;

    public PromoteDetailRequest(String partnerId) {
        mPartnerId = partnerId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        return "https://finance.example/interfaces/mobapp/trade/promoteDetail.do";
    }

    @Override
    public RequestBody post() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this, -1949667321, new Object[0]);
        }

        Map<String, String> entity = new HashMap<String, String>();

        // The body has just this key, set even when the partner id is null.
        entity.put("partnerId", mPartnerId);

        return addEncryptedParam(entity).build();
    }

    // Lets a hot patch call the superclass implementation of post().
    public Object _access$super(Object target, int methodId, Object[] args) {
        return methodId == -1949667321 ? super.post() : null;
    }
}
