/*
 * Collects up to three photos for an identity check and submits them, with a partner id, through
 * the presenter for upload. Photos come back through onActivityResult, their file paths are stored
 * in mImageMap under fixed keys, and the photo view is marked ready; clearing a photo removes its
 * key again. refreshUI enables the commit button only once the photo view reports every photo
 * ready. When the presenter asks for a trade login, a one-shot receiver waits for that login's
 * result and, on success for the same partner, submits again. Leaving the screen by back key or
 * toolbar goes through a quit confirmation.
 */
package com.netease.pluginopenaccount.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureActivity;
import com.netease.pluginopenaccount.contract.TradeLoginContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.presenter.IdentityVerifyPresenter;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.view.IdentifyVerifyDemoWindow;
import com.netease.pluginopenaccount.view.IdentityVerifyPhotoView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 身份信息验证
 */
@RequiresPresenter(IdentityVerifyPresenter.class)
public class IdentityVerifyActivity extends EVVILIXBaseActivity<IdentityVerifyPresenter>
        implements View.OnClickListener, TradeLoginContract.View2, IdentityVerifyPhotoView.OnItemClearListener {

    private LinearLayout mRootLayout;
    private TextView mTvShowExample;
    private IdentityVerifyPhotoView mPhotoLayout;
    private Button mBtnCommit;

    /**
     * Partner id sent to the trade login page and compared against the partner id in its status
     * broadcast; doCommit passes the same value as a literal.
     */
    private String mCurrentPartnerId = "hht";
    private IdentifyVerifyDemoWindow mDemoWindow;
    /** The trade login receiver while it is registered, else null. */
    private BroadcastReceiver mTradeLoginReceiver;
    /**
     * Upload form keys ("file", "file2", "file3") mapped to photo file paths; the whole map is
     * handed to the presenter on commit, so a cleared photo must be removed here, not just hidden
     * in the view.
     */
    private final Map<String, Object> mImageMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Swipe-back is turned off from KitKat on, so the back key and toolbar arrow remain
            // the ways out, and both show the quit confirmation.
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
        }
        setContentView(R.layout.activity_identity_verify);
        // Views must be bound after setContentView and before setListener and init, which
        // dereference these fields.
        bindViews();
        setListener();
        init();
    }

    protected void bindViews() {
        mRootLayout = (LinearLayout) findViewById(R.id.layout_root);
        mTvShowExample = (TextView) findViewById(R.id.tv_show_example);
        mPhotoLayout = (IdentityVerifyPhotoView) findViewById(R.id.layout_photo);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the activity only finishes when the user confirms in the
        // dialog.
        showQuitConfirmDialog();
    }

    protected void setListener() {
        mTvShowExample.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    protected void init() {
        initToolbar(getString(R.string.identity_verify));
        mPhotoLayout.setItemClearListener(this);
        // Runs once before the first draw: the photo view gets its own measured height, then the
        // listener removes itself. Returning false cancels that one draw pass so the next frame is
        // drawn with the new height.
        mRootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mPhotoLayout.setLayoutHeight(mPhotoLayout.getMeasuredHeight());
                mRootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitConfirmDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_example:
                showExampleWindow();
                break;
            case R.id.btn_commit:
                doCommit();
                break;
        }
    }

    @Override
    public void onItemClear(int requestType) {
        // Flags 2, 3 and 4 are the slots under "file", "file2" and "file3".
        mImageMap.remove(requestType == CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_FRONT ? "file" : requestType == CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_BACK ? "file2" : "file3");
        refreshUI();
    }

    private void refreshUI() {
        // Photos are reset before readiness is read, so the button state reflects the view after
        // the change.
        mPhotoLayout.resetPhotos();
        mBtnCommit.setEnabled(mPhotoLayout.isAllPhotosReady());
    }

    @Override
    public void showLoading() {
        // Shown while the presenter uploads; hideLoading is the matching call.
        showLoadingDialog(this, R.string.commit_info_loading);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrDialog(String msg) {
        showAlertDialog(null, msg, getString(R.string.ok), null);
    }

    @Override
    public void goToTradeLogin() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.action.trade_login_status_change");
        filter.addAction("com.netease.evvilix.action.trade_login_cancel");
        // Registered before the trade login page opens so its result is not missed. The receiver
        // unregisters itself after the first broadcast of either action, so a cancel also stops it
        // listening; one still registered from an earlier request is replaced, and onDestroy
        // removes one that no broadcast reached.
        if (mTradeLoginReceiver != null) {
            unregisterReceiver(mTradeLoginReceiver);
        }
        mTradeLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a status change for this same partner triggers a commit; a cancel, or a
                // status change for another partner, just ends the listening.
                if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())
                        && mCurrentPartnerId.equals(intent.getStringExtra(
                        "com.netease.evvilix.action.trade_login_status_change_partnerid"))) {
                    // 交易平台登陆成功，现在可以提交认证信息
                    doCommit();
                }
                context.unregisterReceiver(this);
                mTradeLoginReceiver = null;
            }
        };
        registerReceiver(mTradeLoginReceiver, filter);
        // The current partner is set on the shared helper before the login page opens, so the
        // partner is already recorded when that page runs.
        OpenAccountHelper.getInstance().setCurrentPartner(mCurrentPartnerId);

        Bundle bundle = new Bundle();
        // The gesture lock is disabled for this login, and the partner id tells the trade login
        // page which partner to sign in.
        bundle.putBoolean("isGestureLockEnable", false);
        bundle.putString("partnerId", mCurrentPartnerId);
        PluginServiceRegistry.getUIBusService().openUri("ntesfa://tradeLogin", bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is not cleared here; after the activity is destroyed no further broadcast is
        // expected.
        if (mTradeLoginReceiver != null) {
            unregisterReceiver(mTradeLoginReceiver);
        }
    }

    @Override
    public void goToUrsLogin() {
        LoginUserService loginUserService = PluginServiceRegistry.getLoginUserService();
        // Without a login service nothing happens, and the user stays on this screen with no
        // prompt.
        if (loginUserService != null) {
            loginUserService.launchLogin();
        }
    }

    @Override
    public void showSuccessDialog(String msg) {
        showAlertDialog(null, msg, getString(R.string.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returns ChangeCardStatusActivity's OK code to the caller, but only after the
                // user taps the button, not when the dialog first shows.
                setResult(ChangeCardStatusActivity.RESULT_CODE_OK);
                finish();
            }
        }, null, null, false, false);
    }

    private void doCommit() {
        // Sends the same map instance the photo handlers edit, so its contents at this moment are
        // what gets uploaded.
        getPresenter().doUploadVerifyFiles("hht", mImageMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 288 that finished with RESULT_OK are handled; others are
        // passed to super and otherwise ignored.
        if (requestCode == 288 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String filePath = bundle.getString("file_path_key");
                // An empty or missing path leaves map and view unchanged and skips refreshUI.
                if (!TextUtils.isEmpty(filePath)) {
                    // The photo type in the extras picks the map key; for example a front result
                    // stores its path under "file" and marks that item ready before refreshUI
                    // runs.
                    switch (bundle.getInt("photo_request_type_key")) {
                        case CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_FRONT:
                            mImageMap.put("file", filePath);
                            mPhotoLayout.setItemReady(CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_FRONT);
                            break;
                        case CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_BACK:
                            mImageMap.put("file2", filePath);
                            mPhotoLayout.setItemReady(CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_BACK);
                            break;
                        case CaptureActivity.PHOTO_REQUEST_CODE_HAND_BANKCRAD_FRONT:
                            mImageMap.put("file3", filePath);
                            mPhotoLayout.setItemReady(CaptureActivity.PHOTO_REQUEST_CODE_HAND_BANKCRAD_FRONT);
                            break;
                        // An unknown type stores nothing, yet refreshUI still runs.
                        default:
                            break;
                    }
                    refreshUI();
                }
            }
        }
    }

    private void showExampleWindow() {
        // The popup is built once and reused on later taps; its size is 260 by 358 dp, converted
        // to pixels for the device.
        if (mDemoWindow == null) {
            mDemoWindow = new IdentifyVerifyDemoWindow(IdentityVerifyActivity.this);
            mDemoWindow.setWidth(Tools.getPixelByDip(IdentityVerifyActivity.this, 260));
            mDemoWindow.setHeight(Tools.getPixelByDip(IdentityVerifyActivity.this, 358));
            mDemoWindow.setOutsideTouchable(false);
            mDemoWindow.setFocusable(true);
            mDemoWindow.setBackgroundDrawable(new BitmapDrawable());
            mDemoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.7 dimming whenever the popup closes, however it was dismissed.
                    changeWindowAlpha(1.0f);
                }
            });
        }
        Monitor.showAtLocation(mDemoWindow, mRootLayout, Gravity.CENTER, 0, 0);
        // Dims the activity window behind the popup; the dismiss listener restores full alpha.
        changeWindowAlpha(0.7f);
    }

    private void showQuitConfirmDialog() {
        String message = getString(R.string.identify_verify_quit_desc);
        showAlertDialog(null, message, getString(R.string.open_account_confirm_quit_cancel), null,
                getString(R.string.open_account_confirm_quit_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button finishes the activity; the cancel button has no
                        // listener.
                        finish();
                    }
                }, true, false);
    }

    private void changeWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1.0 is the only value that clears the dim flag; any other value, such as 0.7,
        // sets it along with the new alpha.
        if (alpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The edited attributes take effect only once they are written back here.
        getWindow().setAttributes(lp);
    }
}
