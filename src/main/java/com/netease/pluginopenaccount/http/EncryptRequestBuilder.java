/*
 * Adds two request-building steps to RequestBuilder. get appends a jysId query parameter obtained
 * from the trade partner service. addEncryptedParam builds a form body with a plain login_id field
 * and a params field that holds the map plus the login token, AES-encrypted and base16-encoded.
 * The key comes from KeyManager by getPath(), so each subclass's path selects its key. Each method
 * first yields to the static $ledeIncementalChange when isNeedPatch returns true for its id.
 */
package com.netease.pluginopenaccount.http;

import android.text.TextUtils;

import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.RequestBuilder;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public abstract class EncryptRequestBuilder extends RequestBuilder {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * 支持jysId的请求在此设置交易商id
     */
    public void get(HttpUrl.Builder urlBuilder) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -244459514, new Object[] { urlBuilder })) {
                ledeIncementalChange.accessDispatch(this, -244459514, new Object[] { urlBuilder });
                return;
            }
        }
        // getJysId runs twice here, so the partner service is asked once for the check and again
        // for the value that is added.
        if (!Tools.isEmpty(getJysId())) {
            urlBuilder.addQueryParameter("jysId", getJysId());
        }
    }

    /**
     * 获取交易商id
     */
    private String getJysId() {

        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, 1046401808, new Object[0])) {
                return (java.lang.String) ledeIncementalChange.accessDispatch(this, 1046401808, new Object[0]);
            }
        }
        ;
        // The "hht" fallback applies only when the registry returns no service. Whatever a present
        // service returns is passed back as is.
        NPMTradePartnerService service = PluginServiceRegistry.getTradePartnerService();
        String partnerId = "hht";
        if (service != null) {
            return service.getCurrentPartnerId();
        }
        return partnerId;

    }

    /**
     * AES加密加密交易接口的参数
     *
     * @param map 参数map
     */
    public FormBody.Builder addEncryptedParam(Map<String, String> map) {
        if ($ledeIncementalChange != null && ($ledeIncementalChange instanceof LedeIncementalChange)) {
            LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
            if (ledeIncementalChange.isNeedPatch(this, -1289042892, new Object[] { map })) {
                return (okhttp3.FormBody.Builder) ledeIncementalChange.accessDispatch(this, -1289042892, new Object[] { map });
            }
        }
        ;
        LoginUserService loginUserService = PluginServiceRegistry.getLoginUserService();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // With no login service, or with a null or empty login id, login_id is sent as an empty
        // string.
        String loginId = loginUserService != null ? loginUserService.getLoginId() : "";
        formBodyBuilder.add("login_id", TextUtils.isEmpty(loginId) ? "" : loginId);
        // The login token travels only inside the encrypted params, appended with "&" after the
        // string params2String builds from the map. Without a login service it is empty, which
        // leaves "login_token=" at the end.
        String loginToken = loginUserService != null ? loginUserService.getLoginToken() : "";
        String params = LDHttpRequest.params2String(map);
        params = params + "&" + "login_token" + "=" + loginToken;
        // The key is base16 text that is decoded to raw bytes before AES. The plaintext is the
        // UTF-8 bytes of params.
        String key = KeyManager.getInstance().getEncryptionKey(getPath());
        String encryptedParams = "";
        // If decoding or encryption throws, the stack trace is printed and params is sent as an
        // empty string; the caller gets no error.
        try {
            encryptedParams = LDDigestService.base16Encode(
                    LDCryptService.AESEncrypt(LDDigestService.base16Decode(key), params.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        formBodyBuilder.add("params", encryptedParams);
        return formBodyBuilder;
    }

}
