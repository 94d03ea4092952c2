/*
 * Shows the progress of a card change, based on an integer identity-verification status passed in
 * the launching intent, and sends the user on from it. onCreate inflates the layout, bindViews
 * caches the views, setListener wires the bottom button and the identity row to onClick, and init
 * reads the status so that initStatusLayout can pick one of two shared layouts and add per-status
 * text. Clicks lead to identity verification, whose result comes back through onActivityResult, to
 * a feedback page, or to bank signing opened through the UI bus service. The feedback and
 * bank-signing paths close this screen. Each method except _access$super first asks the static
 * $ledeIncementalChange whether to hand its call to accessDispatch.
 */
package com.netease.pluginopenaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;

public class ChangeCardStatusActivity extends EVVILIXBaseActivity implements View.OnClickListener {
    /**
     * When this is null, or isNeedPatch returns false for a method's id and arguments, that method
     * runs its own body. Otherwise the body is skipped and the same id and arguments go to
     * accessDispatch. Each method here uses its own fixed id.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The request code used in goToIdentityVerify and checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * This is the result code the screen waits for from IdentityVerifyActivity. It has the same
     * value as REQUEST_CODE but is only compared against resultCode.
     */
    public static final int RESULT_CODE_OK = 1;
    private Button mButton;
    /**
     * This stays 0 when the intent has no extras. A value of 0, or any value outside 1 to 5,
     * leaves the inflated layout untouched and makes clicks on the identity row do nothing.
     */
    private int mIdentityStatus;
    private View mIdentityVerifyBlankView1;
    private View mIdentityVerifyBlankView2;
    private ImageView mIvChangeStatus;
    private LinearLayout mLayoutIdentityVerify;
    /**
     * This is sent as target_partner_id when bank signing is opened. The commodity adapter passes
     * the same literal to its goods lookup.
     */
    private String mPartnerId = "hht";
    private TextView mTvBankSignStatus;
    private TextView mTvChangeStatus;
    private TextView mTvIdentifyVerifyAction;
    private TextView mTvIdentifyVerifyStatus;
    private TextView mTvTip;
    private View mViewBankSignBlank;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            super.onCreate(savedInstanceState);
            // The layout must be set before bindViews, or findViewById finds nothing. setListener
            // and init then use the fields that bindViews fills, so these calls must stay in this
            // order.
            setContentView(R.layout.activity_change_card_status);
            bindViews();
            setListener();
            init();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
    }

    protected void bindViews() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            this.mIvChangeStatus = (ImageView) findViewById(R.id.iv_status);
            this.mTvChangeStatus = (TextView) findViewById(R.id.tv_status);
            this.mViewBankSignBlank = findViewById(R.id.view_bank_sign_blank);
            this.mTvBankSignStatus = (TextView) findViewById(R.id.tv_bank_sign_status);
            this.mLayoutIdentityVerify = (LinearLayout) findViewById(R.id.layout_identity_verify);
            this.mIdentityVerifyBlankView1 = findViewById(R.id.view_identity_verify_blank1);
            this.mIdentityVerifyBlankView2 = findViewById(R.id.view_identity_verify_blank2);
            this.mTvIdentifyVerifyStatus = (TextView) findViewById(R.id.tv_identity_verify_status);
            this.mTvIdentifyVerifyAction = (TextView) findViewById(R.id.tv_identity_verify_action);
            this.mTvTip = (TextView) findViewById(R.id.tv_tip);
            this.mButton = (Button) findViewById(R.id.btn);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
    }

    protected void setListener() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            this.mButton.setOnClickListener(this);
            this.mLayoutIdentityVerify.setOnClickListener(this);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
    }

    protected void init() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            initToolbar(getString(R.string.change_card_status));
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is missing, and 0 falls into the default
                // branch of the switch below.
                this.mIdentityStatus = bundle.getInt("identityVerifyStatus");
            }
            initStatusLayout();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
    }

    private void initStatusLayout() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 26102131, new Object[0])) {
            // Statuses 1 to 3 share the in-progress layout and differ only in status text, action
            // label and tip. Statuses 4 and 5 share the failed layout, which shows the bottom
            // button and hides the action. For example, status 2 shows the waiting text with a
            // feedback action.
            switch (this.mIdentityStatus) {
                case 1:
                    showCommonOnGoingLayout();
                    this.mTvIdentifyVerifyStatus.setText(R.string.not_verified);
                    this.mIdentityVerifyBlankView1.setVisibility(View.GONE);
                    this.mIdentityVerifyBlankView2.setVisibility(View.VISIBLE);
                    this.mTvIdentifyVerifyAction.setVisibility(View.VISIBLE);
                    this.mTvIdentifyVerifyAction.setText(R.string.go_to_verify);
                    this.mTvTip.setText(R.string.change_card_status_tip1);
                    return;
                case 2:
                    showCommonOnGoingLayout();
                    this.mTvIdentifyVerifyStatus.setText(R.string.waiting_for_verify);
                    this.mIdentityVerifyBlankView1.setVisibility(View.GONE);
                    this.mIdentityVerifyBlankView2.setVisibility(View.VISIBLE);
                    this.mTvIdentifyVerifyAction.setVisibility(View.VISIBLE);
                    this.mTvIdentifyVerifyAction.setText(R.string.contact_feedback);
                    this.mTvTip.setText(R.string.change_card_status_tip2);
                    return;
                case 3:
                    showCommonOnGoingLayout();
                    this.mTvIdentifyVerifyStatus.setText(R.string.verify_failed);
                    this.mIdentityVerifyBlankView1.setVisibility(View.GONE);
                    this.mIdentityVerifyBlankView2.setVisibility(View.VISIBLE);
                    this.mTvIdentifyVerifyAction.setVisibility(View.VISIBLE);
                    this.mTvIdentifyVerifyAction.setText(R.string.re_verify);
                    this.mTvTip.setText(R.string.change_card_status_tip3);
                    return;
                case 4:
                case 5:
                    showCommonFailLayout();
                    this.mTvIdentifyVerifyStatus.setText(R.string.verify_failed);
                    this.mIdentityVerifyBlankView1.setVisibility(View.VISIBLE);
                    this.mIdentityVerifyBlankView2.setVisibility(View.GONE);
                    this.mTvIdentifyVerifyAction.setVisibility(View.GONE);
                    // A disabled row does not pass its clicks to onClick. handleIdentifyStatusJump
                    // would ignore statuses 4 and 5 in any case.
                    this.mLayoutIdentityVerify.setEnabled(false);
                    this.mTvTip.setText(R.string.change_card_status_tip4);
                    return;
                default:
                    return;
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 26102131, new Object[0]);
        }
    }

    private void showCommonOnGoingLayout() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1774218748, new Object[0])) {
            this.mIvChangeStatus.setImageResource(R.drawable.icon_ongoing);
            this.mTvChangeStatus.setText(getString(R.string.change_card_ongoing));
            this.mButton.setVisibility(View.GONE);
            this.mViewBankSignBlank.setVisibility(View.GONE);
            this.mTvBankSignStatus.setText(R.string.has_signed);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1774218748, new Object[0]);
    }

    private void showCommonFailLayout() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1860316631, new Object[0])) {
            this.mIvChangeStatus.setImageResource(R.drawable.icon_fail);
            this.mTvChangeStatus.setText(getString(R.string.change_card_fail));
            this.mButton.setVisibility(View.VISIBLE);
            this.mViewBankSignBlank.setVisibility(View.VISIBLE);
            this.mTvBankSignStatus.setText(R.string.sign_invalid);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1860316631, new Object[0]);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click is not handled here. All three branches
        // end with Monitor.onViewClickEnd(null).
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        } else if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            switch (v.getId()) {
                case R.id.layout_identity_verify:
                    handleIdentifyStatusJump();
                    break;
                case R.id.btn:
                    goToBankSign();
                    finish();
                    break;
            }
            Monitor.onViewClickEnd(null);
        } else {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            Monitor.onViewClickEnd(null);
        }
    }

    private void handleIdentifyStatusJump() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 12473915, new Object[0])) {
            // Statuses 1 and 3 both open identity verification and wait for its result, and status
            // 2 goes to feedback. The failed statuses and 0 do nothing here.
            switch (this.mIdentityStatus) {
                case 1:
                    goToIdentityVerify();
                    return;
                case 2:
                    goToFeedBack();
                    return;
                case 3:
                    goToIdentityVerify();
                    return;
                default:
                    return;
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 12473915, new Object[0]);
        }
    }

    private void goToBankSign() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1403171005, new Object[0])) {
            Bundle bundle = new Bundle();
            // Whatever handles the bank-sign URI receives the partner id and a flag that marks
            // this as a card change.
            bundle.putString("target_partner_id", this.mPartnerId);
            bundle.putBoolean("isForChangCard", true);
            UIBusService uiBusService = PluginServiceRegistry.getUIBusService();
            // If the registry has no UI bus service, nothing is opened, but the screen still
            // finishes below.
            if (uiBusService != null) {
                uiBusService.openUri("ntesfa://changeCard?action=bankSign", bundle);
            }
            finish();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1403171005, new Object[0]);
    }

    private void goToIdentityVerify() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 820321985, new Object[0])) {
            // Unlike the other two destinations, this keeps the screen open. onActivityResult
            // closes it once verification reports RESULT_CODE_OK.
            startActivityForResult(new Intent(this, IdentityVerifyActivity.class), REQUEST_CODE);
        } else {
            $ledeIncementalChange.accessDispatch(this, 820321985, new Object[0]);
        }
    }

    private void goToFeedBack() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -434164017, new Object[0])) {
            UIBusService uiBusService = PluginServiceRegistry.getUIBusService();
            if (uiBusService != null) {
                uiBusService.openUri("ntesfa://feedback", null);
            }
            finish();
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -434164017, new Object[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1257714799, new Object[]{new Integer(requestCode), new Integer(resultCode), data})) {
            super.onActivityResult(requestCode, resultCode, data);
            // Any other result, such as the user backing out of verification, keeps this screen
            // open so the row can be tapped again.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_OK) {
                finish();
                return;
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1257714799, new Object[]{new Integer(requestCode), new Integer(resultCode), data});
    }

    // Lets a patch call the superclass versions of overridden methods.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // These ids match onCreate and onActivityResult, the only overridden methods routed here.
        // Any other id does nothing. Every call returns null, and the boxed ints are unboxed
        // through Number.
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        } else if (methodId == 1257714799) {
            super.onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        }
        return null;
    }
}
