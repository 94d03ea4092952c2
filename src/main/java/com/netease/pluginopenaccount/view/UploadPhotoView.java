/*
 * Compound view with two upload slots, for the front and back of a document photo, each showing an
 * initial, finished or picture state. Clicking a slot opens PhotoSourcePopup with the matching
 * CaptureActivity request code and dims the hosting window until the popup closes. Clicking a
 * loaded picture opens ImageZoomPopup, and clicking a clear button resets that side's ready flag
 * and notifies the ClearListener. The host sets the ready flags with setFrontReady and
 * setBackReady, then calls refreshPhotoState, which loads the cropped images from
 * CaptureFileHelper's storage directory and picks each side's visible state. The popups and the
 * window dimming use the inflating context only when it is an EVVILIXBaseActivity.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureActivity;
import com.netease.pluginopenaccount.camera.CaptureFileHelper;

import java.io.File;

/**
 * Description: 上传图片相关UI控件
 */
public class UploadPhotoView extends LinearLayout implements View.OnClickListener {

    /**
     * Identifies which slot a ClearListener callback refers to.
     */
    public enum PhotoSide {PHOTO_FRONT, PHOTO_BACK}
    private RelativeLayout frontLayout;
    private RelativeLayout backLayout;
    private ImageView frontTips;
    private ImageView backTips;
    private TextView frontStatus;
    private TextView backStatus;
    private ImageView frontPic;
    private ImageView backPic;
    private ImageView frontFinished;
    private ImageView backFinished;
    private ImageView frontClear;
    private ImageView backClear;

    /**
     * Changed by the setters and the clear buttons, but reflected in the views only when
     * refreshPhotoState runs.
     */
    private boolean frontReady;
    private boolean backReady;
    /**
     * Set only by refreshPhotoState and passed to ImageZoomPopup when the matching picture is
     * clicked; stays null if decoding fails.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;

    /**
     * Stays null unless the inflating context is an EVVILIXBaseActivity. Only setWindowAlpha checks
     * for null before using it.
     */
    private EVVILIXBaseActivity activity;

    private ClearListener clearListener;

    public UploadPhotoView(Context context) {
        super(context);

        initView(context);
    }

    public UploadPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public UploadPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root adds the layout's children to this LinearLayout, which
        // findViews then searches; listeners are bound only after all views are found.
        LayoutInflater.from(context).inflate(R.layout.layout_upload_photo, this);
        if (context instanceof EVVILIXBaseActivity) {
            activity = (EVVILIXBaseActivity) context;
        }
        findViews();
        bindClickListeners();
    }

    private void findViews() {
        frontLayout = (RelativeLayout) this.findViewById(R.id.layout_photo_front);
        backLayout = (RelativeLayout) this.findViewById(R.id.layout_photo_back);
        frontTips = (ImageView) this.findViewById(R.id.iv_photo_tips_front);
        backTips = (ImageView) this.findViewById(R.id.iv_photo_tips_back);
        frontStatus = (TextView) this.findViewById(R.id.tv_photo_status_front);
        backStatus = (TextView) this.findViewById(R.id.tv_photo_status_back);
        frontPic = (ImageView) this.findViewById(R.id.iv_real_pic_front);
        backPic = (ImageView) this.findViewById(R.id.iv_real_pic_back);
        frontFinished = (ImageView) this.findViewById(R.id.iv_photo_tips_front_finished);
        backFinished = (ImageView) this.findViewById(R.id.iv_photo_tips_back_finished);
        frontClear = (ImageView) this.findViewById(R.id.btn_clear_photo_front);
        backClear = (ImageView) this.findViewById(R.id.btn_clear_photo_back);
    }

    private void bindClickListeners() {
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        frontPic.setOnClickListener(this);
        backPic.setOnClickListener(this);
        frontClear.setOnClickListener(this);
        backClear.setOnClickListener(this);
    }

    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        // Slot and picture clicks pass the view id on so the helper can pick the side. Clear
        // clicks only flip the ready flag and leave the views unchanged until refreshPhotoState
        // runs.
        switch (v.getId()) {
            case R.id.layout_photo_front:
            case R.id.layout_photo_back:
                showPhotoPopup(v.getId());
                break;

            case R.id.iv_real_pic_front:
            case R.id.iv_real_pic_back:
                showImageZoom(v.getId());
                break;

            case R.id.btn_clear_photo_front:
                frontReady = false;
                if (clearListener != null) {
                    clearListener.onClear(PhotoSide.PHOTO_FRONT);
                }
                break;
            case R.id.btn_clear_photo_back:
                backReady = false;
                if (clearListener != null) {
                    clearListener.onClear(PhotoSide.PHOTO_BACK);
                }
                break;
        }
    }
    
    private void showPhotoPopup(int viewId) {
        // 0: 正面, 1: 反面
        int type = CaptureActivity.PHOTO_REQUEST_CODE_FRONT;
        switch (viewId) {
            case R.id.layout_photo_front:
                type = CaptureActivity.PHOTO_REQUEST_CODE_FRONT;
                break;
            case R.id.layout_photo_back:
                type = CaptureActivity.PHOTO_REQUEST_CODE_BACK;
                break;
            default:
                break;
        }
        PhotoSourcePopup popup = new PhotoSourcePopup(activity, type);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dimming to 0.7 is undone only by the dismiss listener below, which restores alpha 1 and
        // clears FLAG_DIM_BEHIND.
        setWindowAlpha(0.7f);
        if (!popup.isShowing()) {
            // Anchored to the decor view with bottom and horizontal-centre gravity and zero
            // offsets, so the popup sits at the bottom edge of the window.
            Monitor.showAtLocation(popup, activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void showImageZoom(int viewId) {
        switch (viewId) {
            case R.id.iv_real_pic_front:
                ImageZoomPopup zoomPopup = new ImageZoomPopup(activity, frontBitmap);
                if (!zoomPopup.isShowing()) {
                    if (activity.getToolbar() != null) {
                        // A negative y offset equal to the toolbar height lifts the popup from
                        // below the toolbar to its top edge, so the image covers the toolbar too.
                        // For example, a 56 px toolbar gives an offset of -56.
                        Monitor.showAsDropDown(zoomPopup, activity.getToolbar(), 0, -activity.getToolbar().getHeight());
                    } else {
                        // Without a toolbar, the popup is centred on the window's decor view.
                        Monitor.showAtLocation(zoomPopup, activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case R.id.iv_real_pic_back:
                ImageZoomPopup zoomPopupBack = new ImageZoomPopup(activity, backBitmap);
                if (!zoomPopupBack.isShowing()) {
                    if (activity.getToolbar() != null) {
                        Monitor.showAsDropDown(zoomPopupBack, activity.getToolbar(), 0, -activity.getToolbar().getHeight());
                    } else {
                        Monitor.showAtLocation(zoomPopupBack, activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置window透明度
     * @param bkAlpha 透明度
     */
    private void setWindowAlpha(float bkAlpha) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = bkAlpha;
            // Exactly 1.0 counts as fully opaque and removes the dim flag; any other value, such
            // as 0.7, adds it.
            if (bkAlpha == 1.0f) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The changed attributes take effect only once they are written back with
            // setAttributes.
            activity.getWindow().setAttributes(params);
        }
    }
    
    /**
     * 刷新照片拍摄/操作状态
     */
    public void refreshPhotoState() {
        // Each path joins the storage directory string and a fixed file name with no separator
        // between them, so getStorageDir's result must already end in one.
        String frontPicPath = CaptureFileHelper.getStorageDir()+ "ntes_cut_pic.jpg";
        String backPicPath = CaptureFileHelper.getStorageDir()+ "ntes_cut_pic_back.jpg";
        if (frontReady) { // 正面操作已完成
            // The bitmap is reset first, so a missing or undecodable file leaves it null and
            // selects the finished state rather than an old image.
            frontBitmap = null;
            if (new File(frontPicPath).exists()) {
                frontBitmap = BitmapFactory.decodeFile(frontPicPath);
            }
            if (frontBitmap != null) {
                showFrontPicState();
            } else {
                showFrontFinishedState();
            }
            // The finished background covers both the picture and the finished states;
            // showFrontInitState sets the init background.
            frontLayout.setBackgroundResource(R.drawable.bg_upload_photo_finished);
        } else {
            // When this side is not ready, frontBitmap keeps its previous value and is only
            // hidden.
            showFrontInitState();
        }
        if (backReady) { // 反面操作已完成
            // The back side mirrors the front: decode the file if present, show the picture when
            // decoding succeeds, otherwise show the finished mark.
            backBitmap = null;
            if (new File(backPicPath).exists()) {
                backBitmap = BitmapFactory.decodeFile(backPicPath);
            }
            if (backBitmap != null) {
                showBackPicState();
            } else {
                showBackFinishedState();
            }
            backLayout.setBackgroundResource(R.drawable.bg_upload_photo_finished);
        } else {
            showBackInitState();
        }
    }

    /**
     * 显示证件正面照片
     */
    private void showFrontPicState() {
        frontPic.setVisibility(View.VISIBLE);
        frontClear.setVisibility(View.VISIBLE);
        frontTips.setVisibility(View.GONE);
        frontFinished.setVisibility(View.GONE);
        frontStatus.setVisibility(View.GONE);
        frontPic.setImageBitmap(frontBitmap);
        // The picture is enabled so its click listener fires and onClick can open the zoom popup
        // for frontBitmap.
        frontPic.setEnabled(true);
    }
    
    /**
     * 显示正面"已完成"状态
     */
    private void showFrontFinishedState() {
        // Shown when the side is ready but no image could be loaded; the clear button stays
        // visible in this state as well.
        frontFinished.setVisibility(View.VISIBLE);
        frontClear.setVisibility(View.VISIBLE);
        frontPic.setVisibility(View.GONE);
        frontTips.setVisibility(View.GONE);
        frontStatus.setVisibility(View.GONE);
    }
    
    /**
     * 恢复正面操作状态初始化页面
     */
    private void showFrontInitState() {
        frontTips.setVisibility(View.VISIBLE);
        frontStatus.setVisibility(View.VISIBLE);
        frontClear.setVisibility(View.GONE);
        frontFinished.setVisibility(View.GONE);
        frontPic.setVisibility(View.GONE);
        frontLayout.setBackgroundResource(R.drawable.bg_upload_photo_init);
    }

    /**
     * 显示证件反面照片
     */
    private void showBackPicState() {
        backPic.setVisibility(View.VISIBLE);
        backClear.setVisibility(View.VISIBLE);
        backStatus.setVisibility(View.GONE);
        backTips.setVisibility(View.GONE);
        backFinished.setVisibility(View.GONE);
        backPic.setImageBitmap(backBitmap);
        backPic.setEnabled(true);
    }

    /**
     * 显示反面"已完成"状态
     */
    private void showBackFinishedState() {
        backFinished.setVisibility(View.VISIBLE);
        backClear.setVisibility(View.VISIBLE);
        backPic.setVisibility(View.GONE);
        backStatus.setVisibility(View.GONE);
        backTips.setVisibility(View.GONE);
    }
    
    private void showBackInitState() {
        backTips.setVisibility(View.VISIBLE);
        backStatus.setVisibility(View.VISIBLE);
        backPic.setVisibility(View.GONE);
        backFinished.setVisibility(View.GONE);
        backClear.setVisibility(View.GONE);
        backLayout.setBackgroundResource(R.drawable.bg_upload_photo_init);
    }
    
    public void setPhotoLayout(int parentWidth) {
        // Height is half the parent width less 25 dip, and width keeps a 16:10 ratio using integer
        // division. If getPixelByDip returns 75 for 25 dip, a parentWidth of 1080 gives height 465
        // and width 744.
        int photoHeight = parentWidth/2 - Tools.getPixelByDip(activity, 25);
        int photoWidth = photoHeight * 16 / 10;
        ViewGroup.LayoutParams params = frontLayout.getLayoutParams();
        params.height = photoHeight;
        params.width = photoWidth;
        frontLayout.setLayoutParams(params);
        // Both slots receive the front layout's LayoutParams object, so they share one instance
        // and one size.
        backLayout.setLayoutParams(params);
    }
    
    /**
     * Takes effect on screen only after refreshPhotoState runs.
     */
    public void setFrontReady(boolean isReady) {
        this.frontReady = isReady;
    }
    
    public void setBackReady(boolean isReady) {
        this.backReady = isReady;
    }
    
    public boolean getFrontReady() {
        return frontReady;
    }
    
    public boolean getBackReady() {
        return backReady;
    }
    
    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Called after a clear button resets its side's ready flag, with the side that was cleared.
     */
    public interface ClearListener {
        void onClear(PhotoSide which);
    }
}
