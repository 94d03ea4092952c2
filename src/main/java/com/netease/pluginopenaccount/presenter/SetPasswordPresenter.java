/*
 * Validates the trade and fund passwords chosen during account opening and submits the account
 * details. The partner id set by initPartnerId selects the trade-password rule, so it must be set
 * before checkTradePwd or checkPwdValidation runs. Each check returns a localized error message,
 * or null when the input passes, and checkPwdValidation chains them and shows the first failure on
 * the view. Submission shows a loading message and hands the parameter object to the model, whose
 * callbacks dismiss loading and report success or failure to the view.
 */
package com.netease.pluginopenaccount.presenter;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.AccountSubmitContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.model.SetPasswordModel;

public class SetPasswordPresenter extends Presenter<AccountSubmitContract.View2> implements AccountSubmitContract.Callbacks.SubmitListener {
    private SetPasswordModel model;
    private String mPartnerId;

    /**
     * Registers this presenter with the model so that submitAccountInfo results return through
     * onSubmitSuccess and onSubmitFail.
     */
    public SetPasswordPresenter() {
        model = new SetPasswordModel();
        model.addCallBack(this);
    }

    public void initPartnerId(String partnerId) {
        mPartnerId = partnerId;
    }

    /**
     * Without an attached view nothing is submitted and no loading is shown.
     */
    public void doSubmitAccountInfo(OpenAccountParam openAccountParam) {
        if (getView() != null) {
            getView().showLoading(getString(R.string.commit_info_loading));
            model.submitAccountInfo(openAccountParam);
        }
    }

    /**
     * 上传资料成功
     */
    @Override
    public void onSubmitSuccess() {
        if (getView() != null) {
            getView().dismissLoading();
            getView().onAccountSubmitSuccess();
        }
    }

    /**
     * 上传资料失败
     */
    @Override
    public void onSubmitFail(int code, String errMessage) {
        if (getView() != null) {
            getView().dismissLoading();
            getView().onAccountSubmitFail(code, errMessage);
        }
    }

    /**
     * 校验交易密码
     */
    public String checkTradePwd(String tradePwd) {
        // Returns the error message to show, or null when the password passes. Only "pmec" uses
        // the 8 to 10 character rule; "sge", "njs" and "hht" use the common rule.
        if ("pmec".equals(mPartnerId)) {
            return checkPmecTradePwd(tradePwd);
        } else if ("sge".equals(mPartnerId) || "njs".equals(mPartnerId)
                || "hht".equals(mPartnerId)) {
            return checkCommonTradePwd(tradePwd);
        }
        // Any other partner id, including null, gets no trade-password rule, so every input passes
        // here.
        return null;
    }

    /**
     * 校验资金密码
     */
    public String checkFundPwd(String fundPwd) {
        String errorHintText;
        // Checks run in order and the first failing one picks the message; for example "12a456"
        // has six characters but fails the digits-only test, and both of these first checks share
        // one message.
        if (fundPwd.length() != 6) {
            errorHintText = getString(R.string.open_sge_setpsd_fund_length_invalidate);
        } else if (!fundPwd.matches("[0-9]*")) {
            errorHintText = getString(R.string.open_sge_setpsd_fund_length_invalidate);
        } else if (Tools.isContinusDig(fundPwd)) {
            errorHintText = getString(R.string.input_invali_line6_fund);
        } else if (Tools.isConitnusDigFor3(fundPwd)) {
            errorHintText = getString(R.string.input_invali_same3_fund);
        } else {
            errorHintText = null;
        }
        return errorHintText;
    }

    /**
     * 校验交易密码和资金密码
     */
    public boolean checkPwdValidation(String tradePwd, String fundPwd) {
        // Stays true when no view is attached, and in that case no check runs at all.
        boolean result = true;
        if (getView() != null) {
            if (!TextUtils.isEmpty(checkTradePwd(tradePwd))) {
                getView().showError(checkTradePwd(tradePwd));
                result = false;
            } else if (!TextUtils.isEmpty(checkFundPwd(fundPwd))) {
                getView().showError(checkFundPwd(fundPwd));
                result = false;
            } else if (tradePwd.equals(fundPwd)) {
                getView().showError(getString(R.string.open_account_trade_fund_same));
                result = false;
            }
        }
        return result;
    }

    /**
     * 贵金属交易密码校验（8-10位，包含字母、数字）
     */
    private String checkPmecTradePwd(String tradePwd) {
        String errorHintText;
        // Accepts 8 to 10 ASCII letters or digits with at least one of each; for example
        // "abc12345" passes, "abc123" fails on length and "12345678" fails as digits only, all
        // with the same message.
        if (tradePwd.length() < 8 || tradePwd.length() > 10) {
            errorHintText = getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (!tradePwd.matches("[0-9A-Za-z]*")) {
            errorHintText = getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (tradePwd.matches("[0-9]*")) {
            errorHintText = getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else if (tradePwd.matches("[A-Za-z]*")) {
            errorHintText = getString(R.string.open_pmec_trade_pwd_length_type_invalidate);
        } else {
            errorHintText = null;
        }
        return errorHintText;
    }

    /**
     * 交易密码校验（6-10位，包含字母、数字）
     */
    private String checkCommonTradePwd(String tradePwd) {
        String errorHintText;
        // Same order as the pmec rule but with a 6 to 10 length and separate length and type
        // messages; for example "abc12" gets the length message, "123456" the type message, and
        // "abc123" passes.
        if (tradePwd.length() < 6 || tradePwd.length() > 10) {
            errorHintText = getString(R.string.open_sge_setpsd_trade_length_invalidate);
        } else if (!tradePwd.matches("[0-9A-Za-z]*")) {
            errorHintText = getString(R.string.open_sge_setpsd_trade_type_invalidate);
        } else if (tradePwd.matches("[0-9]*")) {
            errorHintText = getString(R.string.open_sge_setpsd_trade_type_invalidate);
        } else if (tradePwd.matches("[A-Za-z]*")) {
            errorHintText = getString(R.string.open_sge_setpsd_trade_type_invalidate);
        } else {
            errorHintText = null;
        }
        return errorHintText;
    }

    /**
     * Resolves resources through the plugin's registered context, so the password checks do not
     * need an attached view.
     */
    private String getString(@StringRes int id) {
        return PluginServiceRegistry.getContext().getString(id);
    }
}
