/*
 * Requests commodity information for a partner from queryCommodityInfo. It extends the plain
 * RequestBuilder, not EncryptRequestBuilder, so post sends an ordinary form body with one
 * partnerId field and does not call addEncryptedParam. getPath and post check the static
 * $ledeIncementalChange hook first.
 */
package com.netease.pluginopenaccount.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.RequestBuilder;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class QueryCommodityInfoRequest extends RequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mPartnerId; // 业务方

    public QueryCommodityInfoRequest(String partnerId) {
        mPartnerId = partnerId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        return "https://finance.example/interfaces/common/queryCommodityInfo";
    }

    @Override
    public RequestBody post() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this, -1949667321, new Object[0]);
        }

        FormBody.Builder builder = new FormBody.Builder();

        // OkHttp's FormBody.Builder.add rejects a null value, so a null partner id makes this call
        // throw.
        builder.add("partnerId", mPartnerId);

        return builder.build();
    }

    // Lets a hot patch call the superclass implementation of post().
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Returns super.post() only for the post id; any other id gives null.
        return methodId == -1949667321 ? super.post() : null;
    }


}
