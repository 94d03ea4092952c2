/*
 * Runs the password step of an account-opening flow: the user enters a trade password and a fund
 * password and ticks an agreement box, and the presenter submits them for the partner id taken
 * from the intent extras. onCreate calls bindViews, setListener and init in that order; init
 * tailors hints, tips and the protocol row per partner and registers a local broadcast receiver.
 * Text changes and the agreement checkbox both lead to refreshUI, which enables Next only when
 * both fields have text and the box is ticked. Next validates through the presenter and copies the
 * passwords into the shared OpenAccountParam. It then either submits at once or, for "pmec" and
 * "hht", leaves the submit to a sign-success broadcast. A successful submit, a broadcast without a
 * success flag and a confirmed quit all end in exitOpenAccount, which clears the shared param and
 * calls finishAll on the activity stack.
 */
package com.netease.pluginopenaccount.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.SystemBarHelper;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.AccountSubmitContract;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.presenter.SetPasswordPresenter;
import com.netease.pluginopenaccount.utils.ActivityStackManager;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;
import com.netease.pluginopenaccount.view.MultiFunctionEditText;

/**
 * getPresenter() below returns an instance typed as SetPasswordPresenter, the class this
 * annotation names.
 */
@RequiresPresenter(SetPasswordPresenter.class)
public class SetPasswordActivity extends EVVILIXBaseActivity<SetPasswordPresenter> implements TextWatcher, View.OnClickListener, AccountSubmitContract.View2 {

    private MultiFunctionEditText mEditTrade;
    private MultiFunctionEditText mEditFund;
    private TextView mTvTradePwdWarning;
    private TextView mTvFundPwdWarning;
    private CheckBox mCheckbox;
    private View mProtocol;
    private View mRiskAnnounce;
    private Button mButtonNext;
    /**
     * Starts true to match the checkbox, which init ticks; the checkbox listener keeps it in sync
     * afterwards, and checkNextClickable requires it.
     */
    private boolean isAgree = true;
    /**
     * These flags hold whether each password is currently shown as plain text; the eye clicks read
     * them before flipping them.
     */
    private boolean isTradePsdVisible;
    private boolean isFundPsdVisible;
    private ImageView mEyeTrade;
    private ImageView mEyeFund;
    private TextView mTvProgressThree;
    private TextView mTvProgressThreeDes;
    private OpenAccountParam mOpenAccountParam;
    private BroadcastReceiver mLocalReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private ImageView mIvTipsThree;
    private TextView mTvTipsThree;
    private OpenAccountHelper mOpenAccountDataUtil;
    /**
     * Kept when the intent has no extras; init may overwrite it, and it selects the per-partner
     * branches, page addresses and tracking labels.
     */
    private String mCurrentPartnerId = "njs";
    private RelativeLayout mLayoutProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is disabled for this page, leaving the back key and the toolbar as the ways
        // out; the null check covers getCurrentPage returning no page.
        if (SwipeBackHelper.getCurrentPage(this) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeBackEnable(false)
                    .setNonConvertion(true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pans instead of resizing when the keyboard opens, and keeps the keyboard closed on entry
        // until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_set_password);
        // Registers with the same stack manager that exitOpenAccount calls finishAll on; onDestroy
        // removes it again.
        ActivityStackManager.getInstance().pushActivity(this);
        // Order matters: bindViews fills the fields that setListener and init dereference.
        bindViews();
        setListener();
        init();
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(2131558415), 0);
        SystemBarHelper.setStatusBarDarkMode(this, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mLocalReceiver is only set in initReceiver, right after localBroadcastManager, so a
        // non-null receiver means the manager is set too.
        if (mLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        // Closes any loading dialog still up from a submit when the activity goes away.
        dismissLoading();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    protected void bindViews() {
        mEditTrade = (MultiFunctionEditText) findViewById(R.id.edt_trade_psd);
        mEditFund = (MultiFunctionEditText) findViewById(R.id.edt_fund_psd);
        mCheckbox = (CheckBox) findViewById(R.id.cb_agreement);
        mProtocol = findViewById(R.id.tv_protocol);
        mRiskAnnounce = findViewById(R.id.tv_risk_announce);
        mButtonNext = (Button) findViewById(R.id.btn_next);
        mEyeTrade = (ImageView) findViewById(R.id.iv_eye_trade_psd);
        mEyeFund = (ImageView) findViewById(R.id.iv_eye_fund_psd);
        mTvProgressThree = (TextView) findViewById(R.id.open_account_process_three);
        mTvProgressThreeDes = (TextView) findViewById(R.id.open_account_process_three_des);
        mIvTipsThree = (ImageView) findViewById(R.id.iv_tips_three);
        mTvTipsThree = (TextView) findViewById(R.id.tv_tips_three);
        mLayoutProtocol = (RelativeLayout) findViewById(R.id.layout_procotol);
        mTvTradePwdWarning = (TextView) findViewById(R.id.trade_pwd_warning);
        mTvFundPwdWarning = (TextView) findViewById(R.id.fund_pwd_warning);
    }


    protected void setListener() {
        mEyeTrade.setOnClickListener(this);
        mEyeFund.setOnClickListener(this);
        // Each field gets its own listener instance holding that field, so the shared class can
        // tell which warning to refresh.
        mEditTrade.setOnFocusChangeListener(new EditTextFocusListener(mEditTrade));
        mEditFund.setOnFocusChangeListener(new EditTextFocusListener(mEditFund));
        // Both fields share this activity as their TextWatcher; only onTextChanged does any work.
        mEditTrade.addTextChangedListener(this);
        mEditFund.addTextChangedListener(this);
        mButtonNext.setOnClickListener(this);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the box state before refreshUI reads it, so unticking disables Next at
                // once.
                isAgree = isChecked;
                refreshUI();
            }
        });
        mProtocol.setOnClickListener(this);
        mRiskAnnounce.setOnClickListener(this);
    }

    protected void init() {
        mOpenAccountDataUtil = OpenAccountHelper.getInstance();
        mTvProgressThree.setTextColor(ContextCompat.getColor(this, 2131558465));
        mTvProgressThreeDes.setTextColor(ContextCompat.getColor(this, 2131558465));
        initFundEditHint();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Extras without the key get the "njs" default, the same as no extras at all (the
            // field's initial value).
            mCurrentPartnerId = bundle.getString("target_partner_id", "njs");
            mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "设置密码页");
        }

        // If this changes the box state, the listener above syncs isAgree and refreshes Next.
        mCheckbox.setChecked(true);
        // getParam never returns null, so preSubmit and both submit calls can write to and send
        // this object directly.
        mOpenAccountParam = getParam();
        // An if/else chain, so at most one partner-specific change applies. E.g. "pmec" swaps the
        // trade hint and hides the protocol row, while "sge" with getAccountChecked false changes
        // nothing here.
        if ("sge".equals(mCurrentPartnerId) && mOpenAccountDataUtil.getAccountChecked()) {
            mButtonNext.setText(R.string.open_account_and_pay);
        } else if ("njs".equals(mCurrentPartnerId)
                && !TextUtils.isEmpty(Tools.getConfigParam("NjsOpenAccountTipsStepThree"))
                && !mOpenAccountDataUtil.isAccountActive(mCurrentPartnerId)) {

            // The step-three tip and its icon appear only for "njs" when the config value is
            // non-empty and the account is not yet active.
            mIvTipsThree.setVisibility(View.VISIBLE);
            mTvTipsThree.setVisibility(View.VISIBLE);
            mTvTipsThree.setText(Tools.getConfigParam("NjsOpenAccountTipsStepThree"));
        } else if ("pmec".equals(mCurrentPartnerId)) {
            mEditTrade.setHint(getString(R.string.set_trade_psd_limit_pmec));
            mLayoutProtocol.setVisibility(View.GONE);
        } else if ("hht".equals(mCurrentPartnerId)) {
            mLayoutProtocol.setVisibility(View.GONE);
        }
        // Hands the resolved id to the presenter before any check or submit uses it.
        getPresenter().initPartnerId(mCurrentPartnerId);
        createToolbarForOpenAccount();
        // Registered last, after mOpenAccountParam is set, because the receiver submits that
        // object.
        initReceiver();
    }

    private void createToolbarForOpenAccount() {
        // The title comes from the channel name for the current partner, so this must run after
        // the id is resolved.
        initToolbar(mOpenAccountDataUtil.getChannelName(mCurrentPartnerId));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toolbar navigation asks for confirmation instead of leaving straight away, like
                // the back key.
                showConfirmQuitDialog();
            }
        });
        getToolbar().inflateMenu(R.menu.menu_feed_back);
        // The feedback menu item is routed to this activity's onClick, case menu_feed_back.
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras default to false, so a broadcast on either action without a true
                // flag ends the whole flow.
                boolean pmecSignSuccess = intent.getBooleanExtra("pmecSignSuccess", false);
                boolean hhtSignSuccess = intent.getBooleanExtra("hhtSignSuccess", false);
                if (!pmecSignSuccess && !hhtSignSuccess) {
                    exitOpenAccount();
                } else {
                    // Either flag being true submits the param that preSubmit filled when Next was
                    // tapped.
                    getPresenter().doSubmitAccountInfo(mOpenAccountParam);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.netease.evvilix.action.pmec_sign_success");
        intentFilter.addAction("com.netease.evvilix.action.hht_sign_success");
        // LocalBroadcastManager delivers only within this app process; onDestroy unregisters the
        // receiver.
        localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    private void initFundEditHint() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Density is the screen scale factor. Below 2.0 (e.g. 1.5) the fund field gets the short
        // hint; at 2.0 or above the layout's hint stays.
        if (dm.density < 2.0f) {
            mEditFund.setHint(R.string.open_sge_please_set_fund_psd_short);
        }
    }

    /**
     * Ties focus changes on one password field to its warning text: hidden while editing, checked
     * by the presenter when focus leaves.
     */
    private class EditTextFocusListener implements View.OnFocusChangeListener {
        private MultiFunctionEditText editText;

        EditTextFocusListener(MultiFunctionEditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Forwards the event to the field's own onFocusChange before the warning logic, so the
            // field's focus handling still runs.
            editText.onFocusChange(view, hasFocus);
            if (hasFocus) {   //获得焦点时隐藏错误警告
                if (editText == mEditTrade) {
                    refreshTradePwdErrorWarning(null);
                }
                if (editText == mEditFund) {
                    refreshFundPwdErrorWarning(null);
                }
            } else {      //失去焦点时
                if (editText == mEditTrade) {
                    // A null result from the presenter check hides the warning; any other text is
                    // shown under the field.
                    refreshTradePwdErrorWarning(getPresenter().checkTradePwd(mEditTrade.getTextWithoutSpace()));
                }
                if (editText == mEditFund) {
                    refreshFundPwdErrorWarning(getPresenter().checkFundPwd(mEditFund.getTextWithoutSpace()));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks BACK as handled; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showConfirmQuitDialog() {
        // Logs that the dialog was shown, whether or not the user then quits.
        mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "设置密码退出弹窗");
        // Only the confirm button has a listener, which exits the flow; the cancel button is
        // passed no listener.
        showAlertDialog(null, this.getString(R.string.open_account_confirm_quit), getString(R.string.open_account_confirm_quit_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitOpenAccount();
            }
        }, getString(R.string.open_account_confirm_quit_cancel), null, true, false);
    }

    /**
     * Returns the holder's param when there is one, so preSubmit writes onto that shared object;
     * the fresh fallback is not stored back in the holder.
     */
    private OpenAccountParam getParam() { // 保证不为null
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam();

        if (param != null) {
            return param;
        }

        return new OpenAccountParam();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                // The page address ends with the partner id, so each partner opens its own
                // agreement.
                String sign_url = "http://portal.example/t/protocol/integration/" + mCurrentPartnerId;
                mOpenAccountDataUtil.openNewsPage(sign_url, "", getString(R.string.trade_login_protocol),
                        "", false, true);
                return;
            case R.id.btn_next:
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "完成开户");
                // Clearing focus fires the focus listener for whichever field held it, so that
                // field's warning is refreshed before validation.
                mEditTrade.clearFocus();
                mEditFund.clearFocus();
                // preSubmit fills the passwords and the partner id only when the presenter accepts
                // both; otherwise nothing is submitted.
                if (preSubmit()) {
                    switch (mCurrentPartnerId) {
                        // "pmec" submits nothing here; the submit waits for the sign-success
                        // broadcast handled in initReceiver.
                        case "pmec":
                            break;
                        case "hht":
                            // For "hht" a page is opened instead, and the submit likewise waits
                            // for the broadcast.
                            mOpenAccountDataUtil.openNewsPage("http://portal.example/t/protocol/integration/hht", "", "", "",
                                    false, true);
                            break;
                        default:
                            getPresenter().doSubmitAccountInfo(mOpenAccountParam);
                            break;
                    }
                }
                return;
            case R.id.iv_eye_trade_psd:
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "显示交易密码");
                // The cursor position is read before the transformation method is swapped, so it
                // can be put back afterwards.
                int cursorPos = mEditTrade.getSelectionEnd();
                // The flag still holds the old state here: true means the text was shown, so this
                // branch masks it and sets the grey eye; the flip comes after.
                if (isTradePsdVisible) {
                    mEyeTrade.setImageResource(R.drawable.icon_eye_grey);
                    mEditTrade.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mEyeTrade.setImageResource(R.drawable.icon_eye_yellow);
                    mEditTrade.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // The trade cursor is restored only while the field has focus; the fund branch
                // below restores it without that check.
                if (mEditTrade.hasFocus()) {
                    mEditTrade.setSelection(cursorPos);
                }
                isTradePsdVisible = !isTradePsdVisible;
                return;
            case R.id.iv_eye_fund_psd:
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "显示资金密码");
                cursorPos = mEditFund.getSelectionEnd();
                if (isFundPsdVisible) {
                    mEyeFund.setImageResource(R.drawable.icon_eye_grey);
                    mEditFund.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mEyeFund.setImageResource(R.drawable.icon_eye_yellow);
                    mEditFund.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mEditFund.setSelection(cursorPos);
                isFundPsdVisible = !isFundPsdVisible;
                return;
            case R.id.tv_risk_announce:
                // Same pattern as the protocol link, pointing to the risk page for the current
                // partner, with the protocol title string.
                sign_url = "http://portal.example/t/protocol/risk/" + mCurrentPartnerId;
                mOpenAccountDataUtil.openNewsPage(sign_url, "", getString(R.string.trade_login_protocol),
                        "", false, true);
                return;
            case R.id.menu_feed_back:
                mOpenAccountDataUtil.openFeedback(this, mCurrentPartnerId, 3);
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event still goes to super, so hiding the
        // keyboard never swallows the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (v != null) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the touch misses both eye icons and the focused EditText. E.g. an eye
     * spanning x 600..648 and y 300..348 with a touch at x 620, rawY 320 gives false, so the
     * keyboard stays up while toggling visibility. Edges count as outside because the tests are
     * strict.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        //获取密码可见/不可见绘制区域
        int[] eye = {0, 0};
        mEyeTrade.getLocationInWindow(eye);
        int leftEyeT = eye[0];
        int topEyeT = eye[1];
        int bottomEyeT = topEyeT + mEyeTrade.getHeight();
        int rightEyeT = leftEyeT + mEyeTrade.getWidth();
        if ((event.getX() > leftEyeT && event.getX() < rightEyeT
                && event.getRawY() > topEyeT && event.getRawY() < bottomEyeT)) {
            // 点击位置如果是交易密码眼睛
            return false;
        }

        mEyeFund.getLocationInWindow(eye);
        int leftEyeF = eye[0];
        int topEyeF = eye[1];
        int bottomEyeF = topEyeF + mEyeFund.getHeight();
        int rightEyeF = leftEyeF + mEyeFund.getWidth();
        if ((event.getX() > leftEyeF && event.getX() < rightEyeF
                && event.getRawY() > topEyeF && event.getRawY() < bottomEyeF)) {
            // 点击位置如果是资金密码眼睛
            return false;
        }
        // With no focused EditText there is no field to measure against, so the keyboard is left
        // alone.
        if ((v == null || !(v instanceof EditText))) {
            return false;
        }
        // 获取当前焦点所在的输入框位置
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        if ((event.getX() > left && event.getX() < right
                && event.getRawY() > top && event.getRawY() < bottom)) {
            // 点击位置如果是密码输入框，则不隐藏键盘
            return false;
        } else {
            // 否则点击其它位置隐藏键盘
            return true;
        }
    }

    private void hideKeyboard(IBinder token) {
        // getWindowToken returns null for a view not attached to a window, and that case skips the
        // call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit in either field re-evaluates whether Next is enabled.
        refreshUI();
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    private void refreshUI() {
        // The text watcher and the checkbox listener both end here, so Next follows the current
        // inputs.
        mButtonNext.setEnabled(checkNextClickable());
    }

    private boolean checkNextClickable() {
        // The two fields are measured differently: trade by its raw text, fund by
        // getTextWithoutSpace then trim. E.g. trade "a", fund "12" and a ticked box enable Next;
        // unticking disables it.
        return !TextUtils.isEmpty(mEditTrade.getText().toString())
                && !TextUtils.isEmpty(mEditFund.getTextWithoutSpace().trim())
                && isAgree;
    }

    /**
     * 点击下一步接口请求前的密码合格性校验
     * 密码合规，则获取密码，并确定接口请求参数
     *
     * @return 密码是否合规，若合规则执行请求
     */
    private boolean preSubmit() {
        // Validation sees the raw text of both fields, while the values stored below come from
        // getTextWithoutSpace.
        boolean isPwdValid = getPresenter().checkPwdValidation(mEditTrade.getText().toString(), mEditFund.getText().toString());
        if (!isPwdValid) {
            return false;
        }
        // mOpenAccountParam may be the holder's shared object, so a later broadcast-driven submit
        // sends these same values.
        mOpenAccountParam.jysPass = mEditTrade.getTextWithoutSpace();
        mOpenAccountParam.fundPass = mEditFund.getTextWithoutSpace();
        mOpenAccountParam.partnerIds = mCurrentPartnerId;
        return true;
    }


    @Override
    public void showLoading(String message) {
        showLoadingDialog(this, message, false);
    }


    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showErrorDialog(errorMsg);
    }

    @Override
    public void onAccountSubmitFail(int retCode, String errorMsg) {
        // The base class's handleErrorRetCode sees the code first; the plain error dialog is shown
        // only when it returns false.
        if (!handleErrorRetCode(retCode, errorMsg)) {
            showErrorDialog(errorMsg);
        }
    }

    @Override
    public void onAccountSubmitSuccess() {
        // Same condition as the "sge" branch in init that relabels Next, passed on to the waiting
        // screen.
        boolean isSgeAndCompletedBank = "sge".equals(mCurrentPartnerId) && mOpenAccountDataUtil.getAccountChecked();

        OpenAccountWaitingActivity.actionStart(this, mCurrentPartnerId, true, isSgeAndCompletedBank);

        // Runs after the waiting screen is started.
        exitOpenAccount();
    }

    private void exitOpenAccount() {
        // Once the holder is cleared, a later getParam call with no new param stored returns a
        // fresh object.
        OpenAccountParamHolder.clearOpenAccountParam();
        ActivityStackManager.getInstance().finishAll();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once. The BACK key never gets here: onKeyDown consumes it and shows the
        // confirm dialog, as the toolbar navigation does.
        exitOpenAccount();
    }

    /**
     * 刷新交易密码错误文案
     * 警告内容为null时隐藏文案，否则显示
     *
     * @param warning 交易密码错误警告内容
     */
    private void refreshTradePwdErrorWarning(String warning) {
        // INVISIBLE rather than GONE keeps the warning's space, so the layout does not shift as
        // warnings come and go.
        if (warning == null) {
            mTvTradePwdWarning.setVisibility(View.INVISIBLE);
        } else {
            mTvTradePwdWarning.setVisibility(View.VISIBLE);
            mTvTradePwdWarning.setText(warning);
        }
    }

    /**
     * 刷新资金密码错误文案
     * 警告内容为null时隐藏文案，否则显示
     *
     * @param warning 资金密码错误警告内容
     */
    private void refreshFundPwdErrorWarning(String warning) {
        // Same rule as the trade warning: null hides the text, any other value is shown.
        if (warning == null) {
            mTvFundPwdWarning.setVisibility(View.INVISIBLE);
        } else {
            mTvFundPwdWarning.setVisibility(View.VISIBLE);
            mTvFundPwdWarning.setText(warning);
        }
    }


}
