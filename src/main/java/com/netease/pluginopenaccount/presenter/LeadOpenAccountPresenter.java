/*
 * Drives a user into opening a trading account with one of four partners (njs, sge, pmec, hht) as
 * a chain of model callbacks, each moving a partner flow one step forward. start stores the
 * partner and assessment flags and runs step one, which asks the model for account info; hht first
 * waits for a white-list reply, and pmec first checks whether its opening is shut.
 * handleAccountStatus loads the stored account and runs step two: it shows a signed toast, sends
 * the user to a waiting screen, or asks the model for partner maintenance.
 * onPartnerMaintainSuccess runs step three, which opens a risk-notice web page or the
 * account-opening screen. mPartnerId and mAccount are shared by all steps, so start must run
 * before any callback, and every view call is skipped when no view is attached.
 */
package com.netease.pluginopenaccount.presenter;

import android.support.annotation.StringRes;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.OpenAccountStatusContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.model.LeadOpenAccountModel;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;

/**
 * Acts as its own model's listener: the constructor registers it, and the model reports results
 * through the StatusListener methods below, which move the flow on.
 */
public class LeadOpenAccountPresenter extends Presenter<OpenAccountStatusContract.View2> implements OpenAccountStatusContract.Callbacks.StatusListener {

    /**
     * 是否允许进入开户，禁用了开户权限后，需要显示弹窗信息
     */
    private static final String OPEN_RIGHT_ALLOWED = "1";
    private static final String OPEN_RIGHT_DENIED = "0";

    /**
     * Set by start and read by every callback to pick which partner's step runs; it is also the
     * key for loading the stored account.
     */
    private String mPartnerId;
    //判断是否有测评，如果有，直接跳转到开户，不再跳转到风险提示
    private boolean mHasSgeAssess;
    private boolean mHasPmecAssess;

    //判断是否开启金交所支付，如果有，需要根据具体支付状态决定是否进行支付监测
    private boolean mIsSgePaymentOn;
    /**
     * -2 is the default and means no payment status is known; it is overwritten from the account
     * only while SGE payment is on.
     */
    private int mPayStatus = -2;
    //判断是否需要监测支付状态
    private boolean mNeedCheckPayStatus = false;
    /**
     * Created in the constructor; its query results come back through this class's callback
     * methods, not as return values.
     */
    private LeadOpenAccountModel model;

    //开户信息
    private NPMExchangeAccount mAccount;

    public LeadOpenAccountPresenter() {
        model = new LeadOpenAccountModel();
        model.addCallBack(this);
    }

    @Override
    protected void onTakeView(OpenAccountStatusContract.View2 view) {
        super.onTakeView(view);
        model.addCallBack(this);
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // onTakeView registers again, so a view taken after this gets the model callbacks.
        model.removeCallBack(this);
    }

    /**
     * 正式开始，需要根据partnerId决定下面的启动流程
     *
     * @param partnerId  用于区分是哪家公司的开户
     * @param hasAssess  用户是否已经进行sge测评
     * @param hasAckPmec 用户是否已经进行pmec测评
     */
    public void start(final String partnerId, final boolean hasAssess, final boolean hasAckPmec) {
        // partnerId must be non-null, because switching on a null String throws
        // NullPointerException.
        this.mPartnerId = partnerId;
        this.mHasSgeAssess = hasAssess;
        this.mHasPmecAssess = hasAckPmec;
        switch (mPartnerId) {
            case "njs":
                dealNjs(Process.PROCESS_ONE);
                break;
            case "sge":
                dealSge(Process.PROCESS_ONE);
                break;
            case "pmec":
                NPMIniService service = PluginServiceRegistry.getIniService();
                // A missing ini service counts as not shut, so the pmec flow goes on to step one.
                if (service != null && service.isPartnerOpenAccountShut(mPartnerId)) {
                    //开户已关闭，弹窗提示
                    if (getView() != null) {
                        getView().showPmecShutDialog();
                    }
                } else {
                    dealPmec(Process.PROCESS_ONE);
                }
                break;
            case "hht":
                //直接查询白名单
                if (getView() != null) {
                    // hht loads no account info yet; onQueryWhiteListSuccess decides whether step
                    // one runs, and the loading shown here stays up until that reply.
                    getView().showLoading();
                }
                model.queryWhiteList(partnerId);
                break;
            default:
                if (getView() != null) {
                    getView().showDialog(getString(R.string.not_support_partner_in_this_version));
                }
                break;
        }
    }

    /**
     * njs
     * 1.查询开户信息；2.判断是否开户成功；3.进入开户
     */
    private void dealNjs(Process process) {
        switch (process) {
            case PROCESS_ONE:
                // With no view attached nothing is requested, so no account callback follows and
                // the flow stops here.
                if (getView() != null) {
                    OpenAccountHelper.getInstance().setCurrentPartner("njs");
                    getView().showLoading();
                    model.getAccountInfo();
                }
                break;
            case PROCESS_TWO:
                // Order matters: a signed account (status 2 or more) is caught before the waiting
                // check, and only the remaining cases go to maintenance, whose success leads to
                // step three.
                if (hasSigned()) {
                    //添加判断开户是否完成，并提示
                    showToast(R.string.open_account_njs_has_succeed);
                } else if (canGoNjsWaiting()) {
                    //是否可以继续进入
                    goWaitingActivity(mPartnerId, false);
                } else {
                    //进行信息维护
                    model.queryPartnerMaintain(mPartnerId, getType());
                }
                break;
            case PROCESS_THREE:
                goOpenAccount(mPartnerId);
                break;
            default:
                // finish activity
                finishView();
        }
    }

    /**
     * sge
     * 1.查询开户信息；2.判断是否开户成功；3.判断是否需要通知页面，否则进入开户
     */
    private void dealSge(Process process) {
        switch (process) {
            case PROCESS_ONE:
                if (getView() != null) {
                    OpenAccountHelper.getInstance().setCurrentPartner("sge");
                    getView().showLoading();
                    model.getAccountInfo();
                }
                break;
            case PROCESS_TWO:
                // Same as njs, except that the waiting screen gets mNeedCheckPayStatus, which
                // canGoSgeWaiting may have just set while deciding.
                if (hasSigned()) {
                    //添加判断开户是否完成，并提示
                    showToast(R.string.open_account_sge_has_succeed);
                } else if (canGoSgeWaiting()) {
                    //是否可以继续进入
                    goWaitingActivity(mPartnerId, mNeedCheckPayStatus);
                } else {
                    //进行信息维护
                    model.queryPartnerMaintain(mPartnerId, getType());
                }
                break;
            // Goes to the SGE risk-notice page unless needGoToSgeNotice finds an assessment or an
            // account status showing earlier progress.
            case PROCESS_THREE:
                //判断是否需要跳转到风险提示页面，并进行风险提示信息
                if (needGoToSgeNotice()) {
                    openWeb("http://finance.example/t/account/ack/sge");
                } else {
                    goOpenAccount(mPartnerId);
                }
                break;
            default:
                // finish activity
                finishView();
        }
    }

    /**
     * pmec
     * 1.查询开户信息；2.判断是否开户成功；3.判断是否需要通知页面，否则进入开户
     */
    private void dealPmec(Process process) {
        switch (process) {
            case PROCESS_ONE:
                if (getView() != null) {
                    OpenAccountHelper.getInstance().setCurrentPartner("pmec");
                    getView().showLoading();
                    model.getAccountInfo();
                }
                break;
            case PROCESS_TWO:
                if (hasSigned()) {
                    //添加判断开户是否完成，并提示
                    showToast(R.string.open_account_pmec_has_succeed);
                } else if (canGoPmecWaiting()) {
                    //是否可以继续进入
                    goWaitingActivity(mPartnerId, false);
                } else {
                    //进行信息维护
                    model.queryPartnerMaintain(mPartnerId, getType());
                }
                break;
            // Same choice as sge, but driven by the pmec assessment flag and leading to the pmec
            // assessment page.
            case PROCESS_THREE:
                //判断是否需要跳转到风险提示页面，并进行风险提示信息
                if (needGoToPmecNotice()) {
                    openWeb("http://finance.example/t/account/assessment/pmec?action=openAccount");
                } else {
                    goOpenAccount(mPartnerId);
                }
                break;
            default:
                // finish activity
                finishView();
        }
    }

    /**
     * hht
     * 1.查询开户信息；2.判断是否开户成功；3.进入开户
     */
    private void dealHht(Process process) {
        // Reached only after the white list allows it; its steps match njs, with the waiting
        // screen opened without payment checking.
        switch (process) {
            case PROCESS_ONE:
                if (getView() != null) {
                    OpenAccountHelper.getInstance().setCurrentPartner("hht");
                    getView().showLoading();
                    model.getAccountInfo();
                }
                break;
            case PROCESS_TWO:
                if (hasSigned()) {
                    //添加判断开户是否完成，并提示
                    showToast(R.string.open_account_hht_has_succeed);
                } else if (canGoHhtWaiting()) {
                    //是否可以继续进入
                    goWaitingActivity(mPartnerId, false);
                } else {
                    //进行信息维护
                    model.queryPartnerMaintain(mPartnerId, getType());
                }
                break;
            case PROCESS_THREE:
                goOpenAccount(mPartnerId);
                break;
            default:
                // finish activity
                finishView();
        }
    }


    @Override
    public void onQueryWhiteListSuccess(String isOpenRight) {
        if (getView() == null) return;
        // Only the exact string "1" allows entry; any other value, null included, hides loading
        // and shows the stop dialog.
        if (OPEN_RIGHT_ALLOWED.equals(isOpenRight)) {
            //进入hht开户流程
            dealHht(Process.PROCESS_ONE);
        } else {
            //提示关闭
            getView().hideLoading();
            getView().showDialog(getString(R.string.open_account_stop));
        }
    }

    @Override
    public void onQueryWhiteListFail(int retcode, String msg) {
        if (getView() == null) return;
        getView().hideLoading();
        getView().showDialog(msg);
    }

    /**
     * Step-two entry, reached after the model's account-info request. paymentOn is stored before
     * the dispatch because canGoSgeWaiting reads it, and mAccount is read again from
     * AccountPreference each time, so steps two and three use what is stored at this moment. An
     * unknown partner does nothing.
     */
    @Override
    public void handleAccountStatus(boolean paymentOn) {
        mIsSgePaymentOn = paymentOn;
        OpenAccountHelper.getInstance().setAccountChecked(mIsSgePaymentOn);
        mAccount = AccountPreference.getInstance().getExchangeAccount(mPartnerId);
        switch (mPartnerId) {
            case "njs":
                dealNjs(Process.PROCESS_TWO);
                break;
            case "sge":
                dealSge(Process.PROCESS_TWO);
                break;
            case "pmec":
                dealPmec(Process.PROCESS_TWO);
                break;
            case "hht":
                dealHht(Process.PROCESS_TWO);
                break;
            default:
                break;
        }
    }


    /**
     * Hides loading, then runs step three for the current partner; for an unknown partner only the
     * loading is hidden.
     */
    @Override
    public void onPartnerMaintainSuccess() {
        // 隐藏loading
        hideLoading();
        switch (mPartnerId) {
            case "njs":
                dealNjs(Process.PROCESS_THREE);
                break;
            case "sge":
                dealSge(Process.PROCESS_THREE);
                break;
            case "pmec":
                dealPmec(Process.PROCESS_THREE);
                break;
            case "hht":
                dealHht(Process.PROCESS_THREE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPartnerMaintainFail(int code, String message) {
        hideLoading();
        if (getView() != null) {
            String msg = message;
            // Code -100 shows a fixed resource message instead of the server text; any other code
            // shows message as given.
            if (code == -100) {
                msg = getString(R.string.retcode_0);
            }
            getView().showDialog(msg);
        }
    }

    private boolean hasSigned() {
        // Statuses 2 and up count as signed; e.g. status 3 gives true, status 1 gives false, and a
        // missing account gives false.
        return mAccount != null && mAccount.getStatus() >= 2;
    }

    /**
     * The waiting screen is allowed for status 0, and for status 1 only when epayFlag is 1; e.g.
     * status 1 with epayFlag 0 gives false, which sends step two to maintenance. A null account,
     * -1, 2 and every other status give false.
     */
    private boolean canGoNjsWaiting() {
        boolean result = true;
        if (mAccount == null) {
            result = false;
        } else {
            switch (mAccount.getStatus()) {
                case -1:
                    result = false;
                    break;
                case 0:
                    result = true;
                    break;
                case 1:
                    if (mAccount.getEpayFlag() != 1) {
                        result = false;
                    }
                    break;
                case 2:
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Gives the same result as canGoNjsWaiting for every status and epayFlag.
     */
    private boolean canGoPmecWaiting() {
        boolean result = true;
        if (mAccount == null) {
            result = false;
        } else {
            switch (mAccount.getStatus()) {
                case -1:
                    result = false;
                    break;
                case 0:
                    result = true;
                    break;
                case 1:
                    if (mAccount.getEpayFlag() != 1) {
                        result = false;
                    }
                    break;
                case 2:
                    result = false;
                    break;
                default:
                    result = false;
            }
        }
        return result;
    }

    /**
     * Gives the same result as canGoNjsWaiting for every status and epayFlag.
     */
    private boolean canGoHhtWaiting() {
        boolean result = true;
        if (mAccount == null) {
            result = false;
        } else {
            switch (mAccount.getStatus()) {
                case -1:
                    result = false;
                    break;
                case 0:
                    result = true;
                    break;
                case 1:
                    if (mAccount.getEpayFlag() != 1) {
                        result = false;
                    }
                    break;
                case 2:
                    result = false;
                    break;
                default:
                    result = false;
            }
        }
        return result;
    }

    /**
     * Unlike the other partners, status -1 can still reach waiting when payment is on and a
     * payment status is known. Trace: payment on, status -1, payment status 0, so
     * setCheckPayStatus sets the flag and this returns true, and waiting opens with payment
     * checking; the same case with payment status -2 returns false and goes to maintenance with
     * type -1.
     */
    private boolean canGoSgeWaiting() {
        boolean result = true;
        if (mAccount == null) {
            result = false;
        } else {
            if (mIsSgePaymentOn) {
                // When payment is off, mPayStatus keeps its earlier value; setCheckPayStatus
                // ignores it then, because it also needs payment on.
                mPayStatus = mAccount.getPaymentStatus();
            }
            switch (mAccount.getStatus()) {
                case -1:
                    if (mIsSgePaymentOn) {
                        if (mPayStatus == -2) {
                            //默认支付状态，无法监测支付
                            result = false;
                        } else {
                            //可以监测支付状态
                            setCheckPayStatus();
                        }
                    } else {
                        result = false;
                    }
                    break;
                case 0:
                    // Status 0 always reaches waiting; payment checking is added only when payment
                    // is on and the payment status is 0 or -1.
                    setCheckPayStatus();
                    break;
                case 1:
                    if (mAccount.getEpayFlag() != 1) {
                        result = false;
                    }
                    break;
                case 2:
                default:
                    result = false;
            }
        }
        return result;
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it, so once set it stays true
     * for this presenter's later sge runs.
     */
    private void setCheckPayStatus() {
        if (mIsSgePaymentOn && (mPayStatus == 0 || mPayStatus == -1)) {
            mNeedCheckPayStatus = true;
        }
    }

    /**
     * Passes the account status as the maintenance type, using 0 for a missing account or status
     * -999; e.g. status -1 gives -1 and status -999 gives 0.
     */
    private int getType() {
        return (mAccount != null && mAccount.getStatus() != -999) ? mAccount.getStatus() : 0;
    }

    /**
     * 判断是否要去sge风险提示
     *
     * @return true:去sge风险提示页面，反之，无需
     */
    private boolean needGoToSgeNotice() {
        // A notice is needed when the user is not assessed and the account is missing or has
        // status -999 or -1; e.g. unassessed with status 0 gives false, so step three opens the
        // account directly.
        boolean result = true;
        if (mHasSgeAssess) {
            //有测评，无需风险提示
            result = false;
        } else {
            if (mAccount != null) {
                if (mAccount.getStatus() != -999 && mAccount.getStatus() != -1) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否要去pmec风险提示
     *
     * @return true:去pmec风险提示页面，反之，无需
     */
    private boolean needGoToPmecNotice() {
        // Same rule as needGoToSgeNotice, keyed on the pmec assessment flag instead.
        boolean result = true;
        if (mHasPmecAssess) {
            //有测评，无需风险提示
            result = false;
        } else {
            if (mAccount != null) {
                if (mAccount.getStatus() != -999 && mAccount.getStatus() != -1) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Resolves strings through the context held by PluginServiceRegistry, not through the view.
     */
    private String getString(@StringRes int strRes) {
        return PluginServiceRegistry.getContext().getString(strRes);
    }

    private void showToast(@StringRes int strRes) {
        if (getView() != null) {
            getView().showSignedToast(getString(strRes));
        }
    }

    private void hideLoading() {
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    /**
     * 跳转到各家公司的开户流程
     */
    private void goOpenAccount(String partnerId) {
        // fillAccountInfo is keyed on mPartnerId while the view gets the argument; every caller
        // passes mPartnerId, so both agree.
        if (getView() != null) {
            OpenAccountHelper.getInstance().fillAccountInfo(mPartnerId);
            getView().goToOpenAccount(partnerId);
        }
    }

    private void goWaitingActivity(String partnerId, boolean needCheckPay) {
        if (getView() != null) {
            getView().goToWaitingActivity(partnerId, needCheckPay);
        }
    }

    private void openWeb(String url) {
        if (getView() != null) {
            getView().openWeb(url);
        }
    }

    private void finishView() {
        if (getView() != null) {
            getView().finishActivity();
        }
    }

    /**
     * Steps of each partner flow, run in order: ONE from start or the white-list reply, TWO from
     * handleAccountStatus, THREE from onPartnerMaintainSuccess.
     */
    enum Process {
        PROCESS_ONE, PROCESS_TWO, PROCESS_THREE
    }

}
