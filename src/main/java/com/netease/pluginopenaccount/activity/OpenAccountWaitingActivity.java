/*
 * Shows the outcome of an account-opening request for one partner and polls the server until a
 * final state arrives. onCreate binds views, reads the partner id and two flags from the launching
 * intent, and refreshUI picks one of three panels: payment waiting, status waiting or result.
 * While the screen is resumed and no final result is known, PollingDevice repeatedly runs
 * RefreshRunnable. Its query callback saves the returned accounts and turns the partner's payment
 * or account status into messages, and ActivityHandler redraws the panels on its own thread.
 * Pausing stops polling, and destroying clears the handler queue.
 */
package com.netease.pluginopenaccount.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.service.LDHttpService;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.http.response.AccountResponse;
import com.netease.pluginopenaccount.framework.PluginBundleManager;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.service.OpenAccountService;
import com.netease.pluginopenaccount.utils.AccountFlowHelper;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.utils.TopNoticeController;
import com.netease.pluginopenaccount.view.CustomTopNoticeView;
import com.netease.pluginopenaccount.view.OpenAccountWaitingRefreshItem;
import com.netease.pluginopenaccount.view.OpenAccountWaitingResultItem;

import java.lang.ref.WeakReference;

/**
 * 开户结果
 */
public class OpenAccountWaitingActivity extends EVVILIXBaseActivity implements View.OnClickListener {
    /**
     * Handed to PollingDevice.startPolling together with RefreshRunnable each time polling begins.
     */
    private static final int REFRESH_RESULT_TIME = 5 * 1000;
    /**
     * Message codes sent by the query callback and dealPayStatus and handled by ActivityHandler.
     * REFRESH_FAIL carries the return code in arg1 and the description in obj, and PAY_FAIL
     * carries the payment message in obj.
     */
    private static final int MSG_OPEN_ACCOUNT_REFRESH_FAIL = 1;
    private static final int MSG_OPEN_ACCOUNT_REFRESH_SUCCESS = 2;
    private static final int MSG_PAY_FAIL = 3;
    private static final int MSG_PAY_SUCCESS = 4;
    private static final String EVENT_ID_OPEN_ACCOUNT = "OPEN_ACCOUNT";

    /**
     * Extra keys written by actionStart and read back in init; booleans missing from the bundle
     * default to false there.
     */
    public static final String BUNDLE_PARTNER_ID = "partnerId";
    public static final String BUNDLE_SHOW_REFRESH_ITEM = "showRefreshItem";
    public static final String BUNDLE_NEED_CHECK_PAY_STATUS = "needCheckPayStatus";
    private static final String EVENT_ID_FEEDBACK = "FEEDBACK";

    private OpenAccountHelper mOpenAccountDataUtil;
    private String mPartnerId;
    private OpenAccountService mAccountService;
    private Handler mLocalHandler;
    private PollingDevice mPollingDevice;
    private RefreshRunnable mRefreshOpenAccountRunnable;
    /**
     * Limits the upload prompt to one showing per activity instance, although
     * showOpenAccountResultItem runs again after every successful poll.
     */
    private boolean isUploadDialogDisplayed;
    /**
     * Set once a payment failure or a terminal account status has been seen; onResume skips
     * polling while it is true, and startPolling clears it.
     */
    private boolean hasResult = false;
    private TopNoticeController mCustomTopNoticeUtil;
    /**
     * Suffix for the feedback event label; each click case sets it just before goToFeedback reads
     * it.
     */
    private String eventPosition;

    private RefreshView mRefreshableView;
    private OpenAccountWaitingRefreshItem mItemRefresh;
    private OpenAccountWaitingResultItem mItemResult;
    private TextView mTvAccountTips;
    private Button mBtnLogin;
    private LinearLayout mLayoutPayFail;
    private TextView mTvPayFailReason;
    private Button mBtnRepay;
    private CustomTopNoticeView mCustomTopNoticeView;
    private LinearLayout mNetworkError;

    /**
     * needCheckPayStatus keeps the payment-waiting panel until a payment outcome arrives.
     * isPaySuccess decides whether each poll result goes to dealPayStatus or to
     * dealOpenAccountStatus.
     */
    private boolean needCheckPayStatus;
    private boolean showRefreshItem;
    private boolean isPaySuccess;

    /**
     * Packs the three launch arguments under the BUNDLE_ keys so that init can read them back,
     * then starts the screen from the given context.
     */
    public static void actionStart(Context context, String partnerId, boolean showRefreshItem, boolean needCheckPayStatus) {
        Intent intent = new Intent(context, OpenAccountWaitingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PARTNER_ID, partnerId);
        bundle.putBoolean(BUNDLE_SHOW_REFRESH_ITEM, showRefreshItem);
        bundle.putBoolean(BUNDLE_NEED_CHECK_PAY_STATUS, needCheckPayStatus);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_open_account_waiting);

        // Order matters: init needs the bound views for TopNoticeController and refreshUI, and
        // setListener reads mPartnerId, which init sets, to decide on the auto-refresh listener.
        bindViews();
        init();
        setListener();
    }

    protected void bindViews() {
        mCustomTopNoticeView = (CustomTopNoticeView) findViewById(R.id.notice_view);
        mRefreshableView = (RefreshView) findViewById(R.id.refresh_view);
        // Pull-down refresh only; a pull reaches startPolling through the listener set in
        // setListener.
        mRefreshableView.setEnableRefresh(true);
        mRefreshableView.setEnableLoadMore(false);
        mItemRefresh = (OpenAccountWaitingRefreshItem) findViewById(R.id.item_refresh);
        mItemResult = (OpenAccountWaitingResultItem) findViewById(R.id.item_result);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mLayoutPayFail = (LinearLayout) findViewById(R.id.pay_fail_layout);
        mTvPayFailReason = (TextView) findViewById(R.id.tv_pay_fail_reason);
        mBtnRepay = (Button) findViewById(R.id.btn_repay);
        mNetworkError = (LinearLayout) findViewById(R.id.layout_common_network_error);
        mTvAccountTips = (TextView) findViewById(R.id.tv_account_tips);
    }

    protected void setListener() {
        mBtnRepay.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        // The retry button sits inside the network-error layout, so it is looked up from that
        // view.
        mNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(this);
        mTvAccountTips.setOnClickListener(this);
        mRefreshableView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A manual pull restarts polling, and startPolling also clears hasResult, so a
                // screen that already had a result queries again.
                startPolling();
            }
        });
        // Only the sge partner gets the auto-refresh callback from the result item; for other
        // partners that item has no such listener.
        if ("sge".equals(mPartnerId)) {
            // 上金所保留刷新功能
            mItemResult.setOnAutoRefreshListener(new OpenAccountWaitingResultItem.OnAutoRefreshListener() {
                @Override
                public void onAutoRefresh() {
                    hasResult = false;
                    startPolling();
                }
            });
        }
    }

    protected void init() {
        mOpenAccountDataUtil = OpenAccountHelper.getInstance();
        mAccountService = OpenAccountService.getInstance();
        // Constructed without a Looper on the thread running onCreate, so its messages are handled
        // on that thread. The same handler is given to PollingDevice.
        mLocalHandler = new ActivityHandler(this);
        mPollingDevice = new PollingDevice(mLocalHandler);
        mCustomTopNoticeUtil = new TopNoticeController(this, mCustomTopNoticeView);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPartnerId = bundle.getString(BUNDLE_PARTNER_ID);
            mOpenAccountDataUtil.trackOpenAccount(mPartnerId, "开户结果页");

            showRefreshItem = bundle.getBoolean(BUNDLE_SHOW_REFRESH_ITEM, false);
            needCheckPayStatus = bundle.getBoolean(BUNDLE_NEED_CHECK_PAY_STATUS, false);
            // Without a payment check, payment counts as done, so every poll goes straight to the
            // account-status handling.
            if (!needCheckPayStatus) {
                isPaySuccess = true;
            }
        }

        createToolbarForOpenAccount();
        // Draws the initial panel from the intent flags before any server response.
        refreshUI();
    }

    private void createToolbarForOpenAccount() {
        initToolbar(mOpenAccountDataUtil.getChannelName(mPartnerId));
        getToolbar().inflateMenu(R.menu.menu_feed_back);
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 没有结果页面轮训
        if (!hasResult) {
            // onResume runs on every return to the screen, so this resumes the polling that
            // onPause stopped.
            startPolling();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the repeating query while the screen is hidden.
        endPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued message and runnable on this handler, so a refresh result still
        // pending is not delivered after destruction.
        mLocalHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Galaxy.doEvent(EVENT_ID_OPEN_ACCOUNT, "交易登录");
                // Same test that gave the button its login text in showOpenAccountResultItem;
                // otherwise the button was set up for the guide case.
                if (isTradeEnable(mPartnerId)) {
                    // 登录交易平台逻辑
                    goToHomePage();
                } else {
                    // 开户引导
                    goToNoviceGuide();
                }
                break;
            case R.id.btn_repay:
                doRepay();
                break;
            case R.id.click_to_refresh:
                // Starts the pull-to-refresh animation programmatically, which fires the refresh
                // listener and so startPolling.
                mRefreshableView.startRefresh();
                break;
            case R.id.tv_kefu:
                eventPosition = "交易账号转移";
                goToFeedback();
                break;
            case R.id.tv_account_tips:
                goToAccountTips();
                break;
            case R.id.menu_feed_back:
                eventPosition = "结果";
                goToFeedback();
                break;
        }
    }

    /**
     * Reads the stored account for the partner. An empty id or no stored account gives false,
     * because the default -999 is below 2. Example: status 2 or 3 gives true, and status 1 gives
     * false.
     */
    private boolean isTradeEnable(String partnerId) {
        if (Tools.isEmpty(partnerId)) {
            return false;
        }
        NPMExchangeAccount npmExchangeAccount = AccountPreference.getInstance().getExchangeAccount(partnerId);
        int status = -999;
        if (npmExchangeAccount != null) {
            status = npmExchangeAccount.getStatus();
        }
        return status >= 2;
    }

    private void doRepay() {
    }

    private void refreshUI() {
        // Priority order: a pending payment check wins over the one-off refresh flag, and the
        // result panel is the fallback for all later calls.
        if (needCheckPayStatus) {
            showRefreshPayItem();
        } else if (showRefreshItem) {
            showRefreshOpenAccountStatusItem();
            showRefreshItem = false; // 第一次需要显示刷新检查，后续主要通过轮训
        } else {
            showOpenAccountResultItem();
        }
    }

    private void startPolling() {
        hasResult = false;
        // One runnable is reused so that endPolling passes the same instance that was started.
        if (mRefreshOpenAccountRunnable == null) {
            mRefreshOpenAccountRunnable = new RefreshRunnable();
        }
        mPollingDevice.startPolling(mRefreshOpenAccountRunnable, REFRESH_RESULT_TIME, true);
    }

    private void endPolling() {
        // Stays null until polling first starts, so a pause before then has nothing to stop.
        if (mRefreshOpenAccountRunnable != null) {
            mPollingDevice.endPolling(mRefreshOpenAccountRunnable);
        }
    }

    private void showRefreshPayItem() {
        mRefreshableView.setVisibility(View.VISIBLE);
        mItemRefresh.setVisibility(View.VISIBLE);
        mItemRefresh.setRefreshMessage(getString(R.string.trade_open_account_wait));
        // The same layout as showRefreshOpenAccountStatusItem except that the refresh hint is
        // hidden.
        mItemRefresh.setRefreshHintVisibility(View.INVISIBLE);
        mItemResult.setVisibility(View.GONE);
        mBtnLogin.setVisibility(View.GONE);
        mLayoutPayFail.setVisibility(View.GONE);
    }

    private void showPayFailItem(String failMsg) {
        mRefreshableView.setVisibility(View.GONE);
        mItemRefresh.setVisibility(View.GONE);
        mItemResult.setVisibility(View.GONE);
        mBtnLogin.setVisibility(View.GONE);
        mLayoutPayFail.setVisibility(View.VISIBLE);
        // An empty or null message falls back to the default reason, which is formatted into the
        // same alert string.
        if (TextUtils.isEmpty(failMsg)) {
            mTvPayFailReason.setText(getString(R.string.open_account_waiting_fail_alert, getString(R.string.pay_fail_default_reason)));
        } else {
            mTvPayFailReason.setText(getString(R.string.open_account_waiting_fail_alert, failMsg));
        }
    }

    private void showRefreshOpenAccountStatusItem() {
        mRefreshableView.setVisibility(View.VISIBLE);
        mItemRefresh.setVisibility(View.VISIBLE);
        mItemRefresh.setRefreshMessage(getString(R.string.trade_open_account_wait));
        mItemRefresh.setRefreshHintVisibility(View.VISIBLE);
        mItemResult.setVisibility(View.GONE);
        mBtnLogin.setVisibility(View.GONE);
        mLayoutPayFail.setVisibility(View.GONE);
    }

    private void showOpenAccountResultItem() {
        mRefreshableView.setVisibility(View.VISIBLE);
        mItemResult.setVisibility(View.VISIBLE);
        mItemRefresh.setVisibility(View.GONE);
        mBtnLogin.setVisibility(View.GONE);
        mLayoutPayFail.setVisibility(View.GONE);
        // Binds the result item first, then reads the stored account that doRefreshOpenAccount
        // saved before triggering this redraw.
        mItemResult.bindAccount(this, mPartnerId);

        NPMExchangeAccount account = AccountPreference.getInstance().getExchangeAccount(mPartnerId);
        // For sge, the upload prompt is considered only when AccountFlowHelper reports a bound
        // account and isUploadRequired returns false.
        if ("sge".equals(mPartnerId)) {
            if (AccountFlowHelper.isSgeAccountBound()) {
                if (!AccountFlowHelper.isUploadRequired()) {
                    // 上金所提示上传图片
                    showUploadImageDialog();
                }
            }
        }

        // Three outcomes for the button: login text when trading is enabled; guide text when the
        // stored account has a status other than -999 and error code 479 or 487; hidden otherwise.
        if (isTradeEnable(mPartnerId)) {
            // 开户完成
            mBtnLogin.setVisibility(View.VISIBLE);
            mBtnLogin.setText(R.string.open_account_waiting_login_partner);
            // 南交所、广贵中心、龙商华泰加载顶部通知
            if ("njs".equals(mPartnerId)
                    || "pmec".equals(mPartnerId)
                    || "hht".equals(mPartnerId) && mCustomTopNoticeUtil != null) {
                mCustomTopNoticeUtil.loadTabInfo(this, mPartnerId);
            }
        } else if (account != null && account.getStatus() != -999
                && (account.getErrorCode() == 479
                || account.getErrorCode() == 487)) {
            // 特定错误码时展示新手引导
            mBtnLogin.setVisibility(View.VISIBLE);
            mBtnLogin.setText(R.string.open_account_waiting_novice_guide);
        } else {
            mBtnLogin.setVisibility(View.GONE);
        }
    }

    private void showUploadImageDialog() {
        // Guarded by the flag so that repeated redraws from polling do not stack dialogs. The
        // upload choice opens CheckIdentityActivity for sge.
        if (!isUploadDialogDisplayed) {
            showAlertDialog("", getString(R.string.image_upload_please_upload),
                    getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, getString(R.string.image_upload_dialog_upload), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CheckIdentityActivity.actionStart(OpenAccountWaitingActivity.this, "sge",
                                    1, false);
                        }
                    });
            isUploadDialogDisplayed = true;
        }
    }

    /**
     * Lets the base class handle known return codes first, and shows the description in an error
     * dialog only when handleErrorRetCode returns false.
     */
    private void localHandleError(int retCode, String retDesc) {
        if (!handleErrorRetCode(retCode, retDesc)) {
            showErrorDialog(retDesc);
        }
    }

    /**
     * Always asks the feedback bundle to show its FAQ. Only the four listed partners log an event
     * and set a referer, and the event label joins the partner text with eventPosition.
     */
    private void goToFeedback() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("data_show_faq", true);
        if ("njs".equals(mPartnerId)) {
            Galaxy.doEvent(EVENT_ID_FEEDBACK, "南交所开户" + eventPosition);
            bundle.putString("data_referer", "南交所开户");
        } else if ("sge".equals(mPartnerId)) {
            Galaxy.doEvent(EVENT_ID_FEEDBACK, "上金所开户" + eventPosition);
            bundle.putString("data_referer", "上金所开户");
        } else if ("pmec".equals(mPartnerId)) {
            Galaxy.doEvent(EVENT_ID_FEEDBACK, "广贵中心开户" + eventPosition);
            bundle.putString("data_referer", "开户");
        } else if ("hht".equals(mPartnerId)) {
            Galaxy.doEvent(EVENT_ID_FEEDBACK, "龙商华泰开户" + eventPosition);
            bundle.putString("data_referer", "龙商华泰开户");
        }
        // A null bundle means the feedback bundle could not be loaded.
        if (PluginBundleManager.loadAndStartBundle(this,
                "com.common.ntesfeedback", true, bundle) == null) {
            showShortToast(R.string.load_bundle_error);
        }
    }

    private void goToHomePage() {
        // Goes to the trade tab for this partner only while the login button is showing; otherwise
        // it just closes this screen.
        if (mBtnLogin.getVisibility() == View.VISIBLE) {
            PluginServiceRegistry.getUIBusService().openUri("ntesfa://home?tab=trade&partnerId=" + mPartnerId, null);
        } else {
            finish();
        }
    }

    private void goToNoviceGuide() {
        // Like goToHomePage, opens the guide page only when the button is visible and otherwise
        // finishes. The URL goes both in the bundle and to openUri.
        if (mBtnLogin.getVisibility() == View.VISIBLE) {
            Bundle bundleChannel = new Bundle();
            bundleChannel.putString("WebViewLoadUrl", "https://openaccount.example/nfop/0626baodian/index.htm?ff940");
            bundleChannel.putString("news_contents", "");
            bundleChannel.putString("news_title", "");
            bundleChannel.putBoolean("news_share", false);
            bundleChannel.putString("news_share_title", "");
            PluginServiceRegistry.getUIBusService().openUri("https://openaccount.example/nfop/0626baodian/index.htm?ff940", bundleChannel);
        } else {
            finish();
        }
    }

    private void goToAccountTips() {
        // Opens the account-tips page through the same bundle keys as goToNoviceGuide, with an
        // empty title and sharing turned off.
        Bundle bundleChannel = new Bundle();
        bundleChannel.putString("WebViewLoadUrl", "http://openaccount.example/help/wapdetail/sgeopenacc?expandedItem=SGE_ACC_CANCEL_REOPEN");
        bundleChannel.putString("news_contents", "");
        bundleChannel.putString("news_title", "");
        bundleChannel.putBoolean("news_share", false);
        bundleChannel.putString("news_share_title", "");
        PluginServiceRegistry.getUIBusService().openUri("http://openaccount.example/help/wapdetail/sgeopenacc?expandedItem=SGE_ACC_CANCEL_REOPEN", bundleChannel);
    }

    /**
     * Static, holding the activity only through a WeakReference, so queued messages do not keep a
     * finished activity alive; messages that arrive after the activity is collected are dropped.
     */
    static class ActivityHandler extends  Handler {

        private final WeakReference<OpenAccountWaitingActivity> activityRef;

        public ActivityHandler(OpenAccountWaitingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OpenAccountWaitingActivity activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    case MSG_OPEN_ACCOUNT_REFRESH_SUCCESS:
                        activity.refreshUI();
                        break;
                    case MSG_OPEN_ACCOUNT_REFRESH_FAIL:
                        // -100 is what the query callback sets when no response object came back;
                        // that case shows a generic toast instead of going through
                        // localHandleError.
                        if (msg.arg1 == -100) {
                            activity.showShortToast(R.string.retcode_0);
                        } else {
                            activity.localHandleError(msg.arg1, (String) msg.obj);
                        }
                        break;
                    case MSG_PAY_FAIL:
                        activity.showPayFailItem((String) msg.obj);
                        break;
                    case MSG_PAY_SUCCESS:
                        activity.showOpenAccountResultItem();
                        break;
                }
            }
        }
    }

    /**
     * Each run issues one account query; when it runs again is left to PollingDevice.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            doRefreshOpenAccount();
        }
    }

    private void doRefreshOpenAccount() {
        mAccountService.queryOpenAccount(new LDHttpService.LDHttpServiceListener<AccountResponse>() {

            @Override
            public void onServiceHttpRequestComplete(AccountResponse response, LDHttpError error) {
                // Ends the refresh spinner whatever the outcome, before the result is checked.
                mRefreshableView.finishRefresh();
                if (response != null && response.isSuccess()) {
                    // Saves all returned accounts first, so the lookup below and later
                    // isTradeEnable and showOpenAccountResultItem calls read this response.
                    AccountPreference.getInstance().saveAccounts(response.getRet());
                    NPMExchangeAccount account = AccountPreference.getInstance().getExchangeAccount(mPartnerId);
                    if (!isPaySuccess) {
                        dealPayStatus(response, account);
                    } else {
                        dealOpenAccountStatus(account);
                        // Sent after every successful poll, terminal or not, so the panels are
                        // redrawn through refreshUI each time.
                        mLocalHandler.obtainMessage(MSG_OPEN_ACCOUNT_REFRESH_SUCCESS, response.getRet()).sendToTarget();
                    }
                } else {
                    Message msg = mLocalHandler.obtainMessage(MSG_OPEN_ACCOUNT_REFRESH_FAIL);
                    if (response != null) {
                        msg.arg1 = response.getRetCode();
                        msg.obj = response.getRetDesc();
                    } else {
                        // Marks a missing response; ActivityHandler checks for this value.
                        msg.arg1 = -100;
                    }
                    msg.sendToTarget();
                }
            }
        }, null);
    }

    /**
     * A payment status of -1 records a final failure and shows the failure panel. Status 1 marks
     * payment done, so later polls go to dealOpenAccountStatus, and shows the result panel. Any
     * other value, or no stored account, sends nothing, and the next poll asks again.
     */
    private void dealPayStatus(AccountResponse response, NPMExchangeAccount account) {
        if (account != null) {
            switch (account.getPaymentStatus()) {
                case -1:
                    hasResult = true;
                    needCheckPayStatus = false;
                    mLocalHandler.obtainMessage(MSG_PAY_FAIL, account.getPaymentMsg()).sendToTarget();
                    break;
                case 1:
                    isPaySuccess = true;
                    needCheckPayStatus = false;
                    mLocalHandler.obtainMessage(MSG_PAY_SUCCESS, response.getRet()).sendToTarget();
                    break;
            }
        }
    }

    /**
     * Account statuses -1, 2, 3 and 4 end polling and set hasResult so that onResume will not
     * restart it; any other status, or a missing account, leaves polling running.
     */
    private void dealOpenAccountStatus(NPMExchangeAccount account) {
        if (account != null) {
            switch (account.getStatus()) {
                case -1:
                case 2:
                case 3:
                case 4:
                    hasResult = true;
                    endPolling();
                    break;
            }
        }
    }
}
