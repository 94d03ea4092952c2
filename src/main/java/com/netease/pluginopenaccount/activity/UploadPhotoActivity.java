/*
 * Runs the screen where the user supplies front and back identity photos and uploads them through
 * UploadPhotoPresenter. actionStart puts a partner id and an unapproved flag into the intent
 * extras, init reads them back, and initUI hands the partner id to the presenter; the
 * HhtUploadContract.View2 callbacks set up the layout, show and hide loading, and report upload
 * failure or success. Photo paths come back in onActivityResult and are kept in mImageMap under
 * "file" and "file2", while UploadPhotoView holds the per-side readiness flags. refreshUI turns
 * those flags into the next button's enabled state and the tip text, and the button sends the map
 * to the presenter.
 */
package com.netease.pluginopenaccount.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureActivity;
import com.netease.pluginopenaccount.contract.HhtUploadContract;
import com.netease.pluginopenaccount.presenter.UploadPhotoPresenter;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.view.UploadPhotoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 活参上传证件照的页面
 */
@RequiresPresenter(UploadPhotoPresenter.class)
public class UploadPhotoActivity extends EVVILIXBaseActivity<UploadPhotoPresenter>
        implements View.OnClickListener, HhtUploadContract.View2, UploadPhotoView.ClearListener {

    /**
     * 当前partnerId
     */
    private String mCurrentPartnerId;

    /**
     * 用于参数传递
     * 是否从审核未通过的状态进入
     */
    public static final String FROM_UNAPPROVED = "fromUnapproved";
    /**
     * Stays false unless the launching intent carries the FROM_UNAPPROVED extra.
     */
    private boolean isFromUnapproved;

    // 证件照上传
    private final Map<String, Object> mImageMap = new HashMap<>();
    /**
     * Holds the front and back readiness flags that refreshUI reads to decide whether the next
     * button is enabled.
     */
    private UploadPhotoView mUploadPhotoView;
    private Button mButtonNext;
    /**
     * 开通高级账户需要的步骤
     */
    private ImageView mUpgradeHhtAccountIcon2;
    private ImageView mUpgradeHhtAccountIcon3;
    private TextView mUploadPhotoTip;

    /**
     * The extra key "target_partner_id" must match the key init reads. FLAG_ACTIVITY_NEW_TASK lets
     * callers start this screen from a context that is not an activity.
     */
    public static void actionStart(Context context, String partnerId, boolean fromUnapproved) {
        Intent intent = new Intent(context, UploadPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target_partner_id", partnerId);
        bundle.putBoolean(FROM_UNAPPROVED, fromUnapproved);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off only when a swipe page exists for this activity and the device
        // runs KITKAT or later.
        if (SwipeBackHelper.getCurrentPage(this) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setContentView must run before bindViews, and bindViews must run before setListener and
        // init, because both dereference the view fields.
        setContentView(R.layout.activity_upload_photo);
        bindViews();
        setListener();
        init();
    }

    protected void bindViews() {
        mButtonNext = findViewById(R.id.btn_next);
        mUploadPhotoView = findViewById(R.id.upload_photo);
        mUpgradeHhtAccountIcon2 = findViewById(R.id.icon2_upgrade_hht_account);
        mUpgradeHhtAccountIcon3 = findViewById(R.id.icon3_upgrade_hht_account);
        mUploadPhotoTip = findViewById(R.id.tv_upload_photo_tip);
    }

    protected void setListener() {
        mButtonNext.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing when the activity is destroyed.
        dismissLoading();
    }

    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the partner id stays null and the flag stays false. The "hht".equals
        // checks are then false, so back press and the next button take their default paths.
        if (bundle != null) {
            mCurrentPartnerId = bundle.getString("target_partner_id");
            isFromUnapproved = bundle.getBoolean(FROM_UNAPPROVED, false);
        }
        initUI();
    }

    private void initUI() {
        getPresenter().initUploadLayout(mCurrentPartnerId);
        mUploadPhotoView.setClearListener(this);
        // The photo view's measured height is known only after layout, so the sizing runs in a
        // pre-draw callback. The callback removes itself so it runs once. Returning false cancels
        // this frame's draw, so the first frame drawn already uses the resized layout.
        mUploadPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setPhotoLayout();
                mUploadPhotoView.getViewTreeObserver().removeOnPreDrawListener(this); /*防止重复触发*/
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calling equals on the constant keeps this check valid when the partner id is null.
        if ("hht".equals(mCurrentPartnerId)) {
            Galaxy.doEvent("HHT_UPLOAD_PHOTO_PROMOTE", "上传身份证退出窗口");
            showQuitDialog(getString(R.string.quit_hht_upgrade_msg));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initHhtLayout() {
        initToolbar(getString(R.string.upgrade_premium_account));
        // The toolbar's navigation button opens the same quit confirmation as the back key.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Galaxy.doEvent("HHT_UPLOAD_PHOTO_PROMOTE", "上传身份证退出窗口");
                showQuitDialog(getString(R.string.quit_hht_upgrade_msg));
            }
        });
        mUpgradeHhtAccountIcon2.setImageResource(R.drawable.icon_step2_red);
        mUpgradeHhtAccountIcon3.setImageResource(R.drawable.icon_step3_gray);
        mButtonNext.setText(getString(R.string.next_step_text));
        mButtonNext.setBackgroundResource(R.drawable.selector_corner_side_btn);
        // refreshUI runs first and then the tip is overwritten. As a result, the unapproved
        // message shows even when refreshUI would have hidden the tip.
        if (isFromUnapproved) {
            refreshUI();
            mUploadPhotoTip.setVisibility(View.VISIBLE);
            mUploadPhotoTip.setText(R.string.photos_unapproved_tip);
        } else {
            autoFillInfo();
        }
    }

    /**
     * 高级账号自动填写
     */
    private void autoFillInfo() {
        OpenAccountHelper openAccountHelper = OpenAccountHelper.getInstance();
        // When the helper reports the identity as already uploaded, both sides are marked ready
        // without any entry in mImageMap. The next button can therefore become enabled while the
        // map holds no paths.
        if (openAccountHelper.isIdentityUploaded(mCurrentPartnerId)) {
            mUploadPhotoView.setFrontReady(true);
            mUploadPhotoView.setBackReady(true);
            refreshUI();
        }
    }

    /**
     * 布局完成之后设置照片模块的layout
     */
    private void setPhotoLayout() {
        // 动态设置ImageView的宽高
        int height = mUploadPhotoView.getMeasuredHeight();
        // A height of 0 means the view has not been measured, and the photo layout is left
        // unchanged.
        if ( height > 0 ) {
            mUploadPhotoView.setPhotoLayout(height);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The event is logged only for the "hht" partner, but the upload runs for every
                // partner.
                if ("hht".equals(mCurrentPartnerId)) {
                    Galaxy.doEvent("HHT_UPLOAD_PHOTO_PROMOTE", "提交申请");
                }
                uploadImage();
                break;
            default:
                break;
        }
    }

    /**
     * 提示退出对话框
     * @param message 提示
     */
    private void showQuitDialog(String message) {
        // OK finishes the activity. Cancel has no listener, so it only closes the dialog.
        showAlertDialog(null, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, getString(R.string.cancel), null, true, false);
    }

    @Override
    public void onClear(UploadPhotoView.PhotoSide photoSide) {
        // The cleared side's path is dropped. Clearing either side re-runs the readiness check,
        // which disables the button again.
        mImageMap.remove(photoSide == UploadPhotoView.PhotoSide.PHOTO_FRONT ? "file" : "file2");
        refreshUI();
    }

    /**
     *  刷新下一步按钮和tips的状态
     */
    private void refreshUI() {
        mUploadPhotoView.refreshPhotoState();

        // The button is enabled only when both sides are ready. For example, with front ready and
        // back not ready, the button is disabled and the tip is set to INVISIBLE, so it keeps its
        // space in the layout.
        mButtonNext.setEnabled(mUploadPhotoView.getFrontReady() && mUploadPhotoView.getBackReady());
        if (mUploadPhotoView.getFrontReady() && mUploadPhotoView.getBackReady()) {
            mUploadPhotoTip.setVisibility(View.VISIBLE);
            mUploadPhotoTip.setText(R.string.photos_ready_tip);
        } else {
            mUploadPhotoTip.setVisibility(View.INVISIBLE);
        }
    }

    private void uploadImage() {
        // Passes the current map, which may hold zero, one or two paths depending on which
        // captures succeeded.
        getPresenter().doUploadImage(false, mCurrentPartnerId, mImageMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 288 that end with RESULT_OK are handled; any other result
        // leaves the map and flags unchanged.
        if (requestCode == 288 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                final String filePath = bundle.getString("file_path_key");
                // An empty or missing path changes nothing. A path with an unknown request type
                // skips the switch but still triggers refreshUI.
                if (!TextUtils.isEmpty(filePath)) {
                    int photoRequestType = bundle.getInt("photo_request_type_key");
                    switch (photoRequestType) {
                        case CaptureActivity.PHOTO_REQUEST_CODE_FRONT:
                            // A second capture of the same side replaces the earlier path under
                            // the same key.
                            mImageMap.put("file", filePath);
                            mUploadPhotoView.setFrontReady(true);
                            break;
                        case CaptureActivity.PHOTO_REQUEST_CODE_BACK:
                            mImageMap.put("file2", filePath);
                            mUploadPhotoView.setBackReady(true);
                            break;
                        default:
                            break;
                    }
                    refreshUI();
                }
            }
        }
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(this, message, false);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadImageFail(String errorMsg) {
        // OK only closes the dialog. The reupload button retries with the same map and partner id.
        showAlertDialog("", errorMsg, getString(R.string.ok), null, getString(R.string.open_account_dialog_reupload),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadImage();
                    }
                }, true, false);
    }

    @Override
    public void handleHhtUploadSuccess() {
        // The partner id is forwarded under the same extra key. finish removes this screen, so
        // back from the next screen does not return here.
        Intent intent = new Intent(this, SubmitSeniorAccountApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target_partner_id", mCurrentPartnerId);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
