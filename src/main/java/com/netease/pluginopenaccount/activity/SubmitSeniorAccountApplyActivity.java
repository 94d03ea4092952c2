/*
 * Last step of the premium-account upgrade. It shows the step-3 icon, and the submit button sends
 * the partner id to the presenter's upgradeAccount. The presenter reports back through the View2
 * callbacks. On success, a "finish_user_grade_activity" broadcast goes out and a new
 * UserGradeActivity opens with showSeniorProcess set. A fund shortage offers a move to the
 * transfer tab, and a failure only shows an alert. onCreate runs bindViews before init and
 * setListener, because both of those use the views it binds.
 */
package com.netease.pluginopenaccount.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.HhtUpgradeContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.presenter.SubmitSeniorAccountApplyPresenter;

@RequiresPresenter(SubmitSeniorAccountApplyPresenter.class)
public class SubmitSeniorAccountApplyActivity extends EVVILIXBaseActivity<SubmitSeniorAccountApplyPresenter> implements View.OnClickListener, HhtUpgradeContract.View2 {

    private String mPartnerId;

    private Button mSubmitApplyBtn;
    private ImageView mUpgradeHhtAccountIcon3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Swipe-back is turned off, so the page can only be left through back, the toolbar or
            // the dialogs.
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
        }
        setContentView(R.layout.activity_submit_senior_account_apply);
        bindViews();
        init();
        setListener();
    }

    protected void bindViews() {
        mSubmitApplyBtn = (Button) findViewById(R.id.btn_submit_senior_account_apply);
        mUpgradeHhtAccountIcon3 = (ImageView) findViewById(R.id.icon3_upgrade_hht_account);

    }

    protected void init() {

        Bundle bundle = getIntent().getExtras();
        // The "hht" fallback applies only when there are no extras at all. Extras without
        // "target_partner_id" leave mPartnerId null.
        if (bundle != null) {
            mPartnerId = bundle.getString("target_partner_id");
        } else {
            mPartnerId = "hht";

        }

        mUpgradeHhtAccountIcon3.setImageResource(R.drawable.icon_step3_red);
        initToolbar(getString(R.string.upgrade_premium_account));


    }

    protected void setListener() {
        mSubmitApplyBtn.setOnClickListener(this);
        // The toolbar's navigation button always asks for confirmation, whatever the partner. Back
        // asks only for "hht".
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitDialog(getString(R.string.quit_hht_upgrade_msg));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_submit_senior_account_apply){
            // The id sent is the one init chose, so it can be null.
            getPresenter().upgradeAccount(mPartnerId);
        }
    }


    @Override
    public void showLoading(String msg) {
        showLoadingDialog(this, msg, false);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void handleHhtUpgradeSuccess() {
        showShortToast("提交成功");
        // The broadcast is sent before the new UserGradeActivity starts, so any open grade screen
        // can close and the new one can replace it.
        finishUserGradeActivity();
        Intent intent = new Intent(this, UserGradeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("partnerId", mPartnerId);
        bundle.putBoolean("showSeniorProcess", true);
        intent.putExtras(bundle);
        // The intent carries FLAG_ACTIVITY_NEW_TASK, and this page finishes right after starting
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void finishUserGradeActivity() {
        //结束UserGradeActivity
        Intent intent = new Intent();
        intent.setAction("finish_user_grade_activity");
        sendBroadcast(intent);
    }

    @Override
    public void handleUpgradeAccountFundShortage(int errCode, String errMsg) {
        showAlertDialog(null, errMsg, getString(R.string.app_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SubmitSeniorAccountApplyActivity.this.finish();
            }
        }, getString(R.string.go_transfer_fund), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The partner id is appended to the deep link. For "hht" the link ends in
                // "&partnerId=hht". Both buttons finish the page.
                PluginServiceRegistry.getUIBusService().openUri("ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=" + mPartnerId, null);

                SubmitSeniorAccountApplyActivity.this.finish();
            }
        }, true, false);
    }

    @Override
    public void handleHhtUpgradeFail(int errCode, String errMsg) {
        // The OK button has no listener and the page stays open, so the user can submit again.
        showAlertDialog("", errMsg, getString(R.string.ok), null);

    }

    private void showQuitDialog(String msg) {

            showAlertDialog(null, msg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }, getString(R.string.cancel), null, true, false);

    }

    @Override
    public void onBackPressed() {
        // Calling equals on the literal means a null mPartnerId does not throw. A null id goes to
        // the normal back handling.
        if("hht".equals(mPartnerId)) {
            showQuitDialog(getString(R.string.quit_hht_upgrade_msg));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed here so it does not outlive the page.
        super.onDestroy();
        dismissLoading();
    }
}
