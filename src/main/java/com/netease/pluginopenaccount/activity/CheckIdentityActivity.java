/*
 * Collects a real name and certificate number, and in some layouts front and back identity photos,
 * as one step of an account-opening flow, leaving validation and upload to CheckIdentityPresenter.
 * onCreate binds views, attaches listeners, then init reads the intent extras, hands partner id
 * and aim to the presenter and pre-fills stored data; the View2 callbacks then shape the screen
 * and react to upload results. Text edits, photo captures and photo clears all end in a fresh
 * check of whether Next is enabled. mImageMap carries captured photo paths from onActivityResult
 * to the presenter's next-step and upload calls.
 */
package com.netease.pluginopenaccount.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureActivity;
import com.netease.pluginopenaccount.contract.UploadContract;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.presenter.CheckIdentityPresenter;
import com.netease.pluginopenaccount.utils.ActivityStackManager;
import com.netease.pluginopenaccount.utils.OpenAccountHelper;
import com.netease.pluginopenaccount.utils.OpenAccountParamHolder;
import com.netease.pluginopenaccount.view.MultiFunctionEditText;
import com.netease.pluginopenaccount.view.UploadPhotoView;

import java.util.HashMap;
import java.util.Map;

@RequiresPresenter(CheckIdentityPresenter.class)
public class CheckIdentityActivity extends EVVILIXBaseActivity<CheckIdentityPresenter>
        implements TextWatcher, View.OnClickListener, UploadContract.View2, UploadPhotoView.ClearListener {
    /**
     * Partner id from the intent extras; an empty or missing value becomes "njs" in init. Used for
     * tracking, the toolbar title, account checks and the upload.
     */
    private String mCurrentPartnerId;
    private TextView mTvProgressOne;
    private TextView mTvProgressOneDes;
    private View mLayoutProgress;
    private EditText mEditRealName;
    private MultiFunctionEditText mEditCertNo;
    private UploadPhotoView mUploadPhotoView;
    private Button mButtonNext;
    /**
     * Holds photo file paths under "file" for the front side and "file2" for the back; filled by
     * onActivityResult, emptied per side by onClear, and passed as-is to the presenter.
     */
    private final Map<String, Object> mImageMap = new HashMap<>();
    private OpenAccountHelper mOpenAccountDataUtil;
    private ImageView mIvTipsOne;
    private TextView mTvTipsOne;
    /**
     * Start aim from the extras, 0 when absent. With 0 the back key shows the quit dialog and
     * upload success opens the bank card screen; with 1 tracking and feedback use "sge"; any
     * nonzero value ends an upload in the success dialog.
     */
    private int mAiming;
    /**
     * When true, autoFillInfo does not mark photos ready from an earlier upload, and the flag goes
     * to doUploadImage.
     */
    private boolean isForReUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off only when the helper has a page for this activity and the
        // device runs KitKat or newer, so otherwise the call chain is skipped.
        if (SwipeBackHelper.getCurrentPage(this) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The keyboard starts hidden; autoFillInfo switches it to visible when it has nothing to
        // pre-fill.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_check_identity);
        // Registering here lets the quit dialog's finishAll close this screen with the rest of the
        // flow; onDestroy removes it again.
        ActivityStackManager.getInstance().pushActivity(this);
        // Order matters: listeners need the bound views, and init reads and writes those views.
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog left open by showLoading before the activity goes away.
        dismissLoading();
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * The extra keys written here must match the ones init reads.
     */
    public static void actionStart(Context context, String targetPartnerId, int aimForStart,
                                   boolean isForReUpload) {
        Intent intent = new Intent(context, CheckIdentityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target_partner_id", targetPartnerId);
        bundle.putInt("aim_for_start", aimForStart);
        bundle.putBoolean("is_for_reupload", isForReUpload);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void bindViews() {
        mLayoutProgress = findViewById(R.id.layout_progress);
        mTvProgressOne = (TextView) findViewById(R.id.open_account_process_one);
        mTvProgressOneDes = (TextView) findViewById(R.id.open_account_process_one_des);
        mEditRealName = (EditText) findViewById(R.id.edt_real_name);
        mEditCertNo = (MultiFunctionEditText) findViewById(R.id.edt_certnum);
        mUploadPhotoView = (UploadPhotoView) findViewById(R.id.upload_photo);
        mIvTipsOne = (ImageView) findViewById(R.id.iv_tips_one);
        mTvTipsOne = (TextView) findViewById(R.id.tv_tips_one);
        mButtonNext = (Button) findViewById(R.id.btn_next);
    }

    protected void setListener() {
        mButtonNext.setOnClickListener(this);
        mEditRealName.addTextChangedListener(this);
        mEditCertNo.addTextChangedListener(this);
        // A second watcher on the name field removes spaces; the activity itself watches both
        // fields only to re-evaluate the Next button.
        mEditRealName.addTextChangedListener(new SpaceFormatWatcher(mEditRealName));
    }

    protected void init() {
        mOpenAccountDataUtil = OpenAccountHelper.getInstance();
        Bundle bundle = getIntent().getExtras();
        // Without extras, mCurrentPartnerId stays null, mAiming stays 0 and no tracking event is
        // sent, yet initUi and autoFillInfo still run.
        if (bundle != null) {
            mCurrentPartnerId = bundle.getString("target_partner_id");
            if (TextUtils.isEmpty(mCurrentPartnerId)) {
                mCurrentPartnerId = "njs";
            }
            mAiming = bundle.getInt("aim_for_start", 0);
            isForReUpload = bundle.getBoolean("is_for_reupload", false);
            // An aim of 1 tracks under "sge" instead of the partner id.
            if (mAiming != 1) {
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "填写信息页");
            } else {
                mOpenAccountDataUtil.trackOpenAccount("sge", "填写信息页");
            }
        }
        getPresenter().initUi(mCurrentPartnerId, mAiming);
        autoFillInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "下一步");
                // Passes the certificate number without spaces, both photo-ready flags and the
                // photo map, so the presenter decides between upload and the next screen.
                getPresenter().handleNextStep(getCertNoFromEdit(), mUploadPhotoView.getFrontReady(), mUploadPhotoView.getBackReady(), mImageMap);
                break;
            // This menu item gets the activity as click listener in createToolbar.
            case R.id.menu_feed_back:
                if (mAiming == 1) {
                    mOpenAccountDataUtil.openFeedback(this, "sge", 1);
                } else {
                    mOpenAccountDataUtil.openFeedback(this, mCurrentPartnerId, 1);
                }
                break;
        }
    }

    @Override
    public void onClear(UploadPhotoView.PhotoSide side) {
        // The front side drops "file" and every other side drops "file2"; refreshUI then re-checks
        // Next, which may disable it.
        mImageMap.remove(side == UploadPhotoView.PhotoSide.PHOTO_FRONT ? "file" : "file2");
        refreshUI();
    }

    @Override
    public void initCommonOpenAccountLayout() {
        createToolbar(false);
        mTvProgressOne.setTextColor(ContextCompat.getColor(this, 2131558465));
        mTvProgressOneDes.setTextColor(ContextCompat.getColor(this, 2131558465));
        // The absolute-size span sizes the hint text separately from the typed text, covering the
        // whole hint string.
        SpannableString ss = new SpannableString(getString(R.string.open_account_enter_cert_num));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(2131296260), false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditCertNo.setHint(new SpannedString(ss));
    }

    @Override
    public void initNjsLayout() {
        mUploadPhotoView.setVisibility(View.GONE);
        // The tip shows only when the config parameter is non-empty and the partner account is not
        // active.
        if (!TextUtils.isEmpty(Tools.getConfigParam("NjsOpenAccountTipsStepOne")) && !mOpenAccountDataUtil.isAccountActive(mCurrentPartnerId)) {
            mIvTipsOne.setVisibility(View.VISIBLE);
            mTvTipsOne.setVisibility(View.VISIBLE);
            mTvTipsOne.setText(Tools.getConfigParam("NjsOpenAccountTipsStepOne"));
        }
    }

    @Override
    public void initSgeLayout() {
        mUploadPhotoView.setVisibility(View.VISIBLE);
        initPhotoLayout();
    }

    @Override
    public void initPmecLayout() {

    }

    @Override
    public void initHhtLayout() {
        mUploadPhotoView.setVisibility(View.GONE);
    }

    @Override
    public void initUploadLayout() {
        // Upload mode: upload title on the toolbar, "commit" on the button, and a progress bar
        // that is hidden but keeps its space because it is INVISIBLE, not GONE.
        createToolbar(true);
        mButtonNext.setText(R.string.commit);
        mUploadPhotoView.setVisibility(View.VISIBLE);
        initPhotoLayout();
        mLayoutProgress.setVisibility(View.INVISIBLE);
    }

    private void initPhotoLayout() {
        mUploadPhotoView.setClearListener(this);
        // The photo layout needs a measured height, so it waits for the first pre-draw. The
        // listener removes itself so it runs once, and returning false cancels that draw pass so
        // the next frame uses the new layout.
        mUploadPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                setPhotoLayout();
                mUploadPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private void setPhotoLayout() {
        int height = mUploadPhotoView.getMeasuredHeight();
        // A height of 0 means nothing measured yet, so the layout is left unchanged.
        if (height > 0) {
            mUploadPhotoView.setPhotoLayout(height);
        }
    }

    private void createToolbar(boolean isForUpload) {
        if (!isForUpload) {
            // Normal mode shows the partner's channel name; upload mode shows the fixed upload
            // title.
            initToolbar(mOpenAccountDataUtil.getChannelName(mCurrentPartnerId));
        } else {
            initToolbar(getString(R.string.open_account_upload_title));
        }
        // The navigation icon asks for confirmation before leaving, like the back key with aim 0.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmQuitDialog();
            }
        });
        getToolbar().inflateMenu(R.menu.menu_feed_back);
        getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
    }

    private void autoFillInfo() {
        // Pre-fills only when the stored name and certificate number are both non-empty, then
        // locks both fields. Otherwise the name field takes focus and the keyboard is shown.
        if(!TextUtils.isEmpty(mOpenAccountDataUtil.getRealName()) && !TextUtils.isEmpty(mOpenAccountDataUtil.getCertNo())) {
            mEditRealName.setText(mOpenAccountDataUtil.getRealName());
            mEditCertNo.setText(mOpenAccountDataUtil.getCertNo());
            lockRealNameAndCertNo();
        } else {
            if (mEditRealName.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        // A previous upload marks both sides ready even though mImageMap holds no paths for them.
        if (!isForReUpload && mOpenAccountDataUtil.isIdentityUploaded(mCurrentPartnerId)) {
            mUploadPhotoView.setFrontReady(true);
            mUploadPhotoView.setBackReady(true);
            refreshUI();
        }
    }

    private void lockRealNameAndCertNo() {
        mEditRealName.setEnabled(false);
        mEditCertNo.setEnabled(false);
        mEditRealName.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
        mEditCertNo.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With mAiming 0, BACK shows the quit dialog and is consumed; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAiming == 0) {
            showConfirmQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 288 with RESULT_OK is handled, and the path must be non-empty. The
        // photo type picks the map key and side; an unknown type still refreshes the UI.
        if (requestCode == 288 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String filePath = bundle.getString("file_path_key");
                if (!TextUtils.isEmpty(filePath)) {
                    switch (bundle.getInt("photo_request_type_key")) {
                        case CaptureActivity.PHOTO_REQUEST_CODE_FRONT:
                            mImageMap.put("file", filePath);
                            mUploadPhotoView.setFrontReady(true);
                            break;
                        case CaptureActivity.PHOTO_REQUEST_CODE_BACK:
                            mImageMap.put("file2", filePath);
                            mUploadPhotoView.setBackReady(true);
                            break;
                    }
                    refreshUI();
                }
            }
        }
    }

    private void refreshUI() {
        // Photo state is refreshed only while the photo view is shown, but the Next button is
        // always re-evaluated.
        if (mUploadPhotoView.getVisibility() == View.VISIBLE) {
            mUploadPhotoView.refreshPhotoState();
        }
        mButtonNext.setEnabled(checkNextClickable());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit of either field re-runs the presenter's clickability check.
        mButtonNext.setEnabled(checkNextClickable());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void goToBindCard() {
        final Bundle bundle = new Bundle();
        // For an active account only the partner id goes on; otherwise name and certificate are
        // first written into the shared open-account parameters.
        if (mOpenAccountDataUtil.isAccountActive(mCurrentPartnerId)) {
            bundle.putString("target_partner_id", mCurrentPartnerId);
        } else {
            putInfoToParam();
            bundle.putString("target_partner_id", mCurrentPartnerId);
        }
        startActivity(BindBankCardActivity.class, bundle);
    }

    private void putInfoToParam() {
        OpenAccountParam param = OpenAccountParamHolder.getOpenAccountParam(true);
        param.realname = mEditRealName.getText().toString().trim();
        // The stored encrypted certificate number wins when present; the typed number is set only
        // without it, so just one of the two fields gets a value.
        if (!TextUtils.isEmpty(mOpenAccountDataUtil.getEncryptedCertNo())) {
            param.certNoEncry = mOpenAccountDataUtil.getEncryptedCertNo();
        } else {
            param.certNo = getCertNoFromEdit();
        }
    }

    private void showConfirmQuitDialog() {
        mOpenAccountDataUtil.trackOpenAccount(mCurrentPartnerId, "身份信息退出弹窗");
        showAlertDialog(null, getString(R.string.open_account_confirm_quit),
                getString(R.string.open_account_confirm_quit_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming clears the shared parameters and finishes every activity in
                        // the stack; cancel has no listener and just closes the dialog.
                        OpenAccountParamHolder.clearOpenAccountParam();
                        ActivityStackManager.getInstance().finishAll();
                    }
                }, getString(R.string.open_account_confirm_quit_cancel), null,
                true, false);
    }

    private void showSuccessDialog() {
        showAlertDialog("", getString(R.string.open_account_upload_success),
                getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The "njs" account counts as active for status 2, 3 or 4; status -999,
                        // -1, 0, 1, any other value, or a missing account does not. For example,
                        // status 3 opens the trade tab, and status 1 opens the home page.
                        boolean isAccountActive = false;
                        NPMExchangeAccount account = AccountPreference.getInstance().getExchangeAccount("njs");
                        if (account != null) {
                            switch (account.getStatus()) {
                                case -999:
                                case -1:
                                case 0:
                                case 1:
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    isAccountActive = true;
                                    break;
                            }
                        }
                        // 激活账户跳转到交易页，否则跳转到首页
                        if (isAccountActive) {
                            PluginServiceRegistry.getUIBusService().openUri("ntesfa://home?tab=trade&partnerId=njs", null);
                        } else {
                            PluginServiceRegistry.getUIBusService().openUri("ntesfa://home?tab=homePage", null);
                        }
                    }
                }, null, null, false, false);
    }

    private boolean checkNextClickable() {
        // The presenter decides from the trimmed name, the space-free certificate number and both
        // photo flags.
        return getPresenter().checkNextClickable(mEditRealName.getText().toString().trim(), getCertNoFromEdit(),
                mUploadPhotoView.getFrontReady(), mUploadPhotoView.getBackReady());
    }

    private String getCertNoFromEdit() {
        return mEditCertNo.getTextWithoutSpace();
    }

    @Override
    public void uploadImage() {
        // Also re-run from the fail dialog's reupload button with the current map and flags.
        getPresenter().doUploadImage(isForReUpload, mCurrentPartnerId, mImageMap);
    }

    @Override
    public void showCustomerDialog(@StringRes int resId) {
       showErrorDialog(resId);
    }

    @Override
    public void showToast(@StringRes int resId) {
        Monitor.showToast(Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT));
    }

    @Override
    public void showLoading(String tips) {
        showLoadingDialog(this, tips, false);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onUploadImageSuccess() {
        // Aim 0 continues to bank card binding; any other aim ends with the success dialog.
        if (mAiming == 0) {
            goToBindCard();
        } else {
            showSuccessDialog();
        }
    }

    @Override
    public void onUploadImageFail(String msg) {
        // OK only closes the dialog; reupload calls uploadImage again with the same photo map.
        showAlertDialog("", msg, getString(R.string.ok), null, getString(R.string.open_account_dialog_reupload),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        uploadImage();
                    }
                }, true, false);
    }

    /**
     * Strips spaces from the watched text whenever its length changes.
     */
    private static class SpaceFormatWatcher implements TextWatcher {
        private EditText editText;
        private final StringBuffer textBuffer = new StringBuffer();
        private char[] charBuffer;
        /**
         * Text length before and after the latest change; a difference between them starts a
         * formatting pass.
         */
        int lastLength = 0;
        int currentLength = 0;
        /**
         * Set when a pass should run and cleared afterwards; it also stops the setText in
         * afterTextChanged from starting a second pass.
         */
        boolean formatting = false;

        public SpaceFormatWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The buffer is emptied on each change so it holds only the text after this change.
            lastLength = s.length();
            if (textBuffer.length() > 0) {
                textBuffer.delete(0, textBuffer.length());
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            textBuffer.append(s.toString());
            // The setText in afterTextChanged calls this watcher again while formatting is still
            // true, so that nested call falls through to false and its afterTextChanged does
            // nothing.
            if (currentLength != lastLength && !formatting) {
                formatting = true;
            } else {
                formatting = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: "ab" plus a typed space gives "ab " with cursor 3; the length went from 2
            // to 3, so spaces are stripped to "ab", the cursor is clamped to 2, and the text is
            // set once.
            if (formatting) {
                int index = editText.getSelectionEnd();
                // The index advances only when nothing was deleted, so runs of spaces shift into
                // place and are all removed.
                for (int i = 0; i < textBuffer.length(); ) {
                    if (textBuffer.charAt(i) == ' ') {
                        textBuffer.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }
                charBuffer = new char[textBuffer.length()];
                textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
                String text = textBuffer.toString();
                // Stripping can shorten the text below the old cursor position, so the index is
                // clamped into 0..length.
                if (index > text.length()) {
                    index = text.length();
                } else if (index < 0) {
                    index = 0;
                }
                editText.setText(text);
                // setText replaces the text and its selection, so the clamped cursor position is
                // restored here.
                Selection.setSelection(editText.getText(), index);
                formatting = false;
            }
        }
    }
}
