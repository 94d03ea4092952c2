/*
 * Drives a bank-card binding screen: it checks user input, builds request parameters, hands them
 * to BindBankCardModel, and turns the model's success or failure callbacks into calls on the
 * BindCardContract.View2 view. Two flows share the class. In the bind flow, sendSms stores a sign
 * value and a fromEpay flag that handleNextOperation, verifySms and oldUserBindCard later read. In
 * the change-card flow, changeCardSign is followed by verifyChangeCard. The partner id set by
 * initPresenter selects which banks, limits and support fields apply. Every method first asks the
 * static $ledeIncementalChange hook whether to hand the call to accessDispatch, and runs its own
 * body only when the hook is null or declines.
 */
package com.netease.pluginopenaccount.presenter;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.BindCardContract;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.preference.OpenCountCache;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.BankSupportPartner;
import com.netease.pluginopenaccount.http.param.LegacyBindcardParam;
import com.netease.pluginopenaccount.http.param.NPMCity;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.param.NPMProvince;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.http.param.SendSMSMob;
import com.netease.pluginopenaccount.http.param.SendSMSMobParam;
import com.netease.pluginopenaccount.http.param.VerifySMSMobParam;
import com.netease.pluginopenaccount.http.response.LegacyBindcardResponse;
import com.netease.pluginopenaccount.http.response.SendSMSMobResponse;
import com.netease.pluginopenaccount.model.BindBankCardModel;
import com.netease.pluginopenaccount.utils.ExtendIniHelper;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The constructor registers this presenter as the model's callback, so request results arrive in
 * the on... methods. Every callback that touches the view first checks getView() for null, so a
 * result that arrives after the view is gone is dropped; onSendSmsSuccess touches no view and
 * always stores its values.
 */
public class BindBankCardPresenter extends Presenter<BindCardContract.View2> implements BindCardContract.Callbacks.Listener {
    /**
     * When non-null and its isNeedPatch returns true for a method's integer key and boxed
     * arguments, that method returns whatever accessDispatch gives and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Created in the constructor with this presenter added as its callback, so request results
     * come back through the on... methods below.
     */
    private BindBankCardModel model;
    private OpenAccountHelper mOpenAccountDataUtil;
    private String mPartnerId;
    /**
     * Read only by createCommonParam, as the cert number fallback when no encrypted cert number is
     * stored and the info is not marked modified.
     */
    private OpenAccountParam mParam;

    /**
     * Flag from the last successful SMS send, 0 until then; verifySms and oldUserBindCard send it
     * as text, e.g. 0 becomes "0".
     */
    private int mFromEpay = 0;
    /**
     * Sign value from the last successful SMS send; it starts empty, which makes
     * handleNextOperation show the SMS alert instead of moving on.
     */
    private String mSignValue = "";
    /**
     * Filled lazily from OpenCountCache by getCityMap or getCityListById; it stays null, and is
     * fetched again on the next call, while the cache returns null.
     */
    private List<NPMProvince> mCityMap;

    /**
     * Set by initPresenter; when true, handleNextOperation goes to change-card verification
     * whatever the sign value is.
     */
    private boolean mIsChangeBankCard;

    /**
     * Fetches the shared helper and the open-account parameters once. initPresenter must still be
     * called, because until then mPartnerId is null and every partner branch below misses; for
     * example, getSupportBankList then returns an empty list.
     */
    public BindBankCardPresenter() {
        model = new BindBankCardModel();
        model.addCallBack(this);
        mOpenAccountDataUtil = OpenAccountHelper.getInstance();
        mParam = OpenAccountParamHolder.getOpenAccountParam();
    }

    /**
     * Only stores the two values; it sends no request and does not touch the view.
     */
    public void initPresenter(String partnerId, boolean isChangeBankCard){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2035469333, new Object[]{partnerId, new Boolean(isChangeBankCard)})) {
            $ledeIncementalChange.accessDispatch(this, -2035469333, new Object[]{partnerId, new Boolean(isChangeBankCard)});
        } else {
            mPartnerId = partnerId;
            mIsChangeBankCard = isChangeBankCard;
        }
    }

    /**
     * Picks the next step after the form. Change-card mode goes to verifyChangeCard. Otherwise a
     * successful SMS send must already have stored a sign value: an account that OpenAccountHelper
     * reports as not active for this partner goes to SMS verification, and an active one goes to
     * the old-user bind.
     */
    public void handleNextOperation() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1847427853, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1847427853, new Object[]{});
        } else {
            // Nothing happens while no view is attached, not even the alert.
            if (getView() != null) {
                if (mIsChangeBankCard) {
                    getView().verifyChangeCard();
                } else if (!TextUtils.isEmpty(mSignValue)) {
                    if(!mOpenAccountDataUtil.isAccountActive(mPartnerId)) {
                        getView().verifySMS();
                    }else{
                        getView().oldUserBindCard();
                    }
                } else {
                    getView().showAlertDialog(null, getString(R.string.sms_alert), getString(R.string.ok), false, false);
                }

            }
        }
    }

    public void getBankCardInfoByNum(String cardNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1555096016, new Object[]{cardNo})) {
            $ledeIncementalChange.accessDispatch(this, -1555096016, new Object[]{cardNo});
        } else {
            // The result comes back through onGetBankInfoByNumSuccess or onGetBankInfoByNumFail.
            model.getBankCardInfoByNum(cardNo);
        }
    }

    /**
     * Looks the string up through the plugin context from PluginServiceRegistry, so it works
     * whether or not a view is attached.
     */
    private String getString(@StringRes int id){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 323816587, new Object[]{new Integer(id)})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 323816587, new Object[]{new Integer(id)});
        } else {
            return PluginServiceRegistry.getContext().getString(id);
        }
    }


    public void sendSms(String realName, String certNo, String mobile, String bankCardNo, String bankId, int cityId, boolean isInfoModified) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 555643995, new Object[]{realName, certNo, mobile, bankCardNo, bankId, new Integer(cityId), new Boolean(isInfoModified)})) {
            $ledeIncementalChange.accessDispatch(this, 555643995, new Object[]{realName, certNo, mobile, bankCardNo, bankId, new Integer(cityId), new Boolean(isInfoModified)});
        } else {
            if (getView() != null) {
                // The mobile argument passes if it equals the stored mobile, or if it is exactly
                // 11 digits.
                if (!checkoutPhoneNumber(mobile)) {
                    getView().showAlertDialog(null, getString(R.string.input_correct_phone), getString(R.string.ok), false, false);
                    return;
                }
                // Both the bank id and the card number must be non-empty. A city id of 0 or below
                // is refused only for banks that needCity accepts; for example, a bank with
                // requireCity 1 and cityId 0 shows the city tip and sends nothing.
                if (!TextUtils.isEmpty(bankId) && !TextUtils.isEmpty(bankCardNo)) {
                    if (needCity(bankId) && cityId <= 0) {
                        getView().showAlertDialog(null, getString(R.string.input_city_id_tip), getString(R.string.ok), false, false);
                        return;
                    }
                    // createCommonParam fills only one field of each raw and encrypted pair, and
                    // the param receives both fields of each pair.
                    BindCardContract.CardForm cardForm = createCommonParam(certNo, mobile, bankCardNo, bankId, cityId, isInfoModified);
                    SendSMSMobParam param = new SendSMSMobParam(cardForm.getMobile(), cardForm.getEncryptedMobile(), realName, cardForm.getCertNo(), cardForm.getEncryptedCertNo(), cardForm.getBankId(), cardForm.getBankCardNo(), cardForm.getEncryptedBankCardNo(), cardForm.getBankCityId(), mPartnerId);
                    model.sendSms(param);
                    // The SMS button is refreshed as soon as the request is handed to the model;
                    // if the send fails, onSendSmsFail calls resetTime on the view.
                    getView().refreshSmsBtn();
                } else {
                    getView().showAlertDialog(null, getString(R.string.input_right_band_num_tip), getString(R.string.ok), false, false);
                }
            }
        }
    }

    public void verifySms(String realName, String certNo, String mobile, String bankCardNo, String bankId, int cityId, boolean isInfoModified, String smsCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2096832236, new Object[]{realName, certNo, mobile, bankCardNo, bankId, new Integer(cityId), new Boolean(isInfoModified), smsCode})) {
            $ledeIncementalChange.accessDispatch(this, -2096832236, new Object[]{realName, certNo, mobile, bankCardNo, bankId, new Integer(cityId), new Boolean(isInfoModified), smsCode});
        } else {
            if (getView() != null) {
                // No input check runs here, unlike in sendSms. mobile and bankCardNo must be
                // non-null, or createCommonParam throws. The loading view is hidden in
                // onVerifySmsSuccess or onVerifySmsFail.
                getView().showLoading(getString(R.string.commit_info_loading));
                BindCardContract.CardForm cardForm = createCommonParam(certNo, mobile, bankCardNo, bankId, cityId, isInfoModified);
                // mFromEpay and mSignValue are the values from the last successful sendSms, or 0
                // and an empty string if no send has succeeded.
                VerifySMSMobParam param = new VerifySMSMobParam(cardForm.getMobile(), cardForm.getEncryptedMobile(), smsCode, realName, cardForm.getCertNo(), cardForm.getEncryptedCertNo(), cardForm.getBankId(), cardForm.getBankCardNo(), cardForm.getEncryptedBankCardNo(), cardForm.getBankCityId(), mFromEpay + "", mSignValue, mPartnerId);
                model.verifySms(param);
            }
        }
    }

    public void oldUserBindCard(String realName, String mobile, String bankCardNo, String bankId, int cityId, String smsCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2086294913, new Object[]{realName, mobile, bankCardNo, bankId, new Integer(cityId), smsCode})) {
            $ledeIncementalChange.accessDispatch(this, -2086294913, new Object[]{realName, mobile, bankCardNo, bankId, new Integer(cityId), smsCode});
        } else {
            if (getView() != null) {
                // Loading is hidden in onOldUserBindCardSuccess or onOldUserBindCardFail; as in
                // verifySms, no input is checked first.
                getView().showLoading(getString(R.string.commit_info_loading));
                // Passes a null cert number and false, so the cert number is never taken from this
                // call's input.
                BindCardContract.CardForm cardForm = createCommonParam(null, mobile, bankCardNo, bankId, cityId, false);
                // Carries the same stored fromEpay flag and sign value as verifySms, with the
                // partner id placed first.
                LegacyBindcardParam param = new LegacyBindcardParam(mPartnerId, cardForm.getMobile(), cardForm.getEncryptedMobile(), smsCode, realName, cardForm.getCertNo(), cardForm.getEncryptedCertNo(), cardForm.getBankId(), cardForm.getBankCardNo(), cardForm.getEncryptedBankCardNo(), cardForm.getBankCityId(), mFromEpay + "", mSignValue);
                model.oldUserBindCard(param);
            }
        }
    }


    /**
     * The bank city id is sent only when needCity accepts the given bank id; it is the city id as
     * text, e.g. 42 becomes "42". Otherwise it is null.
     */
    public void changeCardSign(String bankId, String bankCardNo, String bankPhone, int cityId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -782715487, new Object[]{bankId, bankCardNo, bankPhone, new Integer(cityId)})) {
            $ledeIncementalChange.accessDispatch(this, -782715487, new Object[]{bankId, bankCardNo, bankPhone, new Integer(cityId)});
        } else {
            if (getView() != null) {
                // Same phone rule as sendSms: the stored mobile, or any string of exactly 11
                // digits.
                if (!checkoutPhoneNumber(bankPhone)) {
                    getView().showAlertDialog(null, getString(R.string.input_correct_phone), getString(R.string.ok), false, false);
                    return;
                }
                // && binds tighter than ||, so this reads as: empty bank id, or empty card number,
                // or a city-requiring bank with cityId 0 or below. Any of these shows
                // need_all_info.
                if (TextUtils.isEmpty(bankId) || TextUtils.isEmpty(bankCardNo) || needCity(bankId) && cityId <= 0) {
                    getView().showAlertDialog(null, getString(R.string.need_all_info), getString(R.string.ok), false, false);
                    return;
                } else {
                    String bankCityId = null;
                    if(needCity(bankId)) {
                        bankCityId = cityId+"";
                    }
                    // Here the SMS button is refreshed before the request is handed to the model.
                    // The raw phone and card number go to the model; the stored encrypted values
                    // are not used in this flow.
                    getView().refreshSmsBtn();
                    model.changeCardSign(mPartnerId, bankId, bankCardNo, bankPhone, bankCityId);
                }
            }
        }
    }

    public void verifyChangeCard(String smsCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1457789430, new Object[]{smsCode})) {
            $ledeIncementalChange.accessDispatch(this, -1457789430, new Object[]{smsCode});
        } else {
            if (getView() != null) {
                getView().showLoading(getString(R.string.commit_info_loading));
                // Only the partner id and the SMS code are sent, with no card details. Loading is
                // hidden in the matching success or failure callback.
                model.verifyChangeCard(mPartnerId, smsCode);
            }
        }
    }

    @Override
    public void onGetBankInfoByNumSuccess(NPMPartnerBank bankInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 177192340, new Object[]{bankInfo})) {
            $ledeIncementalChange.accessDispatch(this, 177192340, new Object[]{bankInfo});
        } else if (getView() != null) {
            getView().handleGetBankInfoByNumSuccess(bankInfo);
        }
    }

    @Override
    public void onGetBankInfoByNumFail(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 435378010, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, 435378010, new Object[]{new Integer(errorCode), errorMsg});
        } else if (getView() != null) {
            getView().handleGetBankInfoByNumFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onSendSmsSuccess(SendSMSMobResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 990138495, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 990138495, new Object[]{response});
        } else {
            // response and its ret must be non-null. The two values are kept for
            // handleNextOperation, verifySms and oldUserBindCard, and a later successful send
            // overwrites them.
            SendSMSMob ret = response.getRet();
            mFromEpay = ret.getFromEpay();
            mSignValue = ret.getSignValue();
        }
    }

    @Override
    public void onSendSmsFail(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1222278166, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, 1222278166, new Object[]{new Integer(errorCode), errorMsg});
        } else if (getView() != null) {
            // The view's time state is reset before the error is shown, as in
            // onChangeCardSignFail, because refreshSmsBtn was called when the request was sent.
            getView().resetTime();
            getView().handleError(errorCode, errorMsg);
        }
    }

    @Override
    public void onVerifySmsSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -16745143, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -16745143, new Object[]{});
        } else if (getView() != null) {
            getView().hideLoading();
            // The stored sign value is passed on to the password step.
            getView().goToSetPassword(mSignValue);
        }
    }

    @Override
    public void onVerifySmsFail(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -909367929, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, -909367929, new Object[]{new Integer(errorCode), errorMsg});
        } else if (getView() != null) {
            getView().hideLoading();
            getView().handleError(errorCode, errorMsg);
        }
    }

    @Override
    public void onOldUserBindCardSuccess(LegacyBindcardResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -490803766, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -490803766, new Object[]{response});
        } else if (getView() != null) {
            getView().hideLoading();
            // Converts the response payload into an NPMExchangeAccount by serializing it to JSON
            // and deserializing it as that class, so fields carry over by their JSON names. The
            // account is saved through AccountPreference before the success dialog is shown.
            AccountPreference.getInstance().saveExchangeAccount((NPMExchangeAccount) JsonSerializer.getInstance().deserialize(JsonSerializer.getInstance().serialize(response.getRet()), NPMExchangeAccount.class));
            getView().showAlertDialog(null, getString(R.string.bind_card_successed), getString(R.string.ok), true, false);
        }
    }

    @Override
    public void onOldUserBindCardFail(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1044942696, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, 1044942696, new Object[]{new Integer(errorCode), errorMsg});
        } else if (getView() != null) {
            getView().hideLoading();
            // The failure goes to the view's own old-user handler rather than the general
            // handleError used by the other flows.
            getView().handleOldUserBindCardFail(errorCode, errorMsg);
        }
    }

    @Override
    public void onChangeCardSignSuccess() {

    }

    @Override
    public void onChangeCardSignFail(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1953900756, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, -1953900756, new Object[]{new Integer(errorCode), errorMsg});
        } else if (getView() != null) {
            getView().resetTime();
            getView().handleError(errorCode, errorMsg);
        }
    }

    @Override
    public void onVerifyChangeCardSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1684643762, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1684643762, new Object[]{});
        } else if (getView() != null) {
            getView().hideLoading();
            // A value read with the keys HhtChangeBankCardTime and time is formatted into
            // change_card_success_hht, and "1" is used when that value is null or empty. The
            // context is called directly because the private getString above takes no format
            // arguments.
            String extendIniValue = ExtendIniHelper.getExtendIniValue("HhtChangeBankCardTime", "time");
            if(TextUtils.isEmpty(extendIniValue)) {
                extendIniValue = "1";
            }
            getView().showAlertDialog(null, PluginServiceRegistry.getContext().getString(R.string.change_card_success_hht, extendIniValue), getString(R.string.done), false, true);
        }
    }

    @Override
    public void onVerifyChangeCardFail(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -497199632, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, -497199632, new Object[]{new Integer(errorCode), errorMsg});
        } else if (getView() != null) {
            getView().hideLoading();
            getView().handleError(errorCode, errorMsg);
        }
    }

    public List<NPMProvince> getCityMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1051806907, new Object[]{})) {
            return ((List<NPMProvince>) $ledeIncementalChange.accessDispatch(this, -1051806907, new Object[]{}));
        } else {
            // Cached after the first non-null result. Callers receive the cached list itself, so
            // changes they make to it are seen by later calls and by getCityListById.
            if (mCityMap == null) {
                mCityMap = OpenCountCache.getInstance().getCityList();
            }
            return mCityMap;
        }
    }

    public List<NPMPartnerBank> getSupportBankList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1243197517, new Object[]{})) {
            return ((List<NPMPartnerBank>) $ledeIncementalChange.accessDispatch(this, 1243197517, new Object[]{}));
        } else {
            // Builds a new list on each call and keeps the cache's order. A bank is kept when its
            // support field for the current partner (sge, njs, pmec or hht) is non-empty. Any
            // other partner id leaves bankState null, so the result is empty; for example, with
            // partner "njs", a bank whose njs field is "" is dropped.
            List<NPMPartnerBank> supportBankList = new ArrayList<>();
            List<NPMPartnerBank> bankList = OpenCountCache.getInstance().getBankList();
            if (bankList != null) {
                for (NPMPartnerBank bankItem : bankList) {
                    // getSupportPartners must return non-null for every cached bank, since its
                    // getter is called without a check.
                    BankSupportPartner supportPartners = bankItem.getSupportPartners();
                    String bankState = null;
                    if ("sge".equals(mPartnerId)) {
                        bankState = supportPartners.getSge();
                    } else if ("njs".equals(mPartnerId)) {
                        bankState = supportPartners.getNjs();
                    } else if ("pmec".equals(mPartnerId)) {
                        bankState = supportPartners.getPmec();
                    } else if ("hht".equals(mPartnerId)) {
                        bankState = supportPartners.getHht();
                    }
                    if (!TextUtils.isEmpty(bankState)) {
                        supportBankList.add(bankItem);
                    }
                }
            }
            return supportBankList;
        }
    }

    public NPMPartnerBank getBankById(String bankId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1199260011, new Object[]{bankId})) {
            return ((NPMPartnerBank) $ledeIncementalChange.accessDispatch(this, -1199260011, new Object[]{bankId}));
        } else {
            // Searches only the banks supported by the current partner, so a bank that is cached
            // but unsupported is treated as unknown, and a null bankId yields null. The list is
            // rebuilt on each call, so sendSms, which reaches needCity twice, filters the cache
            // twice.
            List<NPMPartnerBank> supportBankList = getSupportBankList();
            for (NPMPartnerBank bankItem : supportBankList) {
                if (bankId != null && bankId.equals(bankItem.getBankId())) {
                    return bankItem;
                }
            }
            return null;
        }
    }

    public boolean needCity(String bankId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -913631498, new Object[]{bankId})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -913631498, new Object[]{bankId}));
        } else {
            NPMPartnerBank bankItem = getBankById(bankId);
            // Only a requireCity of exactly 1 counts. An unknown or unsupported bank never needs a
            // city, so its cityId is not checked.
            return bankItem != null && bankItem.getRequireCity() == 1;
        }
    }

    public String getBankLimit(String bankId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1179833830, new Object[]{bankId})) {
            return ((String) $ledeIncementalChange.accessDispatch(this, 1179833830, new Object[]{bankId}));
        } else {
            // getBankById only finds banks whose field for this partner is non-empty, so any bank
            // found here returns a non-empty limit string. A null result means the bank is unknown
            // or unsupported for this partner.
            NPMPartnerBank bankItem = getBankById(bankId);
            if (bankItem != null) {
                BankSupportPartner supportPartners = bankItem.getSupportPartners();
                if ("njs".equals(mPartnerId)) {
                    return supportPartners.getNjs();
                } else if ("sge".equals(mPartnerId)) {
                    return supportPartners.getSge();
                } else if ("pmec".equals(mPartnerId)) {
                    return supportPartners.getPmec();
                } else if ("hht".equals(mPartnerId)) {
                    return supportPartners.getHht();
                }
            }
            return null;
        }
    }

    /**
     * Returns the whole city list of the first province holding a city whose id equals the
     * argument, not just that city. An unmatched id, or no city list in the cache, yields a new
     * empty list.
     */
    public List<NPMCity> getCityListById(int cityId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1613640572, new Object[]{new Integer(cityId)})) {
            return ((List<NPMCity>) $ledeIncementalChange.accessDispatch(this, 1613640572, new Object[]{new Integer(cityId)}));
        } else {
            if (mCityMap == null) {
                mCityMap = OpenCountCache.getInstance().getCityList();
            }
            if (mCityMap == null) {
                return new ArrayList<>();
            }
            for (NPMProvince provinceItem : mCityMap) {
                // Each province's city list must be non-null. The search is linear over every
                // province and city, in cache order.
                List<NPMCity> cityList = provinceItem.getCityList();
                for (NPMCity cityItem : cityList) {
                    if (cityItem.getCityId() == cityId) {
                        return provinceItem.getCityList();
                    }
                }
            }
            return new ArrayList<>();
        }
    }

    /**
     * 校验是否可以填写银行信息
     */
    public boolean canFillBankInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2082369112, new Object[]{})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -2082369112, new Object[]{}));
        } else {
            // True only when OpenAccountHelper holds a non-empty bank id that is among the banks
            // supported by the current partner.
            return !TextUtils.isEmpty(mOpenAccountDataUtil.getBankId()) && getBankById(mOpenAccountDataUtil.getBankId()) != null;
        }
    }

    private boolean checkoutPhoneNumber(String phoneNum) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1704067834, new Object[]{phoneNum})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1704067834, new Object[]{phoneNum}));
        } else {
            // phoneNum must be non-null, since equals is called on it. For example, a 10-digit
            // string fails unless it equals the stored mobile, and an 11-character string
            // containing a letter fails on isNumeric.
            return !(!phoneNum.equals(mOpenAccountDataUtil.getMobile()) && (phoneNum.length() != 11 || !isNumeric(phoneNum)));
        }
    }

    private boolean isNumeric(String str) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1801226456, new Object[]{str})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1801226456, new Object[]{str}));
        } else {
            // The pattern is compiled on every call. "[0-9]*" also matches the empty string, but
            // checkoutPhoneNumber reaches this only after the length is found to be 11.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }
    }

    /**
     * mobile and bankCardNo must be non-null. Where one of them equals the value kept by
     * OpenAccountHelper, the stored encrypted counterpart goes into the form and the raw field is
     * left unset; otherwise only the raw field is set.
     */
    private BindCardContract.CardForm createCommonParam(String certNo, String mobile, String bankCardNo, String bankId, int cityId, boolean isInfoModified) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1984370208, new Object[]{certNo, mobile, bankCardNo, bankId, new Integer(cityId), new Boolean(isInfoModified)})) {
            return ((BindCardContract.CardForm) $ledeIncementalChange.accessDispatch(this, 1984370208, new Object[]{certNo, mobile, bankCardNo, bankId, new Integer(cityId), new Boolean(isInfoModified)}));
        } else {
            BindCardContract.CardForm cardForm = new BindCardContract.CardForm();
            // The comparison is exact and case-sensitive, so any difference from the stored mobile
            // sends the given value raw.
            if (mobile.equals(mOpenAccountDataUtil.getMobile())) {
                cardForm.setEncryptedMobile(mOpenAccountDataUtil.getEncryptedMobile());
            } else {
                cardForm.setMobile(mobile);
            }

            // A stored encrypted cert number takes precedence. Without it, the certNo argument is
            // used only when isInfoModified is true, and mParam.certNo is used otherwise.
            if (!TextUtils.isEmpty(mOpenAccountDataUtil.getEncryptedCertNo())) {
                cardForm.setEncryptedCertNo(mOpenAccountDataUtil.getEncryptedCertNo());
            } else if (isInfoModified) {
                cardForm.setCertNo(certNo);
            } else {
                cardForm.setCertNo(mParam.certNo);
            }

            // Same rule as for the mobile; bankCardNo must be non-null.
            if (bankCardNo.equals(mOpenAccountDataUtil.getBankCardNo())) {
                cardForm.setEncryptedBankCardNo(mOpenAccountDataUtil.getEncryptedBankCardNo());
            } else {
                cardForm.setBankCardNo(bankCardNo);
            }
            // The bank city id is filled only for banks that require a city, as cityId in text form.
            if (needCity(bankId)) {
                cardForm.setBankCityId(cityId + "");
            }
            // bankId is set as given, even when empty or null. sendSms checks it before calling,
            // while verifySms and oldUserBindCard pass it unchecked.
            cardForm.setBankId(bankId);
            return cardForm;
        }
    }
}
