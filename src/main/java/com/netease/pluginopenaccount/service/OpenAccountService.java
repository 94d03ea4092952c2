/*
 * Wraps the account-opening HTTP endpoints behind one shared instance that is created lazily. Most
 * methods copy a parameter object's toMap() into a new HashMap and pass it, with a relative
 * endpoint path and the expected response class, to the inherited requestPath, returning the long
 * it yields. queryOpenAccount instead builds an NPMHttpRequest directly, adds login credentials
 * taken from the registered login service, and starts it with startHttpRequest. Results reach
 * callers only through the listener each method receives.
 */
package com.netease.pluginopenaccount.service;

import com.lede.service.LDHttpService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMHttpRequest;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.LegacyBindcardParam;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.http.param.SendSMSMobParam;
import com.netease.pluginopenaccount.http.param.VerifySMSMobParam;
import com.netease.pluginopenaccount.http.response.AccountResponse;
import com.netease.pluginopenaccount.http.response.LegacyBindcardResponse;
import com.netease.pluginopenaccount.http.response.OpenAccountResponse;
import com.netease.pluginopenaccount.http.response.QueryOpenAccountTabInfoResponse;
import com.netease.pluginopenaccount.http.response.QueryPartnerMaintainceResponse;
import com.netease.pluginopenaccount.http.response.SendSMSMobResponse;

import java.util.HashMap;

/**
 * 开户通用服务
 */
public class OpenAccountService extends NPMService {

    private static OpenAccountService instance = null;
    
    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static OpenAccountService getInstance() {
        if (null == instance) {
            instance = new OpenAccountService();
        }

        return instance;
    }

    /**
     * 发送短信验证码短信
     */
    public long sendSMSCode(SendSMSMobParam param, NPMHttpServiceListener<SendSMSMobResponse> listener) {
        // putAll copies the parameter object's entries into a new HashMap, the form that
        // requestPath takes.
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.putAll(param.toMap());
        return requestPath("mobapp/integration/sendSMSMob.do", httpParams, SendSMSMobResponse.class, listener);
    }

    /**
     * 短信验证码校验
     */
    public long verifySMSCode(VerifySMSMobParam param, final NPMHttpServiceListener<NPMServiceResponse> listener) {
        // The reply is parsed as the base NPMServiceResponse, not as a dedicated subclass.
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.putAll(param.toMap());
        return requestPath("mobapp/integration/verifySMSMob.do", httpParams, NPMServiceResponse.class, listener);
    }

    /**
     * 查询开户维护状态
     */
    public long queryPartnerMaintenance(String partnerId, int type, NPMHttpServiceListener<QueryPartnerMaintainceResponse> listener) {
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        // Both values go into the map as given: type is boxed, and a null partnerId is stored as a
        // null entry.
        httpParams.put("partnerId", partnerId);
        httpParams.put("type", type);
        return requestPath("common/integration/queryPartnerMaintaince.do", httpParams, QueryPartnerMaintainceResponse.class, listener);
    }

    /**
     * 开户服务
     */
    public long openAccount(OpenAccountParam param, NPMHttpServiceListener<OpenAccountResponse> listener) {
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.putAll(param.toMap());
        return requestPath("mobapp/trade/account/integration/openAccount.do", httpParams, OpenAccountResponse.class, listener);
    }

    /**
     * 老用户绑定服务
     */
    public long legacyBindCard(LegacyBindcardParam param, NPMHttpServiceListener<LegacyBindcardResponse> listener) {
        HashMap<String, Object> httpParams = new HashMap<String, Object>();
        httpParams.putAll(param.toMap());
        return requestPath("mobapp/trade/account/integration/legacyBindcard.do", httpParams, LegacyBindcardResponse.class, listener);
    }

    /**
     * 查询开户状态
     */
    public long queryOpenAccount(LDHttpService.LDHttpServiceListener<AccountResponse> listener, String partnerIds) {

        // Parameters are added only when a login service is registered and a user is logged in;
        // otherwise the request goes out with no post parameters at all. partnerIds is sent only
        // when Tools.isEmpty rejects it, so for example "" or null adds nothing.
        LoginUserService loginService = PluginServiceRegistry.getLoginUserService();
        NPMHttpRequest request = new NPMHttpRequest(AccountResponse.class, "mobapp/trade/account/integration/queryOpenAccount.do");
        if (loginService != null && loginService.hasUserLogin()) {
            request.addPostParam("login_id", loginService.getLoginId());
            request.addPostParam("login_token", loginService.getLoginToken());
            if (!Tools.isEmpty(partnerIds)) {
                request.addPostParam("partnerIds", partnerIds);
            }
        }

        // This method uses startHttpRequest instead of requestPath, so its listener is an
        // LDHttpServiceListener; it still returns the long that call yields.
        return startHttpRequest(request, listener);
    }

    /**
     * 获取开户Tab信息
     */
    public long queryOpenAccountTabInfo(String partnerId, NPMHttpServiceListener<QueryOpenAccountTabInfoResponse> listener) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The only parameter sent to this endpoint is partnerId.
        param.put("partnerId", partnerId);
        return requestPath("mobapp/trade/account/queryOpenAccountTabInfo.do", param, QueryOpenAccountTabInfoResponse.class, listener);
    }
}
