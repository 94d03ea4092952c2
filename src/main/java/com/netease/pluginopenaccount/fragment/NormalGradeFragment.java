/*
 * Shows the normal-grade account screen inside a UserGradeActivity: the user's avatar, a list of
 * hold limits and an upgrade button. onCreateView inflates the layout only once, then runs
 * bindViews, setListener and init in that order, so the views exist before the listener and
 * adapter are attached. The adapter wraps mCommodityInfoList, and refreshContentViews refills that
 * same list from the host activity. A click on the upgrade button reads the host's apply status,
 * risk result and photo status to decide where to go next. Each method first checks
 * $ledeIncementalChange and, when isNeedPatch says so, returns the dispatched result instead of
 * running its own body.
 */
package com.netease.pluginopenaccount.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.view.CircleImageView;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.adapter.HoldLimitAdapter;
import com.netease.pluginopenaccount.activity.SubmitSeniorAccountApplyActivity;
import com.netease.pluginopenaccount.activity.UploadPhotoActivity;
import com.netease.pluginopenaccount.activity.UserGradeActivity;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.CommodityInfo;

import java.util.ArrayList;
import java.util.List;

public class NormalGradeFragment extends EVVILIXBaseFragment implements View.OnClickListener {
    /**
     * When this is set, each method passes its own fixed id to isNeedPatch and, on true, hands the
     * call to accessDispatch instead of running its body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private HoldLimitAdapter mAdapter;
    /**
     * The adapter holds this same instance, so refreshContentViews clears and refills it rather
     * than replacing it; a new list would leave the adapter showing stale rows.
     */
    private List<CommodityInfo> mCommodityInfoList = new ArrayList();
    private ListView mHoldLimitListView;
    private ImageView mIvUpgradeAccount;
    private CircleImageView mIvUserAvatar;
    private View mRootView;

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In both branches the view goes through Monitor.onFragmentViewCreated before it is
        // returned.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
            super.onCreateView(inflater, container, savedInstanceState);
            // The root view is kept and reused; detach it from any previous parent before returning it
            if (this.mRootView == null) {
                // attachToRoot is false because the framework adds the returned view to the
                // container itself.
                this.mRootView = inflater.inflate(R.layout.fragment_normal_grade, container, false);
                bindViews(this.mRootView);
                setListener();
                init();
            }
            // A reused root can still be attached from an earlier view creation, and Android
            // throws when a view that already has a parent is added again.
            ViewGroup parent = (ViewGroup) this.mRootView.getParent();
            if (parent != null) {
                parent.removeView(this.mRootView);
            }
            addOnTouchListener(this.mRootView);
            return Monitor.onFragmentViewCreated(this.mRootView, this, "com.netease.pluginopenaccount.fragment.NormalGradeFragment", null, null, null);
        }
        return Monitor.onFragmentViewCreated((View) $ledeIncementalChange.accessDispatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState}), this, "com.netease.pluginopenaccount.fragment.NormalGradeFragment", null, null, null);
    }

    protected void bindViews(View rootView) {
        com.netease.lede.patchbase.LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{rootView})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, new Object[]{rootView});
            return;
        }
        // These ids must exist in fragment_normal_grade, because setListener and init use the
        // fields without null checks.
        this.mIvUserAvatar = (CircleImageView) rootView.findViewById(R.id.iv_user_avatar);
        this.mIvUpgradeAccount = (ImageView) rootView.findViewById(R.id.iv_upgrade_account);
        this.mHoldLimitListView = (ListView) rootView.findViewById(R.id.list_view_hold_limit);
    }

    protected void setListener() {
        com.netease.lede.patchbase.LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
            return;
        }
        // Only the upgrade button gets this listener, so it is the only id onClick acts on.
        this.mIvUpgradeAccount.setOnClickListener(this);
    }

    protected void init() {
        com.netease.lede.patchbase.LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // The service or its user may be null, and then the avatar is left as the layout sets it.
        LoginUserService loginUserService = PluginServiceRegistry.getLoginUserService();
        NPMUser user = null;
        if (loginUserService != null) {
            user = loginUserService.getUser();
        }
        // Loads only when there is a user with a non-empty avatar URL. Glide is bound to the
        // application context, so the load is not tied to this fragment's lifecycle, and
        // pic_userhead shows until the image arrives.
        if (!(user == null || Tools.isEmpty(user.getAvatarUrl()))) {
            Drawable avatarDrawable = getContext().getResources().getDrawable(R.drawable.pic_userhead);
            Glide.with(PluginServiceRegistry.getContext().getApplicationContext()).load(user.getAvatarUrl()).dontAnimate().placeholder(avatarDrawable).into(this.mIvUserAvatar);
        }
        // The adapter starts on the empty list, so rows appear only after refreshContentViews
        // fills it.
        this.mAdapter = new HoldLimitAdapter(getContext(), this.mCommodityInfoList);
        this.mHoldLimitListView.setAdapter(this.mAdapter);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View view) {
        // When Monitor.onViewClick returns true, the click is consumed here. Every exit path calls
        // Monitor.onViewClickEnd exactly once.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        com.netease.lede.patchbase.LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{view});
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_upgrade_account:
                // Without a host UserGradeActivity there is no status to read, so the click does
                // nothing.
                if (getCurrentActivity() == null) {
                    break;
                }
                // Status 0 starts the upgrade flow, 1 to 4 may switch to the senior view, and any
                // other value does nothing. This matches refreshContentViews, which shows the
                // upgrade image only for 0.
                switch (getCurrentActivity().getApplyStatus()) {
                    case 0:
                        // Risk result 0 opens the assessment page. Otherwise photo status 0 opens
                        // the photo upload URI, photo status 3 opens UploadPhotoActivity to upload
                        // again, and any other photo status opens the apply screen. For example,
                        // risk 2 with photo 1 leads to SubmitSeniorAccountApplyActivity.
                        if (getCurrentActivity().getRiskResult() != 0) {
                            if (getCurrentActivity().getPhotoStatus() != 0) {
                                if (getCurrentActivity().getPhotoStatus() != 3) {
                                    Intent intent = new Intent(getCurrentActivity(), SubmitSeniorAccountApplyActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("target_partner_id", "hht");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    UploadPhotoActivity.actionStart(getCurrentActivity(), "hht", true);
                                    // This branch logs its own event and then also the upgrade
                                    // event after the if chain.
                                    Galaxy.doEvent("CUSTOMER_LEVEL", "重新上传");
                                }
                            } else {
                                PluginServiceRegistry.getUIBusService().openUri("ntesfa://internal?action=upload_photo&partnerId=hht", null);
                            }
                        } else {
                            PluginServiceRegistry.getUIBusService().openUri("http://account.example/t/account/assessment/hht?action=upgrade", null);
                        }
                        // Runs after every status-0 branch, so each upgrade click is logged once
                        // under this label.
                        Galaxy.doEvent("CUSTOMER_LEVEL", "升级高级账户");
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // The view switches only when both values are nonzero. Otherwise the
                        // method ends monitoring and returns at once, skipping the outer break.
                        if (getCurrentActivity().getRiskResult() != 0 && getCurrentActivity().getPhotoStatus() != 0) {
                            getCurrentActivity().changeToSeniorFragment();
                            break;
                        }
                        Monitor.onViewClickEnd(null);
                        return;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * This needs onCreateView to have run first, since it uses mRootView, mIvUpgradeAccount and
     * mAdapter directly. With no host UserGradeActivity, nothing changes.
     */
    public void refreshContentViews() {
        com.netease.lede.patchbase.LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1843813495, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1843813495, new Object[0]);
            return;
        }
        if (getCurrentActivity() != null) {
            this.mRootView.setVisibility(View.VISIBLE);
            // Status 0 shows the upgrade image, and any other status shows the check-progress
            // image, in line with the branches in onClick.
            if (getCurrentActivity().getApplyStatus() == 0) {
                this.mIvUpgradeAccount.setImageResource(R.drawable.iv_upgrade_senior_grade);
            } else {
                this.mIvUpgradeAccount.setImageResource(R.drawable.iv_check_senior_grade_process);
            }
            // Clearing before addAll means repeated refreshes replace the rows instead of
            // duplicating them. notifyDataSetChanged then redraws the list from the shared
            // instance.
            this.mCommodityInfoList.clear();
            this.mCommodityInfoList.addAll(getCurrentActivity().getCommodityInfo());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the fragment is not attached to a UserGradeActivity, including when
     * getActivity is null, because instanceof is false for null.
     */
    private UserGradeActivity getCurrentActivity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 771622560, new Object[0])) {
            return (UserGradeActivity) $ledeIncementalChange.accessDispatch(this, 771622560, new Object[0]);
        } else if (getActivity() instanceof UserGradeActivity) {
            return (UserGradeActivity) getActivity();
        } else {
            return null;
        }
    }

    // Lets a patch call the superclass implementation of onCreateView
    public Object _access$super(Object o, int i, Object[] os) {
        // Only the id that onCreateView uses for its patch check is handled, and any other id
        // returns null.
        return i == -1126882532 ? (View) super.onCreateView((LayoutInflater) os[0], (ViewGroup) os[1], (Bundle) os[2])
                : null;
    }
}
