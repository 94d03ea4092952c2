/*
 * Sends a senior-account upgrade request and routes its result to the view according to the
 * partner id given with the request. upgradeAccount records that id before anything else, and each
 * callback reads it, so a request must be made before any result arrives. Only "hht" results reach
 * the view's handlers; for any other id the callbacks just dismiss the loading indicator.
 */
package com.netease.pluginopenaccount.presenter;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.HhtUpgradeContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.model.SubmitSeniorAccountApplyModel;

public class SubmitSeniorAccountApplyPresenter extends Presenter<HhtUpgradeContract.View2> implements HhtUpgradeContract.Callbacks.HhtUpgradeListener {

    private SubmitSeniorAccountApplyModel mModel;
    private String mPartnerId;


    public SubmitSeniorAccountApplyPresenter() {
        mModel = new SubmitSeniorAccountApplyModel();
        mModel.addCallBack(this);
    }


    /**
     * 申请高级用户
     */
    public void upgradeAccount(String partnerId) {
        // Stored even when no view is attached, so a later callback still sees the id from the
        // most recent call.
        mPartnerId = partnerId;

        if (getView() != null) {
            getView().showLoading(PluginServiceRegistry.getContext().getString(R.string.trade_login_uploading));
            mModel.upgradeAccount(mPartnerId);
        }

    }

    @Override
    public void onUpgradeAccountSuccess() {
        if (getView() != null) {
            getView().dismissLoading();
            // For an id such as "sge" this falls to default, so the user only sees the loading
            // indicator close.
            switch (mPartnerId) {
                case "hht":
                    getView().handleHhtUpgradeSuccess();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHandleUpgradeAccountFundShortage(int code, String message) {
        if (getView() != null) {
            getView().dismissLoading();
            switch (mPartnerId) {
                case "hht":
                    getView().handleUpgradeAccountFundShortage(code, message);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUpgradeAccountFail(int code, String errorMessage) {
        if (getView() != null) {
            getView().dismissLoading();
            switch (mPartnerId) {
                case "hht":
                    getView().handleHhtUpgradeFail(code, errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

}
