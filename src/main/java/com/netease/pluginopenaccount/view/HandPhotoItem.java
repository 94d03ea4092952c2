/*
 * Shows one photo slot: a tip image until a photo is ready, then the decoded photo with a clear
 * button over a finished background. Tapping the tip opens a PhotoSourcePopup for this slot's
 * index, and tapping the photo opens an ImageZoomPopup of the decoded bitmap. Both popups dim the
 * host activity's window while open and restore it on dismiss. The caller sets the index and path
 * with setPlaceholderImage, marks the slot with setPhotoReady, then calls refreshPhoto, which
 * decodes the file and picks the view state. The clear button only resets photoReady and notifies
 * ClearPhotoListener; the views change at the next refreshPhoto.
 */
package com.netease.pluginopenaccount.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginopenaccount.R;

import java.io.File;

public class HandPhotoItem extends RelativeLayout implements View.OnClickListener {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Set only when the inflating context is an Activity; both popups use its window, and with any
     * other context it stays null.
     */
    private Activity activity;

    private ImageView tipImage;
    private ImageView realImage;
    private ImageView clearButton;

    private FrameLayout photoContainer;

    /**
     * Decoded from photoPath by refreshPhoto and passed to the zoom popup; null when no file was
     * decoded.
     */
    private Bitmap photoBitmap;
    /**
     * Identifies this slot to PhotoSourcePopup and to ClearPhotoListener.
     */
    private int photoIndex;
    private String photoPath;
    /**
     * Chooses between the photo and the empty state in refreshPhoto; set by the caller and cleared
     * by the clear button.
     */
    private boolean photoReady;

    private ClearPhotoListener clearPhotoListener;

    public HandPhotoItem(Context context) {
        super(context);
        init(context);
    }

    public HandPhotoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandPhotoItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does not load the photo or change visibility; refreshPhoto reads photoPath later.
     */
    public void setPlaceholderImage(int photoIndex, String photoPath, @DrawableRes @NonNull int tipResId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1579788883, new Object[]{new Integer(photoIndex), photoPath, new Integer(tipResId)})) {
            $ledeIncementalChange.accessDispatch(this, 1579788883, new Object[]{new Integer(photoIndex), photoPath, new Integer(tipResId)});
            return;
        }
        this.photoIndex = photoIndex;
        this.photoPath = photoPath;
        tipImage.setImageResource(tipResId);
    }

    private void init(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, new Object[]{context});
            return;
        }
        // Attaches item_hand_photo as children of this view. bindViews then looks those children
        // up by id, and bindClickListeners uses the views it found, so the three steps must run in
        // this order.
        LayoutInflater.from(context).inflate(R.layout.item_hand_photo, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
            return;
        }
        tipImage = (ImageView) findViewById(R.id.iv_tip_photo);
        realImage = (ImageView) findViewById(R.id.iv_real_photo);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        photoContainer = (FrameLayout) findViewById(R.id.layout_photo);
    }

    private void bindClickListeners() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1961247236, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1961247236, new Object[0]);
            return;
        }
        tipImage.setOnClickListener(this);
        realImage.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // Monitor.onViewClick can consume the click; every exit path, including this one, calls
        // Monitor.onViewClickEnd so the begin and end calls stay paired.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_tip_photo:
                showSourcePopup();
                break;
            case R.id.iv_real_photo:
                showPreviewPopup();
                break;
            case R.id.iv_clear:
                // Only the flag changes here; the views keep showing the photo until refreshPhoto
                // runs again.
                photoReady = false;
                if (clearPhotoListener != null) {
                    clearPhotoListener.onPhotoClear(photoIndex);
                }
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    private void showPreviewPopup() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1349015430, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1349015430, new Object[0]);
            return;
        }
        // The popup gets the bitmap decoded by the most recent refreshPhoto.
        ImageZoomPopup popup = new ImageZoomPopup(activity, photoBitmap);

        // 弹窗显示时调暗背景
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Window alpha 0.7 applies to the activity's window, not to the popup, which has its own
        // window.
        layoutParams.alpha = 0.7f;
        activity.getWindow().setAttributes(layoutParams);
        Monitor.showAtLocation(popup, activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Registered after showing; whenever the popup closes, the listener sets the activity
        // window's alpha back to 1.0.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onDismiss() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -893949262, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, -893949262, new Object[0]);
                    return;
                }
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    private void showSourcePopup() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1751839091, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1751839091, new Object[0]);
            return;
        }
        PhotoSourcePopup popup = new PhotoSourcePopup(activity, this.photoIndex);
        // Resize mode lets the popup's window shrink to make room for the soft keyboard.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 弹窗显示时调暗背景
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        activity.getWindow().setAttributes(layoutParams);
        if (!popup.isShowing()) {
            // Anchored to the bottom of the decor view, centred horizontally, with no offset.
            Monitor.showAtLocation(popup, activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onDismiss() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -893949262, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, -893949262, new Object[0]);
                    return;
                }
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    public void refreshPhoto() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 613387747, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 613387747, new Object[0]);
        } else if (photoReady) {
            // Cleared first so a missing or undecodable file never leaves the previous bitmap in
            // place. If decodeFile returns null, the photo view is hidden, so no tap opens a
            // preview without a bitmap.
            photoBitmap = null;
            // The existence check avoids decoding a missing file; decodeFile can still return null
            // for a file it cannot decode, and the next branch handles that.
            File tmpFile = new File(photoPath);
            if (tmpFile.exists()) {
                photoBitmap = BitmapFactory.decodeFile(photoPath);
            }
            if (photoBitmap != null) {
                showPhoto();
            } else {
                realImage.setVisibility(View.GONE);
            }
        } else {
            // When the slot is not ready the bitmap is left as it is, but the photo view is
            // hidden, so no preview can be opened.
            showEmptyState();
        }
    }

    private void showPhoto() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1115075089, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1115075089, new Object[0]);
            return;
        }
        clearButton.setVisibility(View.VISIBLE);
        realImage.setVisibility(View.VISIBLE);
        tipImage.setVisibility(View.GONE);
        realImage.setImageBitmap(this.photoBitmap);
        photoContainer.setBackgroundResource(R.drawable.bg_upload_photo_finished);
    }

    private void showEmptyState() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 592616828, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 592616828, new Object[0]);
            return;
        }
        clearButton.setVisibility(View.GONE);
        realImage.setVisibility(View.GONE);
        tipImage.setVisibility(View.VISIBLE);
        // Removes the finished background that showPhoto set.
        photoContainer.setBackgroundDrawable(null);
    }

    public boolean isPhotoReady() {
        // Reports only the flag, not whether a bitmap was decoded.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1288705638, new Object[0]) ? ((Boolean) $ledeIncementalChange.accessDispatch(this, 1288705638, new Object[0])).booleanValue() : photoReady;
    }

    public void setPhotoReady(boolean photoReady) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 967205498, new Object[]{new Boolean(photoReady)})) {
            $ledeIncementalChange.accessDispatch(this, 967205498, new Object[]{new Boolean(photoReady)});
            return;
        }
        this.photoReady = photoReady;
    }

    public void setClearPhotoListener(ClearPhotoListener photoListener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1916047425, new Object[]{photoListener})) {
            $ledeIncementalChange.accessDispatch(this, -1916047425, new Object[]{photoListener});
            return;
        }
        // Only one listener is kept: a new one replaces the old, and null stops the notification.
        this.clearPhotoListener = photoListener;
    }

    public interface ClearPhotoListener {
        /**
         * Receives the slot's photoIndex so one listener can serve several items.
         */
        void onPhotoClear(int photoIndex);
    }
}
