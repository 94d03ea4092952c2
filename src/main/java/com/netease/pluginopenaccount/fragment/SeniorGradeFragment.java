/*
 * Shows the senior-grade page of the user-grade screen, using state that it reads from the host
 * UserGradeActivity: the custom level, the risk result, the photo status, the apply status, the
 * photo failure reason and the commodity info. onCreateView inflates the layout once and keeps the
 * root view, then runs bindViews, setListener and init in that order. After that,
 * refreshContentViews picks one of three layouts: an empty page, a review-progress panel that
 * depends on the apply and photo statuses, or the senior view with the avatar and the commodity
 * limit list. Clicks switch to the normal fragment, open feedback, re-upload the photo or resubmit
 * through the presenter, and the UpgradeContract.View2 callbacks show loading, errors, success or
 * a fund-shortage dialog. Each method first checks the static patch hook, and when that hook asks
 * for a patch it hands the call to accessDispatch and skips its own body.
 */
package com.netease.pluginopenaccount.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.netease.pluginbasiclib.view.CustomScrollListView;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.adapter.CommodityInfoAdapter;
import com.netease.pluginopenaccount.activity.UploadPhotoActivity;
import com.netease.pluginopenaccount.activity.UserGradeActivity;
import com.netease.pluginopenaccount.contract.UpgradeContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.CommodityInfo;
import com.netease.pluginopenaccount.presenter.SeniorGradePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 - 用户等级 高级版本
 */
@RequiresPresenter(SeniorGradePresenter.class)
public class SeniorGradeFragment extends EVVILIXBaseFragment<SeniorGradePresenter>
        implements View.OnClickListener, UpgradeContract.View2 {

    // 热修复补丁分发入口
    static LedeIncementalChange $ledeIncementalChange;
    // 审核状态颜色
    private static final int COLOR_APPROVING = ContextCompat.getColor(
            PluginServiceRegistry.getContext(), 2131558426);
    /**
     * Like the color above, these are static finals resolved from
     * PluginServiceRegistry.getContext() when the class is initialized, so that context must
     * already be available the first time this fragment class is loaded.
     */
    private static final int COLOR_APPROVE_PASSED = ContextCompat.getColor(
            PluginServiceRegistry.getContext(), R.color.upgrade_user_green);
    private static final int COLOR_APPROVE_FAILED = ContextCompat.getColor(
            PluginServiceRegistry.getContext(), R.color.user_grade_hold_red);
    // 根布局
    private RelativeLayout mLayoutRoot;
    // 根布局
    private View mRootView;
    // 切换到普通版按钮
    private ImageView mIvCheckNormalGrade;
    // 高级版 用户头像
    private CircleImageView mIvUserAvatar;
    // 高级用户自然人有权限等级列表，以及预览高级用户权益
    private LinearLayout mLayoutSeniorProfit;
    // 升级审核进度
    private TextView mTvUpGradeProcessStatus;
    // 升级审核进度布局
    private RelativeLayout mLayoutUpgradeProcess;
    // 照片审核所在布局
    private RelativeLayout mLayoutPhotoProcess;
    // 图片审核结果提示图片
    private ImageView mIvPhotoStatus;
    // 照片审核提示文案
    private TextView mTvPhotoStatus;
    // 照片审核结果提示文案
    private TextView mTvPhotoAction;
    // 照片审核结果提示图片
    private ImageView mIvPhotoAction;
    // 照片审核结果描述
    private TextView mTvPhotoDesc;
    // 资格审核全部通过状态描述
    private TextView mTvCheckAllPassDesc;
    // 重新提交按钮描述
    private TextView mTvRecommitDesc;
    // 重新提交按钮
    private Button mBtnRecommit;
    // 品种限制信息
    private ScrollView mLayoutCommodityInfo;
    // 品种限制列表
    private CustomScrollListView mLisViewTotalHoldLimit;
    /**
     * Created in init over mCommodityInfoList itself, so the adapter shows whatever that same list
     * instance holds; showSeniorViews refills the list in place and then notifies the adapter.
     */
    private CommodityInfoAdapter mSeniorTotalHoldLimitAdapter;
    // 品种限制信息集合
    private List<CommodityInfo> mCommodityInfoList = new ArrayList<>();

    /**
     * When the patch hook takes over, the view it returns still goes through
     * Monitor.onFragmentViewCreated, so both paths report the created view in the same way.
     */
    @TransformedDCSDK
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1126882532,
                new Object[]{inflater, container, savedInstanceState})) {
            view = Monitor.onFragmentViewCreated((View) $ledeIncementalChange.accessDispatch(this, -1126882532,
                    new Object[]{inflater, container, savedInstanceState}), this,
                    "com.netease.pluginopenaccount.fragment.SeniorGradeFragment", null, null, null);
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            // mRootView lives on after the fragment's view is destroyed, so only the first call
            // inflates and wires the views; later calls reuse the same view tree and keep its
            // state, which means bindViews, setListener and init run exactly once per fragment
            // instance.
            if (mRootView == null) {
                // attachToRoot is false because the fragment machinery adds the returned view to
                // the container itself; attaching here as well would add it twice.
                mRootView = inflater.inflate(R.layout.fragment_senior_grade, container, false);
                bindViews(mRootView);
                setListener();
                init();
            }
            // A reused root view may still be attached to the container from an earlier creation,
            // and a View can have only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            // Called on every creation, including when the cached view is reused, not only on
            // first inflation.
            addOnTouchListener(mRootView);
            view = Monitor.onFragmentViewCreated(mRootView, this,
                    "com.netease.pluginopenaccount.fragment.SeniorGradeFragment", null, null, null);
        }
        return view;
    }

    /**
     * Must run before setListener, init and refreshContentViews, since they all dereference these
     * fields; each cast must match the widget type declared in the layout, or a ClassCastException
     * is thrown here.
     */
    protected void bindViews(View rootView) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{rootView})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, new Object[]{rootView});
            return;
        }
        // mLayoutRoot is only ever set to VISIBLE in refreshContentViews, so the page stays
        // however the layout defines it until the first refresh.
        mLayoutRoot = (RelativeLayout) rootView.findViewById(R.id.layout_root);
        mIvUserAvatar = (CircleImageView) rootView.findViewById(R.id.iv_user_avatar);
        mIvCheckNormalGrade = (ImageView) rootView.findViewById(R.id.iv_upgrade_account_normal);
        mLayoutSeniorProfit = (LinearLayout) rootView.findViewById(R.id.layout_senior_profit);
        mTvUpGradeProcessStatus = (TextView) rootView.findViewById(R.id.tv_upgrade_process_status);
        mLayoutUpgradeProcess = (RelativeLayout) rootView.findViewById(R.id.layout_upgrade_process);
        mLayoutPhotoProcess = (RelativeLayout) rootView.findViewById(R.id.layout_photo_process);
        mIvPhotoStatus = (ImageView) rootView.findViewById(R.id.iv_process_photo);
        mTvPhotoStatus = (TextView) rootView.findViewById(R.id.tv_photo_status);
        mTvPhotoAction = (TextView) rootView.findViewById(R.id.tv_photo_action);
        mIvPhotoAction = (ImageView) rootView.findViewById(R.id.iv_photo_action);
        mTvPhotoDesc = (TextView) rootView.findViewById(R.id.tv_photo_desc);
        mTvCheckAllPassDesc = (TextView) rootView.findViewById(R.id.tv_check_all_pass_desc);
        mTvRecommitDesc = (TextView) rootView.findViewById(R.id.tv_recommit_desc);
        mBtnRecommit = (Button) rootView.findViewById(R.id.btn_recommit);
        mLayoutCommodityInfo = (ScrollView) rootView.findViewById(R.id.layout_limit_info);
        mLisViewTotalHoldLimit = (CustomScrollListView) rootView.findViewById(R.id.list_view_senior_total_hold_limit);
    }

    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
            return;
        }
        // The switch button, the photo-status row and the resubmit button all route to onClick,
        // which tells them apart by view id.
        mIvCheckNormalGrade.setOnClickListener(this);
        mLayoutPhotoProcess.setOnClickListener(this);
        mBtnRecommit.setOnClickListener(this);
    }

    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // The adapter keeps a reference to the field list rather than a snapshot, so the list
        // instance must never be replaced, only cleared and refilled.
        mSeniorTotalHoldLimitAdapter = new CommodityInfoAdapter(getContext(), mCommodityInfoList);
        mLisViewTotalHoldLimit.setAdapter(mSeniorTotalHoldLimitAdapter);
        mLisViewTotalHoldLimit.setEnabled(false);
    }

    @TransformedDCSDK
    @Override
    public void onClick(View view) {
        // When Monitor.onViewClick returns true, the click is consumed before any other logic
        // runs; every exit from this method calls Monitor.onViewClickEnd exactly once to close the
        // pair.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{view});
            Monitor.onViewClickEnd(null);
            return;
        }
        // 当前Activity不为空的情况下响应点击事件
        if (getCurrentActivity() != null) {
            // Clicks are ignored when the host is not a UserGradeActivity, because every branch
            // needs its status getters.
            switch (view.getId()) {
                case R.id.iv_upgrade_account_normal:
                    getCurrentActivity().changeToNormalFragment();
                    break;
                // refreshContentViews enables this row only for photo status 1 under apply status
                // 1 or 2, and for photo status 3; when the row is disabled it gets no click, so
                // status 2 and the other states fall through without any action.
                case R.id.layout_photo_process: // 图片审核结果点击事件
                    // 照片待审核时，联系客服
                    if (getCurrentActivity().getPhotoStatus() == 1) {
                        // 跳转反馈界面
                        PluginServiceRegistry.getUIBusService()
                                .openUri("ntesfa://feedback?entrance=default", null);
                        // Records an analytics event under the CUSTOMER_LEVEL category after the
                        // feedback screen is opened through the UI bus service.
                        Galaxy.doEvent("CUSTOMER_LEVEL", "\u8054\u7cfb\u5ba2\u670d");
                        // 照片未通过，跳转上传照片界面
                    } else if (getCurrentActivity().getPhotoStatus() == 3) {
                        // Photo status 3 means the photo failed review, so the upload screen is
                        // opened again for the partner code and flag passed here, and an analytics
                        // event is logged.
                        UploadPhotoActivity.actionStart(getCurrentActivity(), "hht", true);
                        Galaxy.doEvent("CUSTOMER_LEVEL", "\u91cd\u65b0\u4e0a\u4f20");
                    }
                    break;
                case R.id.btn_recommit:
                    // Only starts the upgrade request and logs the click; this handler changes no
                    // view state, and any later screen update comes through the View2 callbacks.
                    getPresenter().upgradeAccount("hht");
                    Galaxy.doEvent("CUSTOMER_LEVEL", "\u91cd\u65b0\u63d0\u4ea4");
                    break;
                default:
                    break;
            }
        }
        Monitor.onViewClickEnd(null);
    }

    // 根据用户等级、风险测评结果、照片审核状态及申请状态刷新界面
    public void refreshContentViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1843813495, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1843813495, new Object[0]);
            return;
        }
        // Nothing is changed when the host is not a UserGradeActivity, so the views keep their
        // previous state.
        if (getCurrentActivity() != null) {
            // 显示根布局
            mLayoutRoot.setVisibility(View.VISIBLE);
            // Level 0 takes the review-progress path, and any other level shows the senior views;
            // for example level 2 goes straight to showSeniorViews whatever the photo or apply
            // status.
            if (getCurrentActivity().getCustomLevel() == 0) { // 等级为普通会员显示不同样式
                // If either the risk result or the photo status is 0, the whole progress panel is
                // hidden; for example risk result 1 with photo status 0 still hides it.
                if (getCurrentActivity().getRiskResult() == 0 || getCurrentActivity().getPhotoStatus() == 0) {
                    hideUpgradeProcess();
                } else {
                    // Hides the senior avatar and profit section and shows the process panel; the
                    // children below are then set from the apply status and photo status together.
                    mIvUserAvatar.setVisibility(View.GONE);
                    mLayoutSeniorProfit.setVisibility(View.GONE);
                    mTvUpGradeProcessStatus.setVisibility(View.VISIBLE);
                    mLayoutUpgradeProcess.setVisibility(View.VISIBLE);
                    // Apply status 1 and 2 share one layout, with the verifying header and no
                    // resubmit button, because in each photo case below mBtnRecommit is set to
                    // GONE.
                    if (getCurrentActivity().getApplyStatus() == 1
                            || getCurrentActivity().getApplyStatus() == 2) {
                        mTvUpGradeProcessStatus.setText(R.string.upgrade_verifying);
                        // Photo statuses other than 1, 2 and 3 hit default and leave the row
                        // showing whatever the previous refresh set.
                        switch (getCurrentActivity().getPhotoStatus()) {
                            case 1:
                                // Enabled so that a tap reaches onClick, which opens feedback for
                                // photo status 1.
                                mLayoutPhotoProcess.setEnabled(true);
                                mIvPhotoStatus.setImageResource(R.drawable.icon_photo_disable);
                                mTvPhotoStatus.setTextColor(COLOR_APPROVING);
                                mTvPhotoStatus.setText(R.string.waiting_for_verify);
                                mTvPhotoStatus.setBackgroundResource(R.drawable.bg_user_grade_to_be_done);
                                mTvPhotoAction.setVisibility(View.VISIBLE);
                                mTvPhotoAction.setText(R.string.contact_feedback);
                                mIvPhotoAction.setVisibility(View.VISIBLE);
                                mTvPhotoDesc.setVisibility(View.VISIBLE);
                                mTvPhotoDesc.setText(R.string.photo_desc);
                                // INVISIBLE rather than GONE keeps the space of the all-passed
                                // text, so the layout below does not shift between states.
                                mTvCheckAllPassDesc.setVisibility(View.INVISIBLE);
                                mTvRecommitDesc.setVisibility(View.GONE);
                                mBtnRecommit.setVisibility(View.GONE);
                                break;
                            case 2:
                                // Disabled because a passed photo needs no action, and onClick has
                                // no branch for status 2.
                                mLayoutPhotoProcess.setEnabled(false);
                                mIvPhotoStatus.setImageResource(R.drawable.icon_photo_enable);
                                mTvPhotoStatus.setTextColor(COLOR_APPROVE_PASSED);
                                mTvPhotoStatus.setText(R.string.passed);
                                mTvPhotoStatus.setBackgroundResource(R.drawable.bg_user_grade_verify_passed);
                                mTvPhotoAction.setVisibility(View.GONE);
                                mIvPhotoAction.setVisibility(View.GONE);
                                mTvPhotoDesc.setVisibility(View.GONE);
                                // This is the only state in which the all-passed text is shown:
                                // photo status 2 while apply status is 1 or 2.
                                mTvCheckAllPassDesc.setVisibility(View.VISIBLE);
                                mTvRecommitDesc.setVisibility(View.GONE);
                                mBtnRecommit.setVisibility(View.GONE);
                                break;
                            case 3:
                                mLayoutPhotoProcess.setEnabled(true);
                                mIvPhotoStatus.setImageResource(R.drawable.icon_photo_enable);
                                mTvPhotoStatus.setTextColor(COLOR_APPROVE_FAILED);
                                mTvPhotoStatus.setText(R.string.not_passed);
                                mTvPhotoStatus.setBackgroundResource(R.drawable.bg_user_grade_verify_failed);
                                mTvPhotoAction.setVisibility(View.VISIBLE);
                                mTvPhotoAction.setText(R.string.reupload);
                                mIvPhotoAction.setVisibility(View.VISIBLE);
                                mTvPhotoDesc.setVisibility(View.VISIBLE);
                                // A non-empty failure reason from the host replaces the generic
                                // photo description; an empty or null reason falls back to the
                                // default string.
                                String photoMsg = getCurrentActivity().getPhotoFailReason();
                                if (TextUtils.isEmpty(photoMsg)) {
                                    mTvPhotoDesc.setText(R.string.photo_desc);
                                } else {
                                    mTvPhotoDesc.setText(photoMsg);
                                }
                                mTvCheckAllPassDesc.setVisibility(View.INVISIBLE);
                                mTvRecommitDesc.setVisibility(View.GONE);
                                mBtnRecommit.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }

                    } else if (getCurrentActivity().getApplyStatus() == 3) {
                        // Apply status 3 shows the failed header, and the resubmit button appears
                        // for photo status 1 or 2; for example apply 3 with photo 2 shows a green
                        // passed badge next to a visible resubmit button.
                        mTvUpGradeProcessStatus.setText(R.string.upgrade_failed);
                        switch (getCurrentActivity().getPhotoStatus()) {
                            case 1:
                                // Unlike the same photo status under apply status 1 or 2, the row
                                // is disabled here and the contact action is hidden, so the only
                                // action offered is resubmitting.
                                mLayoutPhotoProcess.setEnabled(false);
                                mIvPhotoStatus.setImageResource(R.drawable.icon_photo_disable);
                                mTvPhotoStatus.setTextColor(COLOR_APPROVING);
                                mTvPhotoStatus.setText(R.string.waiting_for_verify);
                                mTvPhotoStatus.setBackgroundResource(R.drawable.bg_user_grade_to_be_done);
                                mTvPhotoAction.setVisibility(View.GONE);
                                mIvPhotoAction.setVisibility(View.GONE);
                                mTvPhotoDesc.setVisibility(View.VISIBLE);
                                mTvPhotoDesc.setText(R.string.photo_desc);
                                mTvCheckAllPassDesc.setVisibility(View.INVISIBLE);
                                mTvRecommitDesc.setVisibility(View.VISIBLE);
                                mBtnRecommit.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mLayoutPhotoProcess.setEnabled(false);
                                mIvPhotoStatus.setImageResource(R.drawable.icon_photo_enable);
                                mTvPhotoStatus.setTextColor(COLOR_APPROVE_PASSED);
                                mTvPhotoStatus.setText(R.string.passed);
                                mTvPhotoStatus.setBackgroundResource(R.drawable.bg_user_grade_verify_passed);
                                mTvPhotoAction.setVisibility(View.GONE);
                                mIvPhotoAction.setVisibility(View.GONE);
                                mTvPhotoDesc.setVisibility(View.GONE);
                                mTvCheckAllPassDesc.setVisibility(View.INVISIBLE);
                                mTvRecommitDesc.setVisibility(View.VISIBLE);
                                mBtnRecommit.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                // A failed photo hides the resubmit button and enables the row
                                // instead, so the user re-uploads through onClick's status-3
                                // branch rather than resubmitting.
                                mLayoutPhotoProcess.setEnabled(true);
                                mIvPhotoStatus.setImageResource(R.drawable.icon_photo_enable);
                                mTvPhotoStatus.setTextColor(COLOR_APPROVE_FAILED);
                                mTvPhotoStatus.setText(R.string.not_passed);
                                mTvPhotoStatus.setBackgroundResource(R.drawable.bg_user_grade_verify_failed);
                                mTvPhotoAction.setVisibility(View.VISIBLE);
                                mTvPhotoAction.setText(R.string.reupload);
                                mIvPhotoAction.setVisibility(View.VISIBLE);
                                mTvPhotoDesc.setVisibility(View.VISIBLE);
                                String photoMsg = getCurrentActivity().getPhotoFailReason();
                                if (TextUtils.isEmpty(photoMsg)) {
                                    mTvPhotoDesc.setText(R.string.photo_desc);
                                } else {
                                    mTvPhotoDesc.setText(photoMsg);
                                }
                                mTvCheckAllPassDesc.setVisibility(View.INVISIBLE);
                                mTvRecommitDesc.setVisibility(View.GONE);
                                mBtnRecommit.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }

                    }
                }
            } else {
                showSeniorViews();
            }
        }
    }

    /**
     * 隐藏 个人资格审核
     */
    private void hideUpgradeProcess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -44088164, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -44088164, new Object[0]);
            return;
        }
        // Hides the avatar, profit section, process panel, commodity info and both resubmit views;
        // mTvUpGradeProcessStatus is not among the views changed here.
        mIvUserAvatar.setVisibility(View.GONE);
        mLayoutSeniorProfit.setVisibility(View.GONE);
        mLayoutUpgradeProcess.setVisibility(View.GONE);
        mLayoutCommodityInfo.setVisibility(View.GONE);
        mTvCheckAllPassDesc.setVisibility(View.GONE);
        mTvRecommitDesc.setVisibility(View.GONE);
        mBtnRecommit.setVisibility(View.GONE);
    }


    @Override
    public void showLoading(String msg) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1929987888, new Object[]{msg})) {
            $ledeIncementalChange.accessDispatch(this, -1929987888, new Object[]{msg});
            return;
        }
        // Passes the host activity and the message to the base-class loading dialog helper.
        showLoadingDialog(getCurrentActivity(), msg, false);
    }

    @Override
    public void dismissLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 146883289, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 146883289, new Object[0]);
            return;
        }
        dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -834179748, new Object[]{error})) {
            $ledeIncementalChange.accessDispatch(this, -834179748, new Object[]{error});
            return;
        }
        // The error dialog is shown only while the host is a UserGradeActivity; otherwise the
        // error is dropped without notice.
        if (getCurrentActivity() != null) {
            showErrorDialog(error);
        }
    }

    @Override
    public void handleUpgradeRequestSuccess() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 143464175, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 143464175, new Object[0]);
            return;
        }
        if (getCurrentActivity() != null) {
            // Shows a short success toast, then asks the host to fetch commodity and grade data
            // again, so the screen can be rebuilt from fresh statuses.
            showShortToast("\u63d0\u4ea4\u6210\u529f");
            getCurrentActivity().getCommodityAndUserGradeInfo();
        }
    }

    @Override
    public void handleUpgradeAccountFundShortage(int errorCode, String errorMsg) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1899757765, new Object[]{new Integer(errorCode), errorMsg})) {
            $ledeIncementalChange.accessDispatch(this, 1899757765, new Object[]{new Integer(errorCode), errorMsg});
            return;
        }
        // The dialog text is errorMsg, with a close button and a go-transfer button, and only the
        // go-transfer button has a listener; errorCode is not read in this method.
        showAlertDialog(null, errorMsg, getString(R.string.app_close), null, getString(R.string.go_transfer_fund),
                new DialogInterface.OnClickListener() {
                    // The anonymous listener has its own static patch hook, separate from the
                    // fragment's, so it can be patched on its own.
                    static LedeIncementalChange $ledeIncementalChange;

                    @TransformedDCSDK
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog click is reported before the patch check, and
                        // Monitor.onDialogClickEnd is called on both exit paths so each start has
                        // a matching end.
                        Monitor.onDialogClick(dialogInterface, i);
                        if ($ledeIncementalChange != null
                                && $ledeIncementalChange.isNeedPatch(this, 2118725709,
                                new Object[]{dialogInterface, new Integer(i)})) {
                            $ledeIncementalChange.accessDispatch(this, 2118725709,
                                    new Object[]{dialogInterface, new Integer(i)});
                            Monitor.onDialogClickEnd(null, 0);
                            return;
                        }
                        // Opens the trade tab's transfer page for the same partner code used
                        // elsewhere in this fragment, through the UI bus service.
                        PluginServiceRegistry.getUIBusService().openUri(
                                "ntesfa://home?tab=trade&tradeTab=TRANSFER&partnerId=hht",
                                null);
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }, true, false);
    }

    /**
     * 展示高级用户 视图
     */
    private void showSeniorViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1754759912, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1754759912, new Object[0]);
            return;
        }
        // Shows the avatar, profit section and commodity limits, and hides every review-progress
        // view, including the resubmit controls.
        mIvUserAvatar.setVisibility(View.VISIBLE);
        mLayoutSeniorProfit.setVisibility(View.VISIBLE);
        mTvUpGradeProcessStatus.setVisibility(View.GONE);
        // Hides the switch-to-normal button; no code in this fragment sets it visible again.
        mIvCheckNormalGrade.setVisibility(View.GONE);
        mLayoutUpgradeProcess.setVisibility(View.GONE);
        mTvCheckAllPassDesc.setVisibility(View.INVISIBLE);
        mTvRecommitDesc.setVisibility(View.GONE);
        mBtnRecommit.setVisibility(View.GONE);
        mLayoutCommodityInfo.setVisibility(View.VISIBLE);
        // 展示用户头像
        LoginUserService loginUserService = PluginServiceRegistry.getLoginUserService();
        // user stays null when the login service is not available, and then no avatar load is
        // attempted.
        NPMUser user = null;
        if (loginUserService != null) {
            user = loginUserService.getUser();
        }
        // The avatar is loaded only when a user exists and has a non-empty URL; otherwise the
        // image view keeps whatever it showed before.
        if (user != null && !Tools.isEmpty(user.getAvatarUrl())) {
            // The placeholder is resolved from the fragment's context, so this needs the fragment
            // to be attached.
            Drawable placeholderDrawable = getContext().getResources().getDrawable(R.drawable.pic_userhead);
            // Glide is given the application context, so the request follows the application
            // lifecycle instead of this fragment's; the animation is turned off and the
            // placeholder is shown while the image loads.
            Glide.with(PluginServiceRegistry.getContext().getApplicationContext())
                    .load(user.getAvatarUrl())
                    .dontAnimate()
                    .placeholder(placeholderDrawable)
                    .into(mIvUserAvatar);
        }
        // 更新限仓信息
        mCommodityInfoList.clear();
        // The list is cleared and then refilled in place so the adapter's reference stays valid;
        // getCommodityInfo must return a non-null collection, because addAll throws
        // NullPointerException on null.
        mCommodityInfoList.addAll(getCurrentActivity().getCommodityInfo());
        // Without this call the list view would keep drawing the old rows after the data changed.
        mSeniorTotalHoldLimitAdapter.notifyDataSetChanged();
    }

    /**
     * 获取当前的Activity,即UserGradeActivity
     *
     * @return UserGradeActivity
     */
    private UserGradeActivity getCurrentActivity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 771622560, new Object[0])) {
            return (UserGradeActivity) $ledeIncementalChange.accessDispatch(this, 771622560, new Object[0]);
        }
        // Returns null when the fragment is detached or hosted by another activity type, which is
        // why callers check for null before using it.
        return getActivity() instanceof UserGradeActivity ? (UserGradeActivity) getActivity() : null;
    }

    // 供补丁调用父类方法
    public Object _access$super(Object o, int i, Object[] os) {
        // Lets patched code call the parent's onCreateView; only the id that onCreateView uses in
        // its own patch check is handled, and every other id returns null.
        return i == -1126882532 ? (View) super.onCreateView((LayoutInflater) os[0], (ViewGroup) os[1], (Bundle) os[2])
                : null;
    }

}
