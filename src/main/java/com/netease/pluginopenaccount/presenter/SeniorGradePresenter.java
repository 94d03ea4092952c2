/*
 * Runs the request to upgrade an account to the senior grade. upgradeAccount shows a loading
 * message and hands the partner id to the model, which reports back through the three listener
 * methods. Each callback first dismisses the loading indicator and then passes the outcome to the
 * view: the success screen, the fund-shortage handler with its code and message, or an error
 * message.
 */
package com.netease.pluginopenaccount.presenter;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.UpgradeContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.model.SeniorGradeModel;

public class SeniorGradePresenter extends Presenter<UpgradeContract.View2> implements UpgradeContract.Callbacks.UpgradeListener{
    private SeniorGradeModel model;

    /**
     * Registers this presenter as the model's callback, so the model's results come back into the
     * listener methods below.
     */
    public SeniorGradePresenter() {
        model = new SeniorGradeModel();
        model.addCallBack(this);
    }


    /**
     * 申请高级用户
     */
    public void upgradeAccount(String partnerId) {
        if (getView() != null) {
            getView().showLoading(PluginServiceRegistry.getContext().getString(R.string.trade_login_uploading));
            model.upgradeAccount(partnerId);
        }
    }

    @Override
    public void upgradeAccountFundShortage(int code, String message) {
        if (getView() != null) {
            getView().dismissLoading();
            getView().handleUpgradeAccountFundShortage(code, message);
        }
    }

    @Override
    public void upgradeSuccess(String resultDesc) {
        if (getView() != null) {
            getView().dismissLoading();
            getView().handleUpgradeRequestSuccess();
        }
    }

    @Override
    public void upgradeFail(int code, String errorMessage) {
        if (getView() != null) {
            getView().dismissLoading();
            getView().showError(errorMessage);
        }
    }

}
