/*
 * Uploads identity-verification files and turns the result into a dialog or a login redirect.
 * doUploadVerifyFiles builds a URL in which the login token and partner id are AES-encrypted into
 * one parameter. It then appends device and app parameters from getCommonParamString and passes
 * the URL and the file map to the model. The outcome comes back through onUploadSuccess or
 * onUploadFail, and both hide the loading indicator.
 */
package com.netease.pluginopenaccount.presenter;

import android.content.Context;
import android.support.annotation.StringRes;

import com.lede.ldhttprequest.LDHttpRequest;
import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.context.NPMRepository;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.model.NPMUser;
import com.netease.pluginbasiclib.http.service.NPMTimestamp;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.TradeLoginContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.model.IdentityVerifyModel;

import java.util.HashMap;
import java.util.Map;

public class IdentityVerifyPresenter extends Presenter<TradeLoginContract.View2> implements TradeLoginContract.Callbacks.UploadListener {

    private IdentityVerifyModel model = new IdentityVerifyModel();

    public IdentityVerifyPresenter() {
        model.addCallBack(this);
    }

    public void doUploadVerifyFiles(String partnerId, Map<String, Object> dataMap) {
        if (getView() != null) {
            getView().showLoading();
            StringBuilder urlBuilder = new StringBuilder("https://api.example/interfaces/");
            urlBuilder.append("mobapp/trade/card/uploadFiles.do");
            LoginUserService user = PluginServiceRegistry.getLoginUserService();
            String loginId = user != null ? user.getLoginId() : "";
            String loginToken = user != null ? user.getLoginToken() : "";
            urlBuilder.append("?login_id=").append(loginId);
            // token and partner id travel AES-encrypted in the "params" query parameter
            String strParam = "login_token=" + loginToken + "&partnerId=" + partnerId;
            // The key is looked up with the URL built so far, including login_id. That is why this
            // lookup comes before params and the common parameters are appended.
            String key = KeyManager.getInstance().getEncryptionKey(urlBuilder.toString());
            String params = "";
            try {
                // The hex key is decoded to bytes, the UTF-8 string is AES-encrypted with it, and
                // the result is hex-encoded. If any step throws, params stays empty and the
                // request is still sent.
                params = LDDigestService.base16Encode(LDCryptService.AESEncrypt(LDDigestService.base16Decode(key), strParam.getBytes("utf-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            urlBuilder.append("&params=").append(params);
            urlBuilder.append("&").append(getCommonParamString());

            model.uploadVerifyFiles(urlBuilder.toString(), dataMap);
        }
    }

    /**
     * Gathers fixed values, device details, versions and a fresh trace number, then serializes
     * them with LDHttpRequest.params2String. isYdAcc is added only when the stored session user
     * has a mobile account login. HashMap gives no fixed parameter order.
     */
    private String getCommonParamString() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("apiLevel", "17");
        map.put("channel", NPMRepository.getChannel());
        map.put("mobile_os_type", "ANDROID");
        map.put("versionCode", NPMRepository.getVersionCode());
        map.put("deviceType", NPMRepository.getMobileType());
        map.put("productVersion", NPMRepository.getVersion());
        map.put("systemName", NPMRepository.getDeviceInfo().getModelVersion());
        map.put("systemVersion", NPMRepository.getDeviceInfo().getRealseVersion());
        map.put("uniqueId", NPMRepository.getDeviceInfo().getDeviceId());
        map.put("userAgent", NPMRepository.getUserAgent());
        map.put("product", NPMRepository.getPushProductId());
        map.put("traceNo", NPMTimestamp.getTraceNo());
        map.put("jysId", "hht");

        NPMUser user = BasiclibPreference.getInstance().getSession();
        if (user != null && user.isHasMobileAccountLogin()) {
            map.put("isYdAcc", "1");
        }
        return LDHttpRequest.params2String(map);
    }

    @Override
    public void onUploadSuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showSuccessDialog(getString(R.string.upload_files_success));
        }
    }

    @Override
    public void onUploadFail(int code, String msg) {
        if (getView() != null) {
            getView().hideLoading();
            // Code 436 calls goToTradeLogin and 411 calls goToUrsLogin. Every other code shows the
            // failure message in an error dialog.
            if (code == 436) {
                getView().goToTradeLogin();
            } else if (code == 411) {
                getView().goToUrsLogin();
            }else {
                getView().showErrDialog(msg);
            }
        }
    }

    /**
     * Resolves a string resource through the plugin context held by PluginServiceRegistry.
     */
    private String getString(@StringRes int resId){
        Context context = PluginServiceRegistry.getContext();
        return context.getString(resId);
    }


}
