/*
 * Lays out three photo slots (ID front, ID back, bank card front), each a HandPhotoItem given a
 * request code, a file path under CaptureFileHelper.getStorageDir() and a placeholder drawable.
 * Callers mark a slot ready by its request code through setItemReady, ask isAllPhotosReady before
 * moving on, and reset every slot with resetPhotos. When a slot reports a clear through
 * onPhotoClear, the flag is forwarded to the registered OnItemClearListener. setLayoutHeight
 * derives the slot width from the view's height. Most methods first check the static
 * $ledeIncementalChange and, when it reports a patch for their id, delegate to accessDispatch
 * instead.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.CaptureActivity;
import com.netease.pluginopenaccount.camera.CaptureFileHelper;

/**
 * <pre>
 *     Description	: 实名认证选择照片主布局
 *
 * </pre>
 */
public class IdentityVerifyPhotoView extends LinearLayout implements HandPhotoItem.ClearPhotoListener {
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;

    /** 身份证正面 */
    private HandPhotoItem frontPhoto;

    /** 身份证反面 */
    private HandPhotoItem backPhoto;

    /** 银行卡正面 */
    private HandPhotoItem bankCardPhoto;

    /** 照片移除回调 */
    private OnItemClearListener itemClearListener;

    /**
     * Every constructor calls initView, so the slots are wired whether the view is built in code
     * or inflated from XML.
     */
    public IdentityVerifyPhotoView(Context context) {
        super(context);
        initView(context);
    }


    public IdentityVerifyPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IdentityVerifyPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLayoutHeight(int layoutHeight) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1207562039, new Object[]{new Integer(layoutHeight)})) {
            $ledeIncementalChange.accessDispatch(this, -1207562039, new Object[]{new Integer(layoutHeight)});
            return;
        }
        // Three rows fill the height: one third minus 11dp, scaled by 211/134. Example: height 600
        // and 11dp = 33px gives (200 - 33) * 211 / 134 = 35237 / 134 = 262; multiplying first
        // limits integer truncation.
        int itemWidth = (layoutHeight/3 - Tools.getPixelByDip(getContext(),  11)) * 211/134;
        // One LayoutParams object from frontPhoto is set on all three slots, so they share it and
        // get the same width.
        ViewGroup.LayoutParams params = frontPhoto.getLayoutParams();
        params.width = itemWidth;
        frontPhoto.setLayoutParams(params);
        backPhoto.setLayoutParams(params);
        bankCardPhoto.setLayoutParams(params);
    }

    /**
     * 初始化页面
     *
     * @param context
     */
    private void initView(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1621086737, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(this, 1621086737, new Object[]{context});
            return;
        }
        this.context = context;
        // Passing this as the root attaches the layout to this view, so rootView here is this
        // layout itself.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_identify_verify_photo, this);
        frontPhoto = (HandPhotoItem) rootView.findViewById(R.id.layout_id_front);
        backPhoto = (HandPhotoItem) rootView.findViewById(R.id.layout_id_back);
        bankCardPhoto = (HandPhotoItem) rootView.findViewById(R.id.layout_bankcard_front);

        // The request code links each slot to setItemReady's cases; the three slots use different
        // file names.
        frontPhoto.setPlaceholderImage(CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_FRONT, CaptureFileHelper.getStorageDir() + "ntes_hand_id_front.jpg", R.drawable.upload_hand_identify_front);
        backPhoto.setPlaceholderImage(CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_BACK, CaptureFileHelper.getStorageDir() + "ntes_hand_id_back.jpg", R.drawable.upload_hand_identify_back);
        bankCardPhoto.setPlaceholderImage(CaptureActivity.PHOTO_REQUEST_CODE_HAND_BANKCRAD_FRONT, CaptureFileHelper.getStorageDir() + "ntes_hand_bankcard_front.jpg", R.drawable.upload_hand_bankcard_front);

        // Registers this view as the clear callback of each slot, feeding onPhotoClear.
        frontPhoto.setClearPhotoListener(this);
        backPhoto.setClearPhotoListener(this);
        bankCardPhoto.setClearPhotoListener(this);
    }

    /**
     * 设置对应照片为已就绪状态
     *
     * @param flag
     */
    public void setItemReady(int flag) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1916290062, new Object[]{new Integer(flag)})) {
            $ledeIncementalChange.accessDispatch(this, 1916290062, new Object[]{new Integer(flag)});
            return;
        }
        // Only the three request codes are recognized; any other flag is ignored. Readiness is
        // only set to true here.
        switch (flag) {
        case CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_FRONT:
            frontPhoto.setPhotoReady(true);
            break;

        case CaptureActivity.PHOTO_REQUEST_CODE_HAND_ID_BACK:
            backPhoto.setPhotoReady(true);
            break;

        case CaptureActivity.PHOTO_REQUEST_CODE_HAND_BANKCRAD_FRONT:
            bankCardPhoto.setPhotoReady(true);
            break;

        default:
            break;
        }
    }

    /**
     * 重置所有照片
     */
    public void resetPhotos() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 94376488, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 94376488, new Object[0]);
            return;
        }
        // Calls refreshPhoto on each of the three slots in turn.
        frontPhoto.refreshPhoto();
        backPhoto.refreshPhoto();
        bankCardPhoto.refreshPhoto();
    }

    /**
     * 判断所有照片是否都选择完毕
     *
     * @return
     */
    public boolean isAllPhotosReady() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1079269354, new Object[0])) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -1079269354, new Object[0]);
        }
        // True only when all three slots report ready.
        if (frontPhoto.isPhotoReady() && backPhoto.isPhotoReady() && bankCardPhoto.isPhotoReady()) {
            return true;
        }
        return false;
    }

    @Override
    public void onPhotoClear(int flag) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1734733714, new Object[]{new Integer(flag)})) {
            $ledeIncementalChange.accessDispatch(this, -1734733714, new Object[]{new Integer(flag)});
            return;
        }
        // Without a registered listener a clear is dropped; otherwise the slot's flag is passed
        // through unchanged.
        if (itemClearListener != null) {
            itemClearListener.onItemClear(flag);
        }
    }

    /**
     * 设置图片移除回调
     *
     * @param listener
     */
    public void setItemClearListener(OnItemClearListener listener) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -317657583, new Object[]{listener})) {
            $ledeIncementalChange.accessDispatch(this, -317657583, new Object[]{listener});
            return;
        }
        // Passing null removes the listener, which onPhotoClear tolerates.
        this.itemClearListener = listener;
    }

    /**
     * <pre>
     *     Description	: 照片移除回调
     *
     * </pre>
     */
    public interface OnItemClearListener {
        /**
         * Receives the same flag that the clearing slot handed to onPhotoClear.
         */
        public void onItemClear(int flag);
    }
}
