/*
 * Holds one process-wide instance that stores the personal and bank details used to pre-fill an
 * account-opening form, along with helpers keyed by a partner id string ("sge", "njs", "pmec",
 * "hht") that send analytics events, return display names, open the feedback bundle and open web
 * pages. fillAccountInfo fills that state: it clears every field, copies from the cached exchange
 * account for the requested partner, then falls back to the first usable account among the ini
 * service's supported partners, and finally to the name and certificate fields of the shared
 * accounts record. Callers then read the values through the getters. realName, certNo and mobile
 * can only be set inside this class. Every method except the constructor first asks the static
 * $ledeIncementalChange hook whether it handles that method's id; if it does, its accessDispatch
 * result is returned and the body is skipped.
 */
package com.netease.pluginopenaccount.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.galaxy.Galaxy;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.framework.PluginBundleManager;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.response.NPMAccounts;

import java.util.List;

/**
 * Singleton whose instance fields are plain, unsynchronized state, so the last fillAccountInfo or
 * setter call from any thread decides what later getters see.
 */
public class OpenAccountHelper {
    /**
     * While this stays null, every method runs its own body; once it is assigned and isNeedPatch
     * returns true for a method id, that call goes to accessDispatch instead.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * volatile is what makes the double-checked locking in getInstance sound, because another
     * thread can never see a non-null reference to an object that is only partly constructed.
     */
    private static volatile OpenAccountHelper instance;

    private OpenAccountHelper() {
    }

    public static OpenAccountHelper getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1372034141, new Object[0])) {
            return (OpenAccountHelper) $ledeIncementalChange.accessDispatch(null, -1372034141, new Object[0]);
        }
        // The first null check avoids taking the class lock once the instance exists, and the
        // second check inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (OpenAccountHelper.class) {
                if (instance == null) {
                    instance = new OpenAccountHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to false and is changed only through setAccountChecked; clearFields and
     * fillAccountInfo leave it untouched.
     */
    private boolean accountChecked;

    public boolean getAccountChecked() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1076006711, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1076006711, new Object[0])).booleanValue();
        }
        return accountChecked;
    }

    public void setAccountChecked(boolean accountChecked) {
        // The primitive is boxed into an Object array because the hook receives its arguments as
        // Object[] both for the check and for the dispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -680721801, new Object[]{new Boolean(accountChecked)})) {
            $ledeIncementalChange.accessDispatch(this, -680721801, new Object[]{new Boolean(accountChecked)});
            return;
        }
        this.accountChecked = accountChecked;
    }

    private String realName;

    public String getRealName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2081023640, new Object[0]);
        }
        return realName;
    }

    private void setRealName(String realName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{realName})) {
            $ledeIncementalChange.accessDispatch(this, -1716376354, new Object[]{realName});
            return;
        }
        this.realName = realName;
    }

    private String certNo;

    public String getCertNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 541428702, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 541428702, new Object[0]);
        }
        return certNo;
    }

    private void setCertNo(String certNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2011833000, new Object[]{certNo})) {
            $ledeIncementalChange.accessDispatch(this, -2011833000, new Object[]{certNo});
            return;
        }
        this.certNo = certNo;
    }

    /**
     * Set together with certNo by fillFromAccount, from the account's getCertNoEncry value.
     */
    private String encryptedCertNo;

    public String getEncryptedCertNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1083552941, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1083552941, new Object[0]);
        }
        return encryptedCertNo;
    }

    public void setEncryptedCertNo(String encryptedCertNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1167478251, new Object[]{encryptedCertNo})) {
            $ledeIncementalChange.accessDispatch(this, 1167478251, new Object[]{encryptedCertNo});
            return;
        }
        this.encryptedCertNo = encryptedCertNo;
    }

    private String mobile;

    public String getMobile() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1145479915, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1145479915, new Object[0]);
        }
        return mobile;
    }

    private void setMobile(String mobile) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -959744429, new Object[]{mobile})) {
            $ledeIncementalChange.accessDispatch(this, -959744429, new Object[]{mobile});
            return;
        }
        this.mobile = mobile;
    }

    private String encryptedMobile;

    public String getEncryptedMobile() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 209667760, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 209667760, new Object[0]);
        }
        return encryptedMobile;
    }

    public void setEncryptedMobile(String encryptedMobile) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1692352978, new Object[]{encryptedMobile})) {
            $ledeIncementalChange.accessDispatch(this, -1692352978, new Object[]{encryptedMobile});
            return;
        }
        this.encryptedMobile = encryptedMobile;
    }

    private String bankCardNo;

    public String getBankCardNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1460225898, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1460225898, new Object[0]);
        }
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -322313824, new Object[]{bankCardNo})) {
            $ledeIncementalChange.accessDispatch(this, -322313824, new Object[]{bankCardNo});
            return;
        }
        this.bankCardNo = bankCardNo;
    }

    private String encryptedBankCardNo;

    public String getEncryptedBankCardNo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1284526491, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1284526491, new Object[0]);
        }
        return encryptedBankCardNo;
    }

    public void setEncryptedBankCardNo(String encryptedBankCardNo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -6179165, new Object[]{encryptedBankCardNo})) {
            $ledeIncementalChange.accessDispatch(this, -6179165, new Object[]{encryptedBankCardNo});
            return;
        }
        this.encryptedBankCardNo = encryptedBankCardNo;
    }

    private String bankId;

    public String getBankId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1207373396, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1207373396, new Object[0]);
        }
        return bankId;
    }

    public void setBankId(String bankId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -390123190, new Object[]{bankId})) {
            $ledeIncementalChange.accessDispatch(this, -390123190, new Object[]{bankId});
            return;
        }
        this.bankId = bankId;
    }

    /**
     * Java's default of 0 applies until clearFields runs; after any fillAccountInfo call it is -1
     * unless an account was copied in.
     */
    private int bankCityId;

    public int getBankCityId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1554175566, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1554175566, new Object[0])).intValue();
        }
        return bankCityId;
    }

    public void setBankCityId(int bankCityId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -14738792, new Object[]{new Integer(bankCityId)})) {
            $ledeIncementalChange.accessDispatch(this, -14738792, new Object[]{new Integer(bankCityId)});
            return;
        }
        this.bankCityId = bankCityId;
    }

    /**
     * Packs every argument into a Bundle under fixed keys and hands it to the UI bus service
     * together with the url; the url is therefore passed both as the URI and inside the bundle
     * under "WebViewLoadUrl".
     */
    public void openNewsPage(String url, String contents, String title, String shareTitle, boolean isShare, boolean canFinish) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 635420569, new Object[]{url, contents, title, shareTitle, new Boolean(isShare), new Boolean(canFinish)})) {
            $ledeIncementalChange.accessDispatch(this, 635420569, new Object[]{url, contents, title, shareTitle, new Boolean(isShare), new Boolean(canFinish)});
            return;
        }
        Bundle args = new Bundle();
        args.putString("WebViewLoadUrl", url);
        args.putString("news_contents", contents);
        args.putString("news_title", title);
        args.putString("news_share_title", shareTitle);
        args.putBoolean("news_share", isShare);
        args.putBoolean("isCanFinish", canFinish);
        PluginServiceRegistry.getUIBusService().openUri(url, args);
    }

    /**
     * Maps the partner id to a Galaxy event name and passes type through as the event value; "njs"
     * uses the unsuffixed "OPEN_ACCOUNT" name. An unknown partner sends nothing, and a null
     * partner throws NullPointerException because switch on a String dereferences it.
     */
    public void trackOpenAccount(@NonNull String partner, String type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 172344355, new Object[]{partner, type})) {
            $ledeIncementalChange.accessDispatch(this, 172344355, new Object[]{partner, type});
            return;
        }
        switch (partner) {
            case "sge":
                Galaxy.doEvent("OPEN_ACCOUNT_SGE", type);
                break;
            case "njs":
                Galaxy.doEvent("OPEN_ACCOUNT", type);
                break;
            case "pmec":
                Galaxy.doEvent("OPEN_ACCOUNT_PMEC", type);
                break;
            case "hht":
                Galaxy.doEvent("OPEN_ACCOUNT_HHT", type);
                break;
            default:
                break;
        }
    }

    /**
     * The result depends only on the shared accounts record, not on partnerId: it is true only
     * when a record is cached and its real upload status equals 3, and false when no record
     * exists.
     */
    public boolean isIdentityUploaded(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 710562128, new Object[]{partnerId})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 710562128, new Object[]{partnerId});
        }
        NPMAccounts accounts = AccountPreference.getInstance().getAccounts();
        if (accounts != null) {
            return accounts.getRealUploadStatus() == 3;
        }
        return false;
    }

    /**
     * Returns the localized channel name from the plugin's string resources, or "" for a null,
     * empty or unrecognized id.
     */
    public String getChannelName(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1021310726, new Object[]{partnerId})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1021310726, new Object[]{partnerId});
        }
        String name = "";
        // This guard matters because switching on a null String would throw NullPointerException.
        if (TextUtils.isEmpty(partnerId)) {
            return name;
        }
        switch (partnerId) {
            case "sge":
                name = PluginServiceRegistry.getContext().getString(R.string.open_account_sge);
                break;
            case "njs":
                name = PluginServiceRegistry.getContext().getString(R.string.open_account_njs);
                break;
            case "pmec":
                name = PluginServiceRegistry.getContext().getString(R.string.open_account_pmec);
                break;
            case "hht":
                name = PluginServiceRegistry.getContext().getString(R.string.open_account_hht);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * fid selects the step label used by trackFeedbackEvent. The referer text and the FAQ flag
     * come from the partner: FAQ is shown for "pmec" and "hht" and hidden for "sge" and "njs". Any
     * other partner sends an empty bundle.
     */
    public void openFeedback(EVVILIXBaseActivity activity, @NonNull String partnerId, int fid) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1854029959, new Object[]{activity, partnerId, new Integer(fid)})) {
            $ledeIncementalChange.accessDispatch(this, -1854029959, new Object[]{activity, partnerId, new Integer(fid)});
            return;
        }
        // The event is recorded before the bundle loads, so it is logged even when loading fails.
        trackFeedbackEvent(partnerId, fid);

        Bundle bundle = new Bundle();
        switch (partnerId) {
            case "sge":
                bundle.putString("data_referer", "上金所开户");
                bundle.putBoolean("data_show_faq", false);
                break;
            case "njs":
                bundle.putString("data_referer", "南交所开户");
                bundle.putBoolean("data_show_faq", false);
                break;
            case "pmec":
                bundle.putString("data_referer", "开户");
                bundle.putBoolean("data_show_faq", true);
                break;
            case "hht":
                bundle.putString("data_referer", "龙商华泰开户");
                bundle.putBoolean("data_show_faq", true);
                break;
            default:
                break;
        }
        // A null return from loadAndStartBundle means the feedback bundle could not be started,
        // and the user is then told so with a short toast.
        if (PluginBundleManager.loadAndStartBundle(activity, "com.common.ntesfeedback", true, bundle) == null) {
            activity.showShortToast(R.string.load_bundle_error);
        }
    }

    /**
     * True only when a cached exchange account exists for the partner, its status is 1 and its
     * epay flag is 0; a missing account gives false.
     */
    public boolean isAccountActive(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -391512086, new Object[]{partnerId})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -391512086, new Object[]{partnerId});
        }
        NPMExchangeAccount account = AccountPreference.getInstance().getExchangeAccount(partnerId);
        return account != null && account.getStatus() == 1 && account.getEpayFlag() == 0;
    }

    /**
     * Example: the partner is "pmec" with no cached account, the supported list is ["sge",
     * "pmec"], and the "sge" account has status 1; the fields are then copied from the "sge"
     * account. If no account qualifies, only name and certificate data can be filled, so mobile
     * and bank fields stay null and bankCityId stays -1.
     */
    public void fillAccountInfo(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1044584567, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -1044584567, new Object[]{partnerId});
            return;
        }
        // Clearing first stops values from a previously filled partner from carrying over into the
        // fallback paths, which set only some fields.
        clearFields();
        NPMExchangeAccount account = AccountPreference.getInstance().getExchangeAccount(partnerId);
        if (account != null && account.getStatus() != -999) {
            fillFromAccount(account);
            return;
        }
        // 本地 account 为空或者状态为 -999 的情况，从其他支持的交易所账户中继承
        NPMIniService service = PluginServiceRegistry.getIniService();
        // With no ini service registered, the fields stay in their cleared state.
        if (service != null) {
            List<String> partners = service.getSupportPartners();
            // Partners are tried in list order and the first account that exists with a status
            // other than -999 wins; the requested partner, if it appears in the list, fails the
            // same check again.
            for (String partner : partners) {
                account = AccountPreference.getInstance().getExchangeAccount(partner);
                if (account != null && account.getStatus() != -999) {
                    fillFromAccount(account);
                    return;
                }
            }
            // 如果还是继承不到账户信息
            NPMAccounts accounts = AccountPreference.getInstance().getAccounts();
            // Only non-empty values are applied, so a blank value in the record leaves the
            // matching field null instead of setting it to "".
            if (accounts != null) {
                if (!TextUtils.isEmpty(accounts.getRealname())) {
                    setRealName(accounts.getRealname());
                }
                if (!TextUtils.isEmpty(accounts.getCertNo())) {
                    setCertNo(accounts.getCertNo());
                }
                if (!TextUtils.isEmpty(accounts.getCertNoEncry())) {
                    setEncryptedCertNo(accounts.getCertNoEncry());
                }
            }
        }
    }

    /**
     * Overwrites all nine fields directly, copying null values as they are, so it relies on being
     * called after clearFields within fillAccountInfo.
     */
    private void fillFromAccount(NPMExchangeAccount account) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -420410017, new Object[]{account})) {
            $ledeIncementalChange.accessDispatch(this, -420410017, new Object[]{account});
            return;
        }
        setRealName(account.getRealname());
        setCertNo(account.getCertNo());
        setEncryptedCertNo(account.getCertNoEncry());
        setMobile(account.getMobile());
        setEncryptedMobile(account.getMobileEncry());
        setBankCardNo(account.getBankCardNo());
        setEncryptedBankCardNo(account.getBankCardNoEncry());
        setBankId(account.getBankId());
        setBankCityId(account.getBankCityId());
    }

    private void clearFields() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1049627806, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1049627806, new Object[0]);
            return;
        }
        // bankCityId is reset to -1, not 0, so a cleared state differs from a field that was never
        // filled.
        realName = null;
        certNo = null;
        encryptedCertNo = null;
        mobile = null;
        encryptedMobile = null;
        bankCardNo = null;
        encryptedBankCardNo = null;
        bankId = null;
        bankCityId = -1;
    }

    /**
     * Picks the event text from two levels: type 1, 2 or 3 selects the step, then the partner
     * selects the label, and each event is sent under "FEEDBACK". Any other type or partner sends
     * nothing. A null partner throws only when type is 1 to 3, because only then is the inner
     * String switch reached.
     */
    private void trackFeedbackEvent(String partner, int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -857154520, new Object[]{partner, new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, -857154520, new Object[]{partner, new Integer(type)});
            return;
        }
        switch (type) {
            case 1:
                switch (partner) {
                    case "sge":
                        Galaxy.doEvent("FEEDBACK", "上金所开户上传身份证");
                        break;
                    case "njs":
                        Galaxy.doEvent("FEEDBACK", "南交所开户上传身份证");
                        break;
                    case "pmec":
                        Galaxy.doEvent("FEEDBACK", "广贵中心开户上传身份证");
                        break;
                    case "hht":
                        Galaxy.doEvent("FEEDBACK", "龙商华泰开户填写信息");
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (partner) {
                    case "sge":
                        Galaxy.doEvent("FEEDBACK", "上金所开户绑定银行卡");
                        break;
                    case "njs":
                        Galaxy.doEvent("FEEDBACK", "南交所开户绑定银行卡");
                        break;
                    case "pmec":
                        Galaxy.doEvent("FEEDBACK", "广贵中心开户绑定银行卡");
                        break;
                    case "hht":
                        Galaxy.doEvent("FEEDBACK", "龙商华泰开户绑定银行卡");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (partner) {
                    case "sge":
                        Galaxy.doEvent("FEEDBACK", "上金所开户设置密码");
                        break;
                    case "njs":
                        Galaxy.doEvent("FEEDBACK", "南交所开户设置密码");
                        break;
                    case "pmec":
                        Galaxy.doEvent("FEEDBACK", "广贵中心开户设置密码");
                        break;
                    case "hht":
                        Galaxy.doEvent("FEEDBACK", "龙商华泰开户设置密码");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the id to the trade partner service when one is registered; otherwise the call does
     * nothing.
     */
    public void setCurrentPartner(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1065126755, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, -1065126755, new Object[]{partnerId});
            return;
        }
        NPMTradePartnerService service = PluginServiceRegistry.getTradePartnerService();
        if (service != null) {
            service.setCurrentPartnerId(partnerId);
        }
    }
}
