/*
 * Displays a user's grade on a two-page pager, with a normal page and a senior page, and chooses
 * the page from status values returned by the presenter. The presenter fills the commodity list
 * and status fields through the View2 setters, then calls handleUserStatus on success or
 * handleError on failure. Data is loaded in init, again on each resume after the first, and when
 * the refresh button is clicked. Error codes 436 and 411 send the user to trade login or account
 * login and reload on success. A broadcast carrying the finish action closes the screen.
 */
package com.netease.pluginopenaccount.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;

import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.view.ScrollViewPager;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.contract.RiskReviewContract;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.fragment.NormalGradeFragment;
import com.netease.pluginopenaccount.fragment.SeniorGradeFragment;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.CommodityInfo;
import com.netease.pluginopenaccount.presenter.UserGradePresenter;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.view.FixedDurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 用户等级
 */
@RequiresPresenter(UserGradePresenter.class)
public class UserGradeActivity extends EVVILIXBaseActivity<UserGradePresenter> implements View.OnClickListener, RiskReviewContract.View2 {
    /**
     * Swiping is turned off in init, so pages change only through setCurrentItem calls in this
     * class.
     */
    private ScrollViewPager mPager;
    private NormalGradeFragment normalGradeFragment;
    private SeniorGradeFragment seniorGradeFragment;
    private LoginUserService mLoginUserService;
    private FinishedSubmitSeniorApplyReceiver mFinishedSubmitSeniorApplyReceiver;
    private BroadcastReceiver mTradeLoginReceiver;
    private boolean hasGoToTradeLogin = false;
    private boolean hasGoToUrsLogin = false;
    private static final String UPGRADE_USERLEVEL_HHT = "UPGRADE_USERLEVEL_HHT";
    /**
     * Action matched by the receiver that init registers; a broadcast with it closes this screen.
     */
    private static final String ACTION_TO_FINISH = "finish_user_grade_activity";

    /**
     * The same list instance is kept for the activity's life; setCommodityInfo replaces its
     * contents in place, so a reference obtained from getCommodityInfo sees later loads.
     */
    private List<CommodityInfo> mCommodityInfoList = new ArrayList<>();
    private boolean mShowSeniorProcess;
    private String mPartnerId;
    private int mCustomLevel;
    private int mApplyStatus;
    private int mRiskResult;
    private int mPhotoStatus;
    private String mPhotoFailReason;
    private View mErrorView;
    private Button mBtnRefresh;

    /**
     * init already queries once, so the first onResume skips its query to avoid a duplicate
     * request; every later resume reloads.
     */
    private boolean mFirstInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state goes to super, so the FragmentManager restores no pages after a
        // recreation and the pager adapter takes the two fragments that bindViews creates.
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_user_grade);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mFirstInit) {
            getCommodityAndUserGradeInfo();
        } else {
            mFirstInit = false;
        }
    }

    public void getCommodityAndUserGradeInfo() {
        getPresenter().queryCommodityAndUserGradeInfo(mPartnerId);
    }

    protected void bindViews() {
        mPager = (ScrollViewPager) findViewById(R.id.user_grade_pager);
        normalGradeFragment = new NormalGradeFragment();
        seniorGradeFragment = new SeniorGradeFragment();
        mErrorView = findViewById(R.id.layout_common_network_error);
        mBtnRefresh = (Button) findViewById(R.id.click_to_refresh);
    }

    protected void setListener() {
        mBtnRefresh.setOnClickListener(this);
    }

    protected void init() {
        // The starting intent must carry extras; without them bundle is null and the next line
        // throws. A missing showSeniorProcess reads as false.
        Bundle bundle = getIntent().getExtras();
        mPartnerId = bundle.getString("partnerId");
        mShowSeniorProcess = bundle.getBoolean("showSeniorProcess");
        mLoginUserService = PluginServiceRegistry.getLoginUserService();
        initToolbar(getString(R.string.user_grade));

        mPager.setScrollable(false);
        // The adapter hands back the fragment instances held in fields, so handleUserStatus can
        // call refreshContentViews on them directly.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return normalGradeFragment;
                    case 1:
                        return seniorGradeFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        mPager.setOffscreenPageLimit(1);
        // This only sets the page shown before data arrives; handleUserStatus picks the page again
        // from the loaded status.
        if (mShowSeniorProcess) {
            mPager.setCurrentItem(1);
        }

        //change time of transition animation in ViewPager
        try {
            // Swaps the pager's private scroller so page changes take 300 ms with an accelerating
            // curve; if the field is absent or not writable, the exception is printed and the
            // default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(mPager.getContext(),
                    new AccelerateInterpolator(), 300);
            mScroller.set(mPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getCommodityAndUserGradeInfo();

        mFinishedSubmitSeniorApplyReceiver = new FinishedSubmitSeniorApplyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TO_FINISH);
        // Stays registered for the activity's whole life and is unregistered in onDestroy.
        registerReceiver(mFinishedSubmitSeniorApplyReceiver, intentFilter);
    }

    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_to_refresh:
                getCommodityAndUserGradeInfo();
                break;
        }
    }

    public void changeToNormalFragment() {
        mPager.setCurrentItem(0);
    }

    public void changeToSeniorFragment() {
        mPager.setCurrentItem(1);
    }

    @Override
    public void setCommodityInfo(List<CommodityInfo> commodityInfoList) {
        // The old contents are cleared before the copy, so a null argument throws after the list
        // has already been emptied.
        mCommodityInfoList.clear();
        mCommodityInfoList.addAll(commodityInfoList);
    }

    public List<CommodityInfo> getCommodityInfo() {
        return mCommodityInfoList;
    }

    @Override
    public void handleUserStatus() {
        // A successful load hides the error view that a failed load may have shown.
        mErrorView.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);
        // Reads the values set just before by the setters. For example, level 0 with apply status
        // 2, risk result 1 and photo status 0 fails the first two tests, matches photo status 0,
        // and shows page 0. Level 0 with apply status 2, risk 1 and photo 1 falls through to the
        // last branch, which refreshes both pages.
        if (getCustomLevel() == 0 && getApplyStatus() == 0) {
            mPager.setCurrentItem(0);
            normalGradeFragment.refreshContentViews();
        } else if (getCustomLevel() == 1) {
            mPager.setCurrentItem(1);
            seniorGradeFragment.refreshContentViews();
        } else if (getRiskResult() == 0 || getPhotoStatus() == 0) {
            mPager.setCurrentItem(0);
            normalGradeFragment.refreshContentViews();
        } else {
            mPager.setCurrentItem(1);
            normalGradeFragment.refreshContentViews();
            seniorGradeFragment.refreshContentViews();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(this, R.string.loading);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Used for every error code other than 436 and 411.
     */
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.GONE);
    }

    @Override
    public void handleError(int error, String msg) {
        switch (error) {
            case 436:
                // The stored trade login for this partner is dropped before trade login opens
                // again.
                AccountPreference.getInstance().removeTradeLogin(mPartnerId);
                // The flag stops repeated 436 errors from registering more receivers or opening
                // trade login again. It is true exactly while the receiver is registered.
                if (!hasGoToTradeLogin) {
                    hasGoToTradeLogin = true;
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.netease.evvilix.action.trade_login_status_change");
                    intentFilter.addAction("com.netease.evvilix.action.trade_login_cancel");
                    mTradeLoginReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if ("com.netease.evvilix.action.trade_login_status_change".equals(intent.getAction())) {
                                // A status change reloads only when the broadcast's partner id
                                // equals this screen's partner.
                                if (mPartnerId.equals(intent.getStringExtra("com.netease.evvilix.action.trade_login_status_change_partnerid"))) {
                                    hasGoToTradeLogin = false;
                                    getCommodityAndUserGradeInfo();
                                }
                            } else if ("com.netease.evvilix.action.trade_login_cancel".equals(intent.getAction())) {
                                finish();
                            }
                            // The receiver unregisters itself after the first broadcast of either
                            // action. This includes a status change for a different partner, which
                            // triggers no reload; the cleared flag lets a later 436 open trade
                            // login again.
                            hasGoToTradeLogin = false;
                            unregisterReceiver(this);
                        }
                    };
                    registerReceiver(mTradeLoginReceiver, intentFilter);
                    OpenAccountHelper.getInstance().setCurrentPartner(mPartnerId);
                    // The receiver is registered before the trade login screen opens, so a result
                    // broadcast cannot arrive before something is listening.
                    PluginServiceRegistry.getUIBusService().openUri("ntesfa://tradeLogin", null);
                }
                break;
            case 411:
                // The flag blocks a second login launch while one is pending. It is cleared only
                // on success; any other result closes the screen.
                if (!hasGoToUrsLogin) {
                    hasGoToUrsLogin = true;
                    mLoginUserService.launchLogin(new LoginCallbackListener() {
                        @Override
                        public void callback(int loginResult) {
                            // Only a result of 1 counts as success and triggers a reload.
                            if (loginResult == 1) {
                                getCommodityAndUserGradeInfo();
                                hasGoToUrsLogin = false;
                            } else {
                                finish();
                            }
                        }
                    });
                }
                break;
            default:
                showErrorView();
                break;
        }
    }

    /**
     * These setters only store values. The presenter must call them before handleUserStatus, which
     * reads them through the getters.
     */
    @Override
    public void setCustomLevel(int customLevel) {
        mCustomLevel = customLevel;
    }

    public int getCustomLevel() {
        return mCustomLevel;
    }

    @Override
    public void setApplyStatus(int applyStatus) {
        mApplyStatus = applyStatus;
    }

    @Override
    public void setRiskResult(int riskResult) {
        mRiskResult = riskResult;
    }

    @Override
    public void setPhotoStatus(int photoStatus) {
        mPhotoStatus = photoStatus;
    }

    @Override
    public void setPhotoFailReason(String photoFailReason) {
        mPhotoFailReason = photoFailReason;
    }

    public int getApplyStatus() {
        return mApplyStatus;
    }

    public int getRiskResult() {
        return mRiskResult;
    }

    public int getPhotoStatus() {
        return mPhotoStatus;
    }

    public String getPhotoFailReason() {
        return mPhotoFailReason;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null only if init failed before creating it.
        if (mFinishedSubmitSeniorApplyReceiver != null) {
            unregisterReceiver(mFinishedSubmitSeniorApplyReceiver);
        }
        // A trade login receiver that no broadcast has reached yet is still registered.
        if (hasGoToTradeLogin) {
            unregisterReceiver(mTradeLoginReceiver);
        }
    }

    /**
     * Registered in init with a filter for ACTION_TO_FINISH alone. The action check still guards
     * against any other intent that reaches it.
     */
    private class FinishedSubmitSeniorApplyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ACTION_TO_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
