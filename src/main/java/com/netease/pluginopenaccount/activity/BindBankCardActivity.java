/*
 * Runs the bank-card screen of account opening, and the same screen in card-change mode when the
 * "isForChangCard" extra is true. onCreate binds the views, attaches listeners and then init,
 * which sets up the presenter and chooses the mode. Leaving the card-number field asks the
 * presenter to look up the bank, and the two lookup callbacks update the bank row and mBankId. The
 * SMS button sends either an SMS request or a card-change sign request, and refreshSmsBtn and
 * resetTime drive a countdown on a Timer thread that only posts to mLocalHandler. The View2
 * methods read the current form values (mBankId, cityId, the inputs and hasShowModifyInfoLayout)
 * and pass them to the presenter.
 */
package com.netease.pluginopenaccount.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.SoftInputUtil;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.adapter.CityAdapter;
import com.netease.pluginopenaccount.adapter.ProvinceAdapter;
import com.netease.pluginopenaccount.adapter.SupportBankAdapter;
import com.netease.pluginopenaccount.contract.BindCardContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.NPMCity;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.param.NPMProvince;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.presenter.BindBankCardPresenter;
import com.netease.pluginopenaccount.utils.ActivityStackManager;
import com.netease.pluginopenaccount.utils.ExtendIniHelper;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;
import com.netease.pluginopenaccount.view.MultiFunctionEditText;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 结算户开户-绑定银行卡页面
 *
 */
@RequiresPresenter(BindBankCardPresenter.class)
public class BindBankCardActivity extends EVVILIXBaseActivity<BindBankCardPresenter> implements
        View.OnClickListener, BindCardContract.View2 {

    /**
     * 重新获取验证码的倒计时
     */
    private int mRefreshTime = COUNT_DOWN;
    /**
     * Length of the countdown in seconds. Each timer tick lasts 1000 ms, so 60 gives the labels
     * "60s" down to "0s".
     */
    private static final int COUNT_DOWN = 60;

    /**
     * Message code for one countdown tick; arg1 carries the seconds left.
     */
    private static final int MSG_REFRESH_SMS_BTN = 1;
    /**
     * Message code posted by resetTime; it stops the countdown and re-enables the SMS button.
     */
    private static final int MSG_GET_SMS_FAIL = 7;

    private TextView nameTv;
    private TextView bankTv;
    private TextView bankAddressTv;
    private ImageView bankLogo;
    /**
     * Card and phone inputs are read through getTextWithoutSpace, so the spaces the field shows
     * never reach the presenter.
     */
    private MultiFunctionEditText bankNumberEt;
    private MultiFunctionEditText phoneNumberEt;
    private EditText smsVerifyEt;
    private View bankAddressView;
    private Button smsBt;
    private Button nextBt;
    private CheckBox cbAgreement;
    private ImageView mIvTipsTwo;
    private TextView mTvTipsTwo;
    /**
     * This header and the next one are swapped by showModifyInfoLayout: the bind header is hidden
     * and the editable name/cert header is shown.
     */
    private LinearLayout mBindCardHeadLayout;
    private LinearLayout mModifyInfoHeadLayout;

    //自己修改的真实姓名和 身份证号码
    private MultiFunctionEditText mTvModifyName;
    private MultiFunctionEditText mTvModifyCertNo;
    //提示 银行卡限制等信息
    private TextView mBankLimitDesc;
    private TextView mTvProgressTwo;
    private TextView mTvProgressTwoDes;
    private TextView mTvChangeCardDesc;
    /**
     * Hidden in card-change mode together with the progress bar.
     */
    private RelativeLayout mLayoutAgreement;
    private View mLayoutProgress;

    //选中的bankId
    private String mBankId = "";
    /**
     * A value of 0 or below means no city has been chosen. refreshNextBt treats it as missing when
     * the bank requires a city, and the city dialog then preselects the first city.
     */
    private int cityId = 0;
    /**
     * Taken from the extras and defaults to "hht" when the key is absent. It stays null if the
     * intent has no extras at all.
     */
    private String mCurrentPartnerId;
    /**
     * Becomes true the first time the info-error popup is confirmed and is never reset. From then
     * on sendSMS and verifySMS take the name and cert from the modify fields, and refreshNextBt
     * requires both fields to be filled.
     */
    private boolean hasShowModifyInfoLayout = false;
    /**
     * Shared helper singleton. It supplies the stored card number, mobile, bank, city and identity
     * that prefill and restore the form.
     */
    private OpenAccountHelper mOpenAccountDataUtil;
    /**
     * Built in both modes and shown whenever the presenter reports status 520.
     */
    private PopupWindow mInfoErrorPopUpWindow;
    private TimerTask mTimerTask;
    private Timer mTimer;

    /**
     * Loaded only by fillCardView, which runs only in bind mode. In card-change mode it stays
     * null, and putInfoToParam then does nothing.
     */
    private OpenAccountParam mParam;
    /**
     * Created lazily on first use and reused afterwards.
     */
    private PopupWindow mSupportBankInfoWindow;
    private RelativeLayout mLayoutBankDetailInfo;
    private LinearLayout mLayoutWrongBankCardNumTip;
    private LinearLayout mLayoutBankCardNumSafeTip;
    private ImageView mIvSupportBankInfo;
    private TextView mTvWrongCardTip;
    private boolean mIsForChangCard = false;
    /**
     * While false, the field still holds the prefilled number, and the next focus clears it once.
     */
    private boolean isBankNumChanged;//控制银行卡号是否已经改变过
    /**
     * Works the same way for the phone field.
     */
    private boolean isPhoneNumChanged;//控制电话号码是否已经改变过

    /**
     * Provinces, each with its city list, as returned by the presenter. The city code checks for
     * null before use or catches the failure.
     */
    private List<NPMProvince> cityMap;
    /**
     * Set when the SMS button is pressed while the bank row is hidden. Whichever lookup callback
     * runs next, success or failure, sends the request and clears the flag.
     */
    boolean sendSmsAfterGetBankInfo = false;

    /**
     * One watcher is shared by all five inputs, so every keystroke in any of them re-evaluates the
     * next button.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            refreshNextBt();
        }
    };

    /**
     * The order matters: views must be bound before setListener and init dereference them.
     * Listeners are attached before init, so the prefill setText calls already re-check the next
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the page to portrait, so rotation never recreates it during a running countdown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the keyboard closed on entry and pans the window instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_bind_bankcard);

        // Registers the page with the stack manager, so finishAll from the home-navigation dialog
        // also closes it.
        ActivityStackManager.getInstance().pushActivity(this);

        bindViews();

        setListener();

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the page here, so the stack manager no longer holds it after destruction.
        ActivityStackManager.getInstance().removeActivity(this);

        // Stops the timer task so it no longer posts ticks once the page is gone, and the
        // timer's thread with it.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        // Drops countdown or reset messages that were already queued, so handleMessage never
        // touches views of a destroyed page.
        mLocalHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each cast must match the view type in the layout, or onCreate fails with a
     * ClassCastException.
     */
    protected void bindViews() {
        mTvProgressTwo = (TextView) findViewById(R.id.open_account_process_two);
        mTvProgressTwoDes = (TextView) findViewById(R.id.open_account_process_two_des);
        nameTv = (TextView) findViewById(R.id.name_tv);
        bankTv = (TextView) findViewById(R.id.bank_tv);
        bankAddressTv = (TextView) findViewById(R.id.bank_address_tv);
        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        bankNumberEt = (MultiFunctionEditText) findViewById(R.id.bank_number_tv);
        phoneNumberEt = (MultiFunctionEditText) findViewById(R.id.phone_number_tv);
        smsVerifyEt = (EditText) findViewById(R.id.sms_verify_tv);
        bankAddressView = findViewById(R.id.bank_address_view);
        smsBt = (Button) findViewById(R.id.btn_sms);
        nextBt = (Button) findViewById(R.id.btn_next);
        cbAgreement = ((CheckBox) findViewById(R.id.cb_agreement));
        mIvTipsTwo = (ImageView) findViewById(R.id.iv_tips_two);
        mTvTipsTwo = (TextView) findViewById(R.id.tv_tips_two);
        mBindCardHeadLayout = (LinearLayout) findViewById(R.id.bind_card_head_layout);
        mModifyInfoHeadLayout = (LinearLayout) findViewById(R.id.modify_info_head_layout);
        mTvModifyName = (MultiFunctionEditText) findViewById(R.id.tv_modify_name);
        mTvModifyCertNo = (MultiFunctionEditText) findViewById(R.id.tv_modify_cert_no);
        mBankLimitDesc = (TextView) findViewById(R.id.bank_limit_desc);
        mTvChangeCardDesc = (TextView) findViewById(R.id.tv_change_card_desc);
        mLayoutAgreement = (RelativeLayout) findViewById(R.id.layout_agreement);
        mLayoutProgress = findViewById(R.id.layout_progress);
        mLayoutBankDetailInfo = (RelativeLayout) findViewById(R.id.layout_bank_detail_info);
        mLayoutWrongBankCardNumTip = (LinearLayout) findViewById(R.id.layout_wrong_bank_card_num_tip);
        mLayoutBankCardNumSafeTip = (LinearLayout) findViewById(R.id.layout_safe_guide_tip);
        mIvSupportBankInfo = (ImageView) findViewById(R.id.iv_support_bank_info);
        mTvWrongCardTip = (TextView) findViewById(R.id.tv_wrong_card_tip);
    }

    protected void setListener() {

        bankAddressTv.setOnClickListener(this);
        mIvSupportBankInfo.setOnClickListener(this);
        // The same watcher instance is attached to every input; see textWatcher.
        bankNumberEt.addTextChangedListener(textWatcher);
        phoneNumberEt.addTextChangedListener(textWatcher);
        smsVerifyEt.addTextChangedListener(textWatcher);
        mTvModifyName.addTextChangedListener(textWatcher);
        mTvModifyCertNo.addTextChangedListener(textWatcher);

        //重新输入银行卡号的时候，置空清空银行名字
        bankNumberEt.setOnFocusChangeListener(new EditTextFocusListener(bankNumberEt));
        phoneNumberEt.setOnFocusChangeListener(new EditTextFocusListener(phoneNumberEt));

        smsBt.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        // The protocol link and the cardholder help icon are looked up here and not kept in
        // fields.
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.name_iv).setOnClickListener(this);

        ((CheckBox) findViewById(R.id.cb_agreement))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        refreshNextBt();
                    }
                });
    }

    protected void init() {
        // With no extras, the partner id stays null and the page runs in bind mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCurrentPartnerId = extras.getString("target_partner_id", "hht");
            mIsForChangCard = extras.getBoolean("isForChangCard", false);
            // In card-change mode, the shared helper's current partner is set before the presenter
            // is initialised.
            if (mIsForChangCard) {
                //如果换卡的时候，设置当前的Partner
                OpenAccountHelper.getInstance().setCurrentPartner(mCurrentPartnerId);
            }
        }
        mOpenAccountDataUtil = OpenAccountHelper.getInstance();

        // Must run before getCityMap and before either view setup, since both read data from the
        // presenter.
        getPresenter().initPresenter(mCurrentPartnerId, mIsForChangCard);
        cityMap = getPresenter().getCityMap();

        if (mIsForChangCard) {
            initChangeCardView();
        } else {
            initBindCardView();
        }

        // A configured hint replaces the hint from the layout; an empty value keeps the layout
        // hint.
        String suggest = ExtendIniHelper.getExtendIniValue("BANK_SUGGEST", "VALUE");
        if (!TextUtils.isEmpty(suggest)) {
            bankNumberEt.setHint(suggest);
        }
    }

    /**
     * 设置换卡的view
     */
    private void initChangeCardView() {
        // Card-change mode skips fillCardView, so the card and phone fields start empty and mParam
        // stays null.
        initToolbar(R.string.change_bank_card);

        mLayoutProgress.setVisibility(View.GONE);
        mLayoutAgreement.setVisibility(View.GONE);
        mTvChangeCardDesc.setVisibility(View.VISIBLE);
        nextBt.setText(R.string.commit);

        // The name label is filled from the stored exchange account for this partner. If there is
        // none, the label keeps its layout text.
        NPMExchangeAccount exchangeAccount = AccountPreference.getInstance().getExchangeAccount(mCurrentPartnerId);
        if (exchangeAccount != null) {
            nameTv.setText(exchangeAccount.getRealname());
        }

        initInfoErrorPopupWindow();
    }

    /**
     * 设置开户的view
     */
    private void initBindCardView() {
        // Records entry to this page with a fixed tracking label.
        mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "\u9009\u62e9\u94f6\u884c\u9875");

        // Marks step two of the progress bar as the current step.
        mTvProgressTwo.setTextColor(ContextCompat.getColor(this, R.color.primary_red));
        mTvProgressTwoDes.setTextColor(ContextCompat.getColor(this, R.color.primary_red));

        // The step-two tip is shown only for partner "njs", only when that config text is
        // non-empty and only when the account is not active.
        if ("njs".equals(mCurrentPartnerId)
                && !TextUtils.isEmpty(Tools.getConfigParam("NjsOpenAccountTipsStepTwo"))
                && !mOpenAccountDataUtil.isAccountActive(mCurrentPartnerId)) {
            mIvTipsTwo.setVisibility(View.VISIBLE);
            mTvTipsTwo.setVisibility(View.VISIBLE);
            mTvTipsTwo.setText(Tools.getConfigParam("NjsOpenAccountTipsStepTwo"));
        }

        // Fills the name, bank and phone, then sets the first state of the next button.
        fillCardView();

        // Only bind mode gets the channel-name toolbar with the feedback menu item.
        createToolbarForOpenAccount();

        initInfoErrorPopupWindow();
    }

    private void createToolbarForOpenAccount() {
        initToolbar(mOpenAccountDataUtil.getChannelName(mCurrentPartnerId));
        getToolbar().inflateMenu(R.menu.menu_feed_back);
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    private void initInfoErrorPopupWindow() {
        getLayoutInflater();
        // Inflated without a parent; the PopupWindow below gives it its size.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_open_account_info_error, null);

        ImageView errorImage = (ImageView) contentView.findViewById(R.id.open_account_verify_info_error_img);
        // A measure with unspecified specs gives the image's natural height before any layout
        // pass.
        errorImage.measure(0, 0);
        int height = errorImage.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorImage.getLayoutParams();
        // A negative margin of half the height makes the image overhang its anchor edge. For
        // example, an image 80 px tall gets bottomMargin -40.
        layoutParams.bottomMargin = 0 - height / 2;
        errorImage.setLayoutParams(layoutParams);

        // Covers the whole screen. Being focusable, it takes touches and the back key while shown.
        mInfoErrorPopUpWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mInfoErrorPopUpWindow.setOutsideTouchable(false);
        mInfoErrorPopUpWindow.setFocusable(true);
        contentView.findViewById(R.id.open_account_verify_info_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first confirm tracks the event and switches to the editable name/cert
                // header. Later confirms only clear the code and close the popup.
                if (!hasShowModifyInfoLayout) {
                    mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId,
                            "\u515c\u5e95\u5f39\u7a97");
                    showModifyInfoLayout();
                    hasShowModifyInfoLayout = true;
                }
                // Clearing the code disables the next button until a new code is entered.
                smsVerifyEt.setText("");
                Monitor.dismissPopupWindow(mInfoErrorPopUpWindow);
            }
        });
    }

    /**
     * 如果账户内存在姓名，渲染姓名
     */
    private void fillCardView() {
        // The name comes from the param's realname, then from the helper's real name. If both are
        // empty, the label keeps its layout text.
        mParam = OpenAccountParamHolder.getOpenAccountParam();
        if (mParam != null && !TextUtils.isEmpty(mParam.realname)) {
            nameTv.setText(mParam.realname);
        } else {
            if (!TextUtils.isEmpty(mOpenAccountDataUtil.getRealName())) {
                nameTv.setText(mOpenAccountDataUtil.getRealName());
            }
        }

        // The setText calls in here already trigger the watcher.
        fillBankAndPhoneInfo();

        // Runs even when nothing was filled in, so an empty form starts with the button disabled.
        refreshNextBt();
    }

    /**
     * 渲染银行卡号和手机号
     */
    private void fillBankAndPhoneInfo() {
        // The presenter decides whether stored card data may prefill the form. If not, the card
        // and phone fields stay empty.
        if (getPresenter().canFillBankInfo()) {

            mBankId = mOpenAccountDataUtil.getBankId();
            refreshBankView(mBankId);

            // A stored city id of 0 or below means none, so cityId stays 0 and the address label
            // keeps its text.
            if (mOpenAccountDataUtil.getBankCityId() > 0) {
                cityId = mOpenAccountDataUtil.getBankCityId();
                refreshCityView(mOpenAccountDataUtil.getBankCityId());
            }

            if (!TextUtils.isEmpty(mOpenAccountDataUtil.getBankCardNo())) {
                bankNumberEt.setText(mOpenAccountDataUtil.getBankCardNo());
            }

            if (!TextUtils.isEmpty(mOpenAccountDataUtil.getMobile())) {
                phoneNumberEt.setText(mOpenAccountDataUtil.getMobile());
            }
        }
    }

    /**
     * 刷新银行view
     */
    private void refreshBankView(String bankId) {
        // An unknown id, including "", presumably gives null here. In that case nothing on the
        // bank row changes.
        NPMPartnerBank bankBean = getPresenter().getBankById(bankId);

        if (bankBean != null) {
            mLayoutBankDetailInfo.setVisibility(View.VISIBLE);

            bankTv.setText(bankBean.getBankName());
            Drawable placeholderDrable = getResources().getDrawable(R.drawable.bank_default_icon);
            // Loads the logo through the application context, so the request is not tied to this
            // activity's lifecycle. The default icon shows until the image arrives.
            Glide.with(PluginServiceRegistry.getContext().getApplicationContext())
                    .load(bankBean.getLogoUrl())
                    .dontAnimate()
                    .placeholder(placeholderDrable)
                    .into(bankLogo);

            // Only a requireCity value of exactly 1 shows the address row; any other value hides
            // it.
            if (bankBean.getRequireCity() == 1) {
                bankAddressView.setVisibility(View.VISIBLE);
            } else {
                bankAddressView.setVisibility(View.GONE);
            }

            String bankLimit = getPresenter().getBankLimit(bankId);
            // The limit text is shown only when the presenter returns one.
            if (!TextUtils.isEmpty(bankLimit)) {
                mBankLimitDesc.setVisibility(View.VISIBLE);
                mBankLimitDesc.setText(bankLimit);
            }
        }
    }

    private void refreshCityView(int targetCityId) {
        // Every province is scanned without stopping early; the last match sets the label. If no
        // city matches, or the host gave no city list, the label is left unchanged.
        if (cityMap == null) {
            return;
        }
        for (NPMProvince province : cityMap) {
            for (NPMCity npmCityModel : province.getCityList()) {
                if (targetCityId == npmCityModel.getCityId()) {
                    // The label reads "province city", joined by a single space.
                    bankAddressTv.setText(province.getProvince() + " " + npmCityModel.getCity());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_support_bank_info:
                //关闭键盘弹窗
                SoftInputUtil softInputUtil = new SoftInputUtil(this, mIvSupportBankInfo);
                softInputUtil.collapseSoftInputMethod();
                showSupportBankInfoWindow();
                break;
            case R.id.name_iv:
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "\u6301\u5361\u4eba\u8bf4\u660e");
                // The last two arguments are false, so this is a plain dismissable dialog and
                // pressing OK does not navigate.
                showAlertDialog(getString(R.string.bank_host_des), getString(R.string.bank_host_des_message),
                        getString(R.string.i_know), false, false);
                break;
            case R.id.bank_address_tv:
                showChooseCityDialog();
                break;
            case R.id.btn_sms:
                //如果银行详细信息没有显示，那么发短信的时候，需要通过卡号获取一遍
                if (mLayoutBankDetailInfo.getVisibility() == View.GONE) {
                    sendSmsAfterGetBankInfo = true;
                    // The number goes without spaces. The lookup callback then finishes the job
                    // through sendSmsOrChangeCard.
                    getPresenter().getBankCardInfoByNum(bankNumberEt.getTextWithoutSpace());
                } else {
                    sendSmsOrChangeCard();
                }
                break;
            case R.id.tv_protocol:
                // Opens the protocol page in the in-app page viewer, with the protocol string as
                // its title.
                mOpenAccountDataUtil.openNewsPage("https://app.example/t/protocol/epay", "", getString(R.string.trade_login_protocol), "", false, true);
                break;
            case R.id.btn_next:
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "\u94f6\u884c\u5361\u4e0b\u4e00\u6b65");
                // The presenter decides what "next" means in the current state.
                getPresenter().handleNextOperation();

                //重新点击下一步的时候就需要停止timer
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mRefreshTime = COUNT_DOWN;
                    smsBt.setEnabled(true);
                    smsBt.setText(R.string.get_sms_code);
                }
                break;
            case R.id.menu_feed_back:
                // Opens the feedback page for this partner.
                mOpenAccountDataUtil.openFeedback(this, mCurrentPartnerId, 2);
                break;
            default:
                break;
        }
    }

    private void sendSmsOrChangeCard() {
        // The SMS button does double duty: in card-change mode it starts the change-card sign
        // request instead of an SMS request.
        if (mIsForChangCard) {
            changeCardSign();
        } else {
            mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "\u83b7\u53d6\u9a8c\u8bc1\u7801");
            sendSMS();
        }
    }

    /**
     * The button is enabled only when the card, phone and code are non-blank, a bank id is known
     * and the agreement is ticked. A city is also needed if the bank requires one, and both modify
     * fields are needed once they are shown.
     */
    private void refreshNextBt() {
        boolean isFinishBasicForm = !TextUtils.isEmpty(bankNumberEt.getTextWithoutSpace().trim())
                && !TextUtils.isEmpty(phoneNumberEt.getTextWithoutSpace().trim())
                && !TextUtils.isEmpty(smsVerifyEt.getText().toString().trim())
                && !TextUtils.isEmpty(mBankId)
                && cbAgreement.isChecked();

        boolean isFinishForm = isFinishBasicForm;

        //如果需要城市
        NPMPartnerBank bankBean = getPresenter().getBankById(mBankId);
        if (bankBean != null && bankBean.getRequireCity() == 1 && cityId <= 0) {
            isFinishForm = false;
        }

        //如果需要修改名字和身份证号，当上述输入框填满后，还需判断修改输入框是否为空
        if (hasShowModifyInfoLayout
                && (TextUtils.isEmpty(mTvModifyName.getText())
                || TextUtils.isEmpty(mTvModifyCertNo.getText()))) {
            isFinishForm = false;
        }

        if (isFinishForm) {
            nextBt.setEnabled(true);
        } else {
            nextBt.setEnabled(false);
        }

    }

    private void showModifyInfoLayout() {
        mBindCardHeadLayout.setVisibility(View.GONE);
        mModifyInfoHeadLayout.setVisibility(View.VISIBLE);

        // Fills the newly shown name and cert fields straight away.
        fillNameAndCert();
    }

    private void fillNameAndCert() {
        // When the helper knows a real name, both fields show the helper's name and cert, locked
        // and greyed out. Otherwise they are prefilled from the param and stay editable.
        if (!TextUtils.isEmpty(mOpenAccountDataUtil.getRealName())) {
            mTvModifyName.setText(mOpenAccountDataUtil.getRealName());
            mTvModifyName.setEnabled(false);
            mTvModifyName.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
            mTvModifyCertNo.setText(mOpenAccountDataUtil.getCertNo());
            mTvModifyCertNo.setEnabled(false);
            mTvModifyCertNo.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
        } else if (mParam != null) {
            // Card-change mode never reads the param, so mParam is null there and both fields
            // stay empty for the user to fill.
            mTvModifyName.setText(mParam.realname);
            mTvModifyCertNo.setText(mParam.certNo);
        }
    }

    /**
     * Created with the activity on the main thread, so ticks posted from the timer thread are
     * handled there, where views may be changed.
     */
    private final Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_SMS_BTN:
                    //时间倒计时，刷新UI
                    smsBt.setText(msg.arg1 + "s");
                    // At 0, the "Ns" text is replaced with the get-code label and the button
                    // becomes usable again.
                    if (msg.arg1 == 0) {
                        smsBt.setEnabled(true);
                        smsBt.setText(R.string.get_sms_code);
                    } else {
                        smsBt.setEnabled(false);
                    }
                    break;
                case MSG_GET_SMS_FAIL:
                    //发送失败也移除cuntDownTask
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mRefreshTime = COUNT_DOWN;
                        smsBt.setEnabled(true);
                        smsBt.setText(R.string.get_sms_code);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开始刷新按钮状态
     */
    @Override
    public void refreshSmsBtn() {
        //这里启动倒计时
        if (mTimerTask != null) {
            // Cancelling the previous task first keeps two tasks from decrementing the same
            // counter twice per second.
            mTimerTask.cancel();
        }
        // The counter is reset before scheduling, so a restart always begins at 60.
        mRefreshTime = COUNT_DOWN;
        mTimerTask = getTimerTask();
        // Each call schedules a fresh task on the page's one Timer; the task runs on the timer
        // thread and only posts messages; all view updates happen in mLocalHandler on the main
        // thread. With a 0 ms delay and a 1000 ms period, the first tick shows "60s" at once and
        // the tick showing 0 arrives about 60 s later. That makes 61 messages in all.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Sends ticks for the values 60 down to 0. After 0 the counter is -1, so the next
                // run cancels the task held in mTimerTask.
                if (mRefreshTime >= 0 && mRefreshTime <= COUNT_DOWN) {
                    // The value travels as an Integer object and also in arg1; the handler reads
                    // only arg1.
                    Message message = mLocalHandler.obtainMessage(MSG_REFRESH_SMS_BTN, mRefreshTime);
                    message.arg1 = mRefreshTime;
                    message.sendToTarget();
                    // The counter is decremented after posting, so the first message carries the
                    // full 60.
                    mRefreshTime--;
                } else {
                    mTimerTask.cancel();
                }
            }
        };
    }

    /**
     * 重置时间
     */
    @Override
    public void resetTime() {
        // Goes through the handler, so the button is restored on the main thread whatever thread
        // calls this.
        mLocalHandler.obtainMessage(MSG_GET_SMS_FAIL).sendToTarget();
    }

    /**
     * 发短信请求验证码
     */
    private void sendSMS() {
        // After the info-error popup, the edited name and cert are sent. Before it, the name comes
        // from the label and cert is null.
        String name = hasShowModifyInfoLayout ? mTvModifyName.getText().toString() : nameTv.getText().toString();
        String cert = hasShowModifyInfoLayout ? mTvModifyCertNo.getTextWithoutSpace() : null;
        // The phone and card number are sent with spaces stripped and then trimmed.
        String phone = phoneNumberEt.getTextWithoutSpace().trim();
        String bankCardNo = bankNumberEt.getTextWithoutSpace().trim();

        getPresenter().sendSms(name, cert, phone, bankCardNo, mBankId, cityId, hasShowModifyInfoLayout);
    }

    /**
     * 发起验证验证码请求
     */
    @Override
    public void verifySMS() {
        // Builds the same values as sendSMS and adds the trimmed code, so the verification uses
        // the same identity as the SMS request.
        String name = hasShowModifyInfoLayout ? mTvModifyName.getText().toString() : nameTv.getText().toString();
        String cert = hasShowModifyInfoLayout ? mTvModifyCertNo.getTextWithoutSpace() : null;
        String mobile = phoneNumberEt.getTextWithoutSpace().trim();
        String bankCardNo = bankNumberEt.getTextWithoutSpace().trim();
        String smsCode = smsVerifyEt.getText().toString().trim();

        getPresenter().verifySms(name, cert, mobile, bankCardNo, mBankId, cityId, hasShowModifyInfoLayout, smsCode);
    }

    /**
     * 使用用户旧账户绑定银行卡
     */
    @Override
    public void oldUserBindCard() {
        // Always uses the name label and sends no cert, whether or not the modify fields are
        // shown.
        String smsCode = smsVerifyEt.getText().toString().trim();
        getPresenter().oldUserBindCard(nameTv.getText().toString(), phoneNumberEt.getTextWithoutSpace().trim(),
                bankNumberEt.getTextWithoutSpace().trim(), mBankId, cityId, smsCode);
    }

    /**
     * 发起更换银行卡手签
     */
    public void changeCardSign() {
        // Sends no name or code: only the bank, the cleaned card number, the phone and the city.
        getPresenter().changeCardSign(mBankId, bankNumberEt.getTextWithoutSpace().trim(),
                phoneNumberEt.getTextWithoutSpace().trim(), cityId);
    }

    /**
     * 发起更换银行卡核验
     */
    @Override
    public void verifyChangeCard() {
        // Only the trimmed code is needed for the change-card check.
        getPresenter().verifyChangeCard(smsVerifyEt.getText().toString().trim());
    }

    @Override
    public void handleGetBankInfoByNumSuccess(NPMPartnerBank bankBean) {
        // A recognised card hides both the wrong-number tip and the safe tip.
        mLayoutWrongBankCardNumTip.setVisibility(View.GONE);
        mLayoutBankCardNumSafeTip.setVisibility(View.GONE);
        // Adopts the looked-up bank; refreshBankView then shows its name, logo, city row and
        // limit.
        mBankId = bankBean.getBankId();
        refreshBankView(mBankId);

        //假如需要在获取银行信息后发送验证码，那么更新完银行部分后，继续发送验证码
        if (sendSmsAfterGetBankInfo) {
            sendSmsOrChangeCard();
            // Cleared after the send, so later lookups from focus changes do not send again.
            sendSmsAfterGetBankInfo = false;
        }

    }

    @Override
    public void handleGetBankInfoByNumFail(int retCode, String retMsg) {
        // Hides the safe tip and shows the wrong-card tip instead.
        mLayoutBankCardNumSafeTip.setVisibility(View.GONE);
        mLayoutWrongBankCardNumTip.setVisibility(View.VISIBLE);

        // A retCode of 200 shows the credit-card tip; any other code shows the wrong-number tip.
        if (retCode == 200) {
            mTvWrongCardTip.setText(R.string.credit_card_tip);
        } else {
            mTvWrongCardTip.setText(R.string.wrong_bank_card_num_tip);
        }

        // A pending send still happens after a failed lookup, using whatever mBankId holds at that
        // point.
        if (sendSmsAfterGetBankInfo) {
            sendSmsOrChangeCard();
            sendSmsAfterGetBankInfo = false;
        }
    }

    @Override
    public void handleError(int status, String msg) {
        // Status 0 shows the message as a toast, and 520 opens the info-error popup. 436 sends the
        // user to trade login. Any other status goes to the base class's code handling, and the
        // error dialog is the fallback.
        if (status == 0) {
            showShortToast(msg);
        } else if (status == 520) {
            Monitor.showAtLocation(mInfoErrorPopUpWindow, findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        } else if (status == 436) {
            //如果需要重新登录
            OpenAccountHelper.getInstance().setCurrentPartner(mCurrentPartnerId);

            Bundle bundle = new Bundle();
            // The login page is opened with the gesture lock turned off and the partner id passed
            // along.
            bundle.putBoolean("isGestureLockEnable", false);
            bundle.putString("partnerId", mCurrentPartnerId);
            PluginServiceRegistry.getUIBusService().openUri("ntesfa://tradeLogin", bundle);
        } else if (!handleErrorRetCode(status, msg)) {
            showErrorDialog(msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(this, msg, false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * The sign value from the successful bind request; putInfoToParam copies it into the param.
     */
    private String signValue = "";

    /**
     * 发起绑卡请求成功，跳转到设置密码
     */
    @Override
    public void goToSetPassword(String signValue) {
        this.signValue = signValue;
        // The param is filled before the next activity starts.
        putInfoToParam();
        Bundle bundle = new Bundle();
        bundle.putString("target_partner_id", mCurrentPartnerId);
        // Only the partner id is passed directly to the password page.
        startActivity(SetPasswordActivity.class, bundle);
    }

    private void putInfoToParam() {
        // In card-change mode mParam is null and nothing is stored.
        if (mParam != null) {
            mParam.signValue = signValue;
            mParam.bankId = mBankId;
            String cardNo = bankNumberEt.getTextWithoutSpace().trim();
            //缓存的银行卡号是否为原来的银行卡号
            if (cardNo.equals(mOpenAccountDataUtil.getBankCardNo())) {
                mParam.bankCardNoEncry = mOpenAccountDataUtil.getEncryptedBankCardNo();
            } else {
                mParam.bankCardNo = cardNo;
            }
            // The city is saved as a string, and only when the presenter says this bank needs one.
            if (getPresenter().needCity(mBankId)) {
                mParam.bankCityId = cityId + "";
            }

            //如果需要修改，出现修改名字和身份证内容
            if (TextUtils.isEmpty(mOpenAccountDataUtil.getRealName())
                    && hasShowModifyInfoLayout) {
                mParam.realname = mTvModifyName.getText().toString().trim();
                mParam.certNo = mTvModifyCertNo.getTextWithoutSpace();
            }

        }
    }

    /**
     * 使用旧用户绑卡请求失败回调
     */
    @Override
    public void handleOldUserBindCardFail(int retCode, String retMsg) {
        // An empty message is checked first. A 520 failure with no message therefore shows the
        // generic failure dialog and not the info-error popup.
        if (TextUtils.isEmpty(retMsg)) {
            showAlertDialog(null, getString(R.string.bind_card_failed), getString(R.string.ok), false, false);
        } else if (retCode == 520) {
            Monitor.showAtLocation(mInfoErrorPopUpWindow, findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        } else if (!handleErrorRetCode(retCode, retMsg)) {
            showAlertDialog(null, retMsg, getString(R.string.ok), false, false);
        }
    }

    /**
     * @param changeCardSuccess 是否是更换银行卡成功
     */
    @Override
    public void showAlertDialog(String title, String msg, String btnText, final boolean showHome, boolean changeCardSuccess) {

        // The card-change success case uses its own two-button dialog and ignores the other
        // arguments.
        if (changeCardSuccess) {
            showChangeCarsSuccessDialog(msg);
            return;
        }

        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this).create();
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Example: with partner "njs", the home trade tab opens with partnerId=njs. Every
                // stacked open-account page is then finished.
                if (showHome) {
                    if (TextUtils.isEmpty(mCurrentPartnerId)) {
                        PluginServiceRegistry.getUIBusService().openUri("ntesfa://home?tab=trade", null);
                    } else {
                        PluginServiceRegistry.getUIBusService().openUri("ntesfa://home?tab=trade&partnerId=" + mCurrentPartnerId, null);
                    }
                    ActivityStackManager.getInstance().finishAll();
                }
            }
        });
        // Cancelling with the back key only closes the dialog; it skips the navigation in the
        // button handler.
        dialog.setCancelable(true);
        Monitor.showDialog(dialog);
    }

    /**
     * 只有换卡成功的时候才触发
     */
    private void showChangeCarsSuccessDialog(String dialogMsg) {
        // Both buttons finish this page; the verify button first opens identity verification for
        // the changed card.
        CustomAlertDialog dialog = new CustomAlertDialog.Builder(this).create();
        dialog.setMessage(dialogMsg);
        dialog.setPositiveButton(getString(R.string.app_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton(getString(R.string.go_to_verify), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PluginServiceRegistry.getUIBusService().openUri("ntesfa://changeCard?action=identityVerify", null);
                dialog.dismiss();
                finish();
            }
        });
        // Not cancelable, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        Monitor.showDialog(dialog);
    }

    /**
     * 显示支持开户银行列表
     */
    private void showSupportBankInfoWindow() {
        // Built once, so the supported-bank list shown is the one the presenter returned on the
        // first open.
        if (mSupportBankInfoWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_support_bank_info, (RelativeLayout) findViewById(R.id.root_layout), false);
            GridView gridListView = (GridView) contentView.findViewById(R.id.grid_support_bank_list);
            // Disabling the grid makes the bank items display only.
            gridListView.setEnabled(false);
            gridListView.setAdapter(new SupportBankAdapter(getPresenter().getSupportBankList(), this));
            contentView.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSupportBankInfoWindow != null) {
                        Monitor.dismissPopupWindow(mSupportBankInfoWindow);
                    }
                }
            });

            // Fixed size of 270 × 373 dp, converted to pixels for this screen.
            mSupportBankInfoWindow = new PopupWindow(contentView, Tools.getPixelByDip(this, 270),
                    Tools.getPixelByDip(this, 373));

            mSupportBankInfoWindow.setOutsideTouchable(false);
            mSupportBankInfoWindow.setFocusable(true);
            mSupportBankInfoWindow.setBackgroundDrawable(new BitmapDrawable());
            // Closing the popup brings the keyboard back if the input method is not active, and
            // restores full window opacity.
            mSupportBankInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    InputMethodManager imm = (InputMethodManager) BindBankCardActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (!imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    changeWindowAlpha(1f);
                }
            });
        }
        // Dims the page behind the popup before showing it.
        changeWindowAlpha(0.7f);
        Monitor.showAtLocation(mSupportBankInfoWindow, findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
    }

    // 设置透明度
    private void changeWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // The method is only called with 1f and 0.7f, so the exact comparison picks the restore
        // case.
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Holds the pending city pick. Confirm copies it into cityId; cancel leaves cityId unchanged.
     */
    int tempCityId;

    private void showChooseCityDialog() {
        // A new dialog is built on every open, and it starts from the confirmed cityId.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = View.inflate(this, R.layout.dialog_choose_bank_address, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pick, then re-checks the next button and updates the address label.
                cityId = tempCityId;
                dialog.cancel();
                refreshNextBt();
                //更新银行地址
                refreshCityView(cityId);
            }
        });

        ListView provinceList = (ListView) view.findViewById(R.id.province_list);
        ListView cityList = (ListView) view.findViewById(R.id.city_list);
        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(this);
        final CityAdapter cityAdapter = new CityAdapter(this);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);

        // If cityMap is null or empty, the failure is caught and printed, and tempCityId keeps its
        // previous value (0 on the first open).
        if (cityId == 0) {
            try {
                tempCityId = cityMap.get(0).getCityList().get(0).getCityId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tempCityId = cityId;
        }

        provinceAdapter.setSelectedCityId(tempCityId);
        provinceAdapter.setProvinces(cityMap);
        cityAdapter.setSelectedCityId(tempCityId);
        // The presenter gives the city list that contains the preselected city, so both lists open
        // on the current choice.
        cityAdapter.setCities(getPresenter().getCityListById(tempCityId));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a province selects its first city at once, so a confirm right after a
                // province tap stores a real city id.
                List<NPMCity> cityList = provinceAdapter.getProvince(position).getCityList();
                tempCityId = cityList.get(0).getCityId();
                provinceAdapter.setSelectedCityId(tempCityId);
                provinceAdapter.notifyDataSetChanged();

                cityAdapter.setSelectedCityId(tempCityId);
                cityAdapter.setCities(cityList);
            }
        });

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a city only moves the pending pick; nothing is committed until confirm.
                NPMCity city = cityAdapter.getCity(position);
                tempCityId = city.getCityId();
                cityAdapter.setSelectedCityId(tempCityId);
                cityAdapter.notifyDataSetChanged();
            }
        });

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

        Monitor.showDialog(dialog);
    }

    /**
     * Handles focus for both the card and the phone field. Gaining focus clears prefilled text
     * once; losing focus looks up the card, or restores stored values when a field was left empty.
     */
    class EditTextFocusListener implements View.OnFocusChangeListener {

        MultiFunctionEditText editText;

        EditTextFocusListener(MultiFunctionEditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            // Passes the event to the field's own focus handling before the checks below.
            editText.onFocusChange(v, hasFocus);
            if (hasFocus) {
                // Editing the card number discards the current bank choice, so the next button
                // stays disabled until a lookup succeeds.
                if (editText == bankNumberEt) {//当输入银行卡号是，不显示开户银行信息
                    mLayoutBankDetailInfo.setVisibility(View.GONE);
                    mLayoutWrongBankCardNumTip.setVisibility(View.GONE);

                    bankAddressView.setVisibility(View.GONE);
                    mBankId = "";
                }

                // The first focus clears the prefilled number, so the user types a fresh one and
                // not onto the stored value.
                if (editText == bankNumberEt && !isBankNumChanged) {
                    bankNumberEt.setText("");
                    isBankNumChanged = true;
                }
                if (editText == phoneNumberEt && !isPhoneNumChanged) {
                    phoneNumberEt.setText("");
                    isPhoneNumChanged = true;
                }
                // The cursor is hidden and shown again 50 ms later on the field's own message
                // queue.
                editText.setCursorVisible(false);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.setCursorVisible(true);
                    }
                }, 50);

            } else {
                // A number containing '*' is still the prefilled masked value and is not looked
                // up.
                if (editText == bankNumberEt
                        && !TextUtils.isEmpty(bankNumberEt.getTextWithoutSpace())
                        && !bankNumberEt.getTextWithoutSpace().contains("*")) {
                    getPresenter().getBankCardInfoByNum(bankNumberEt.getTextWithoutSpace());
                }

                // This check and the phone check below run when either field loses focus. An
                // emptied card field gets the stored number and bank back and shows the safe tip.
                // Its flag is also reset, so the next focus clears the field again.
                if (TextUtils.isEmpty(bankNumberEt.getTextWithoutSpace())) {
                    mLayoutBankCardNumSafeTip.setVisibility(View.VISIBLE);
                    bankNumberEt.setText(mOpenAccountDataUtil.getBankCardNo());

                    mBankId = mOpenAccountDataUtil.getBankId();
                    refreshBankView(mBankId);

                    isBankNumChanged = false;
                }
                // Likewise, an emptied phone field gets the stored mobile back and its flag reset.
                if (TextUtils.isEmpty(phoneNumberEt.getTextWithoutSpace())) {
                    phoneNumberEt.setText(mOpenAccountDataUtil.getMobile());
                    isPhoneNumChanged = false;
                }
            }
        }
    }
}
