/*
 * Drives the photo-upload step of account opening. initUploadLayout picks the partner-specific
 * layout and remembers the partner id, doUploadImage builds the upload address and passes it with
 * the form parameters to the model, and the model answers through onUploadSuccess or onUploadFail.
 * On success the cached account record is marked as uploaded before the view is told. The id
 * remembered by initUploadLayout, not the one passed to doUploadImage, decides which success
 * handler runs.
 */
package com.netease.pluginopenaccount.presenter;

import android.text.TextUtils;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.HhtUploadContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.response.NPMAccounts;
import com.netease.pluginopenaccount.model.UploadPhotoModel;
import com.netease.pluginopenaccount.preference.AccountPreference;

import java.util.Map;

public class UploadPhotoPresenter extends Presenter<HhtUploadContract.View2> implements HhtUploadContract.Callbacks.UploadListener {
    private UploadPhotoModel model;
    private String mPartnerId;

    public UploadPhotoPresenter() {
        model = new UploadPhotoModel();
        model.addCallBack(this);
    }

    /**
     * 上传资料界面
     */
    public void initUploadLayout(String partnerId) {
        if (getView() == null) {
            return;
        }
        // An empty or null id keeps any previously stored id and changes no layout.
        if (!TextUtils.isEmpty(partnerId)) {
            mPartnerId = partnerId;
            switch (partnerId) {
                case "hht":
                    getView().initHhtLayout();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 上传图片
     */
    public void doUploadImage(boolean reUpload, String partnerId, Map<String, Object> params) {
        if (getView() != null) {
            getView().showLoading(PluginServiceRegistry.getContext().getString(R.string.trade_login_uploading));
            StringBuilder url;
            // A re-upload uses a separate endpoint and leaves the partner id out of the query
            // string; for example a first upload for "hht" ends with "&partnerId=hht" after the
            // login id and token.
            if (reUpload) {
                url = new StringBuilder("https://trade.example/interfaces/" + "mobapp/img/integration/reUpload.do");
            } else {
                url = new StringBuilder("https://trade.example/interfaces/" + "mobapp/img/integration/upload.do");
            }
            LoginUserService service = PluginServiceRegistry.getLoginUserService();
            // With no login service registered both values are empty, and the request is still
            // sent with empty login_id and login_token parameters.
            String loginId = service != null ? service.getLoginId() : "";
            String loginToken = service != null ? service.getLoginToken() : "";
            url.append("?login_id=").append(loginId).append("&login_token=").append(loginToken);
            if (!reUpload) {
                url.append("&partnerId=").append(partnerId);
            }
            model.uploadImage(url.toString(), params);
        }
    }

    /**
     * 图片上传成功
     */
    @Override
    public void onUploadSuccess() {
        // Update the cached account's upload status
        NPMAccounts npmAccount = AccountPreference.getInstance().getAccounts();
        // The cache is updated before the view check, so it changes even when the view has already
        // detached.
        npmAccount.setUploadStatus(1);
        npmAccount.setUploadStatus2(1);
        npmAccount.setRealUploadStatus(3);
        AccountPreference.getInstance().saveAccounts(npmAccount);
        if (getView() != null) {
            getView().dismissLoading();
            handlePartnerUploadSuccess();
        }
    }

    @Override
    public void onUploadFail(int code, String errMessage) {
        if (getView() != null) {
            String errorHintText;
            // Only a 401 that carries a non-empty message shows the server's text; for example
            // code 500, or 401 with an empty message, shows the generic upload-failure string.
            if (code == 401 && !TextUtils.isEmpty(errMessage)) {
                errorHintText = errMessage;
            } else {
                errorHintText = PluginServiceRegistry.getContext().getString(R.string.open_account_upload_fail);
            }
            getView().dismissLoading();
            getView().onUploadImageFail(errorHintText);
        }
    }

    /**
     * 资料上传成功
     */
    public void handlePartnerUploadSuccess() {
        // Without an earlier initUploadLayout call the id is empty and no success handler runs,
        // even though loading has already been dismissed.
        if (getView() == null || TextUtils.isEmpty(mPartnerId)) {
            return;
        }
        switch (mPartnerId) {
            case "hht":
                getView().handleHhtUploadSuccess();
                break;
            default:
                break;
        }
    }
}
