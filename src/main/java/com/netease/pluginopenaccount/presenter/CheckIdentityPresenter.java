/*
 * Drives the identity-check step: it picks which layouts the view shows, validates the ID number
 * and photo flags before the user may proceed, and builds the signed-in URL for the photo upload.
 * initUi must run first, because it stores the partner id, the flow value and the helper that the
 * other methods read. Upload results from the model come back through onUploadSuccess and
 * onUploadFail, which save the status and update the view.
 */
package com.netease.pluginopenaccount.presenter;

import android.text.TextUtils;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.UploadContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.response.NPMAccounts;
import com.netease.pluginopenaccount.model.CheckIdentityModel;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.utils.IdCardUtils;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;

import java.util.Map;

public class CheckIdentityPresenter extends Presenter<UploadContract.View2> implements UploadContract.Callbacks.UploadListener {

    private CheckIdentityModel model = new CheckIdentityModel();
    private OpenAccountHelper mOpenAccountDataUtil;
    private String mCurrentPartnerId;
    /**
     * Flow selector set by initUi. A value of 0 runs the partner-specific ID checks and 1 only
     * requires both photos. With any other value checkValidation passes and handleNextStep does
     * nothing.
     */
    private int mAiming;

    public CheckIdentityPresenter() {
        super();
        // Registering here routes the model's upload results to onUploadSuccess and onUploadFail.
        model.addCallBack(this);
    }

    public void initUi(String partnerId, int aim) {
        mOpenAccountDataUtil = OpenAccountHelper.getInstance();
        mCurrentPartnerId = partnerId;
        mAiming = aim;
        if (null != getView()) {
            switch (mAiming) {
                case 0:
                    getView().initCommonOpenAccountLayout();
                    // Switching on a String needs a non-null partner id. An id not listed here
                    // gets only the common layout.
                    switch (mCurrentPartnerId){
                        case "njs":
                            getView().initNjsLayout();
                            break;
                        case "sge":
                            getView().initSgeLayout();
                            break;
                        case "pmec":
                            getView().initPmecLayout();
                            break;
                        case "hht":
                            getView().initHhtLayout();
                            break;
                    }
                    break;
                case 1:
                    getView().initUploadLayout();
                    break;
            }
        }
    }


    /**
     * Nothing happens unless validation passes and a view is attached. In flow 0, "sge" and "pmec"
     * go to upload only when the data map has entries; an empty map, or any other partner, goes
     * straight to card binding. Example: "sge" with an empty map calls goToBindCard.
     */
    public void handleNextStep(String certNo, boolean front,boolean back, Map<String, Object> mDataMap) {
        if (checkValidation(certNo, front, back) && getView() != null) {
            switch (mAiming) {
                case 0:
                    if (needCheckPhotoStatus() && !(mDataMap.isEmpty())) {
                        getView().uploadImage();
                    } else {
                        getView().goToBindCard();
                    }
                    break;
                case 1:
                    getView().uploadImage();
                    break;
            }
        }
    }

    private boolean needCheckPhotoStatus() {
        return "sge".equals(mCurrentPartnerId)
                || "pmec".equals(mCurrentPartnerId);
    }

    /**
     * In flow 0 the ID checks run only when the helper holds no stored cert number. Age bounds
     * differ by partner: "pmec" accepts 18 to 59 and "hht" accepts 18 to 65. So an age of 60 fails
     * for "pmec" but passes for "hht".
     */
    private boolean checkValidation(String certNo, boolean front,boolean back) {
        if(mAiming == 0) {
            // mOpenAccountDataUtil is set only by initUi, so that call has to come first.
            if (TextUtils.isEmpty(mOpenAccountDataUtil.getCertNo()) && getView() != null) {
                if (!IdCardUtils.isValidIdCard(certNo)) {
                    getView().showCustomerDialog(R.string.open_account_cert_invalidate);
                    return false;
                }else{
                    switch (mCurrentPartnerId){
                        case "pmec":
                            if (IdCardUtils.getAge(certNo) < 18) {
                                getView().showCustomerDialog(R.string.open_account_age_low_18);
                                return false;
                            }else if (IdCardUtils.getAge(certNo) >= 60){
                                getView().showCustomerDialog(R.string.open_account_age_large_59);
                                return false;
                            }
                        break;
                        case "hht":
                            if (IdCardUtils.getAge(certNo) < 18) {
                                getView().showCustomerDialog(R.string.open_account_age_low_18);
                                return false;
                            }else if (IdCardUtils.getAge(certNo) >= 66){
                                getView().showCustomerDialog(R.string.open_account_age_large_65);
                                return false;
                            }
                            break;
                    }
                }
            }
        }else if(mAiming ==1 && (!front || !back)){
                if (getView() != null) {
                    getView().showToast(R.string.open_account_please_submit_after_upload);
                }
                return false;
        }

        return true;
    }



    /**
     * "njs", "hht" and flow 1 need only a non-empty name and cert number; every other case also
     * needs both photo flags. Example: "sge" in flow 0 with both fields filled but back false
     * returns false.
     */
    public boolean checkNextClickable(String name, String certNo,boolean front,boolean back) {
        boolean isClickable;
        boolean hasNameAndCertNo;
        hasNameAndCertNo = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(certNo);
        if(("njs").equals(mCurrentPartnerId) || ("hht").equals(mCurrentPartnerId) || mAiming == 1){
            isClickable = hasNameAndCertNo;
        }else{
            isClickable = hasNameAndCertNo && front && back;
        }
        return isClickable;
    }
    /**
     * The loading indicator shown here stays up until a model callback dismisses it. Login id and
     * token become empty strings when no login service is registered.
     */
    public void doUploadImage(boolean isReUpload, String partnerId, Map<String, Object> dataMap) {
        if (getView() != null) {
            getView().showLoading(PluginServiceRegistry.getContext().getString(R.string.trade_login_uploading));
            StringBuilder urlBuilder;
            if (isReUpload) {
                urlBuilder = new StringBuilder("https://api.example/interfaces/");
                urlBuilder.append("mobapp/img/integration/reUpload.do");
            } else {
                urlBuilder = new StringBuilder("https://api.example/interfaces/");
                urlBuilder.append("mobapp/img/integration/upload.do");
            }
            LoginUserService user = PluginServiceRegistry.getLoginUserService();
            String loginId = user != null ? user.getLoginId() : "";
            String loginToken = user != null ? user.getLoginToken() : "";
            urlBuilder.append("?login_id=").append(loginId).append("&login_token=").append(loginToken);

            // partnerId is only sent on the first upload
            if(!isReUpload){
                urlBuilder.append("&partnerId=").append(partnerId);
            }
            model.uploadImage(urlBuilder.toString(), dataMap);
        }


    }

    @Override
    public void onUploadSuccess() {
        // Both upload status fields are set to 1 and saved even when no view is attached.
        NPMAccounts accounts = AccountPreference.getInstance().getAccounts();
        accounts.setUploadStatus(1);
        accounts.setUploadStatus2(1);
        AccountPreference.getInstance().saveAccounts(accounts);
        if (getView() != null) {
            getView().dismissLoading();
            getView().onUploadImageSuccess();
        }
    }

    @Override
    public void onUploadFail(int code, String msg) {
        if (getView() != null) {
            String desc;
            // Only a 401 with a non-empty message shows the server's text; any other failure shows
            // the generic upload-failure string.
            if(code == 401 && !TextUtils.isEmpty(msg)){
                desc = msg;
            }else{
                desc = PluginServiceRegistry.getContext().getString(R.string.open_account_upload_fail);
            }
            getView().dismissLoading();
            getView().onUploadImageFail(desc);
        }
    }


}
