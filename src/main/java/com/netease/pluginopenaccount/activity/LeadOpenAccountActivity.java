/*
 * Routes the user from an open-account entry point to the right next screen. onCreate locks
 * portrait, turns off swipe-back and calls init. init settles on a partner id and passes it, with
 * two assessment flags, to the presenter. The presenter answers through the View2 callbacks, and
 * most of them navigate or show a message and then finish this page, so the page only passes the
 * user on. The shut-down dialog is kept in a field so that only one is on screen at a time.
 */
package com.netease.pluginopenaccount.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.OpenAccountStatusContract;
import com.netease.pluginopenaccount.framework.PluginBundleManager;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.presenter.LeadOpenAccountPresenter;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;

@RequiresPresenter(LeadOpenAccountPresenter.class)
public class LeadOpenAccountActivity extends EVVILIXBaseActivity<LeadOpenAccountPresenter> implements
        OpenAccountStatusContract.View2 {

    private String mPartnerId;
    private Dialog mPmecShutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭当前页面滑动返回
        if (SwipeBackHelper.getCurrentPage(this) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
        }
        // Portrait is set before init, so the presenter starts with the orientation already fixed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        init();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        mPmecShutDialog = null;
        super.onDestroy();
    }

    protected void bindViews() {

    }

    protected void setListener() {

    }

    protected void init() {
        // The partner id is chosen in order: the non-empty "partnerId" extra, then the trade
        // partner service's recommended id, then "hht". For example, extras with no partnerId and
        // an empty recommendation give "hht".
        Bundle bundle = getIntent().getExtras();
        boolean hasSgeAssess = false;
        boolean hasPmecAssess = false;
        if (bundle != null) {
            mPartnerId = bundle.getString("partnerId");
            // Both flags stay false when there are no extras or the keys are missing.
            hasSgeAssess = bundle.getBoolean("hasSgeAssess", false);
            hasPmecAssess = bundle.getBoolean("hasPmecAssess", false);
        }
        if (TextUtils.isEmpty(mPartnerId)) {
            String openAccountRecommendPartnerId = PluginServiceRegistry.getTradePartnerService().getOpenAccountRecommendPartnerId();
            if (!TextUtils.isEmpty(openAccountRecommendPartnerId)) {
                mPartnerId = openAccountRecommendPartnerId;
            } else {
                mPartnerId = "hht";
            }
        }

        // mPartnerId must be resolved before this call; showPmecShutDialog reads it again later.
        getPresenter().start(mPartnerId, hasSgeAssess, hasPmecAssess);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(this, getString(R.string.commen_loading), false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSignedToast(String message) {
        // The toast is handed to Monitor, and the page then finishes at once.
        Monitor.showToast(Toast.makeText(this, message, Toast.LENGTH_SHORT));
        finish();
    }

    @Override
    public void showDialog(String message) {
        // The page stays open until the OK button finishes it.
        showAlertDialog(null, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }, null, null, false, false);
    }

    @Override
    public void openWeb(String url) {
        // The page finishes as soon as the URL is handed to the helper, like the other navigation
        // callbacks.
        OpenAccountHelper.getInstance().openNewsPage(url, "", "", "", false, true);
        finish();
    }

    @Override
    public void goToOpenAccount(String partnerId) {
        CheckIdentityActivity.actionStart(this, partnerId, 0, false);
        finish();
    }

    @Override
    public void goToWaitingActivity(String partnerId, boolean needCheckPayStatus) {
        OpenAccountWaitingActivity.actionStart(this, partnerId, false, needCheckPayStatus);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showPmecShutDialog() {
        // Closes any earlier shut-down dialog so only one is on screen. Its dismiss listener is
        // dropped first, so closing it does not finish the page under the new dialog.
        if (mPmecShutDialog != null && mPmecShutDialog.isShowing()) {
            mPmecShutDialog.setOnDismissListener(null);
            Monitor.dismissDialog(mPmecShutDialog);
        }
        final NPMIniService npmIniService = (NPMIniService) PluginBundleManager.lookupService(NPMIniService.class.getName());
        // The message and the target URI are both looked up for mPartnerId. OK opens the URI.
        mPmecShutDialog = showAlertDialog(null, npmIniService.getPartnerShutOpenAccountDesc(mPartnerId), getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PluginServiceRegistry.getUIBusService().openUri(npmIniService.getPartnerShutOpenAccountUrl(mPartnerId), null);
            }
        });
        // The listener is attached after the dialog is shown. Any dismissal, including the one
        // after OK, finishes the page.
        mPmecShutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LeadOpenAccountActivity.this.finish();
            }
        });
    }


}
