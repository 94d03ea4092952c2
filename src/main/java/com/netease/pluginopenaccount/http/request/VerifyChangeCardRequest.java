/*
 * Confirms a card change at verifyChangeCard.do with the SMS code and the partner id. It also
 * sends changeType "1", the same value ChangeCardSignRequest sends when it starts the change. post
 * reads the login token from PluginServiceRegistry when it is called, builds a String map, and
 * passes it to the inherited addEncryptedParam. getPath and post check the static
 * $ledeIncementalChange hook first.
 */
package com.netease.pluginopenaccount.http.request;

import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.EncryptRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class VerifyChangeCardRequest extends EncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mPartnerId; // 业务方
    private String mSmsCode; //验证码


    private static final String TYPE_WITH_HOLD_GOODS = "1";

    public VerifyChangeCardRequest(String partnerId,
                                   String smsCode) {
        mPartnerId = partnerId;
        mSmsCode = smsCode;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        return "https://finance.example/interfaces/mobapp/trade/card/verifyChangeCard.do";
    }

    @Override
    public RequestBody post() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this, -1949667321, new Object[0]);
        }

        Map<String, String> entity = new HashMap<String, String>();
        LoginUserService userService = PluginServiceRegistry.getLoginUserService();
        // A missing service gives "", and the next line turns a null or empty token into "", so
        // login_token is never null.
        String loginToken = userService != null ? userService.getLoginToken() : "";
        entity.put("login_token", TextUtils.isEmpty(loginToken) ? "" : loginToken);
        entity.put("partnerId", mPartnerId);
        entity.put("smsCode", mSmsCode);
        // Must match the changeType used in ChangeCardSignRequest for the same change.
        entity.put("changeType", TYPE_WITH_HOLD_GOODS);

        return addEncryptedParam(entity).build();
    }

    // Lets a hot patch call the superclass implementation of post().
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the post id reaches super.post(); other ids return null.
        return methodId == -1949667321 ? super.post() : null;
    }
}
