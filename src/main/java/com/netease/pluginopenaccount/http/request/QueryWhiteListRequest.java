/*
 * Queries queryWhiteList for a partner and sends the current login with it. post looks up the
 * LoginUserService through PluginServiceRegistry at call time, not in the constructor, so it reads
 * the login state at the moment the body is built. It then builds a plain form body with login_id,
 * login_token and partnerId. getPath and post consult the static $ledeIncementalChange hook first.
 */
package com.netease.pluginopenaccount.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class QueryWhiteListRequest extends RequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mPartnerId;

    public QueryWhiteListRequest(String partnerId) {
        mPartnerId = partnerId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        return "https://finance.example/interfaces/mobapp/account/queryWhiteList";
    }

    @Override
    public RequestBody post() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this, -1949667321, new Object[0]);
        }

        LoginUserService service = PluginServiceRegistry.getLoginUserService();
        // With no registered service, both login values become "" so the form still carries the
        // keys; a service that returns null values is not guarded here.
        String loginId = service == null ? "" : service.getLoginId();
        String loginToken = service == null ? "" : service.getLoginToken();


        FormBody.Builder builder = new FormBody.Builder();
        // Form fields are encoded in the order they are added: login_id, then login_token, then
        // partnerId.
        builder.add("login_id", loginId)
                .add("login_token", loginToken)
                .add("partnerId", mPartnerId);

        return builder.build();
    }

    // Lets a hot patch call the superclass implementation of post().
    public Object _access$super(Object target, int methodId, Object[] args) {
        return methodId == -1949667321 ? super.post() : null;
    }


}
