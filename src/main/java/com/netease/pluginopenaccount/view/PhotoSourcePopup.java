/*
 * Bottom popup offering camera capture, album pick or cancel for a photo. The Activity and
 * requestType given at construction are kept so that onClick can start CaptureActivity or
 * AlbumActivity for a result from that Activity, forwarding requestType as an extra. Any of the
 * three buttons, or a release above the inner pop_layout, closes the popup through
 * Monitor.dismissPopupWindow.
 */
package com.netease.pluginopenaccount.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.camera.AlbumActivity;
import com.netease.pluginopenaccount.camera.CaptureActivity;

/**
 * Description: 拍照/用户相册选择
 */
public class PhotoSourcePopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Activity activity;

    private Button photographButton;
    private Button albumButton;
    private Button cancelButton;

    /**
     * Passed on unchanged as the photo_request_type_key extra; UploadPhotoView supplies the front
     * or back request code from CaptureActivity.
     */
    private int requestType;

    public PhotoSourcePopup(Activity context, int requestType) {
        super(context);
        activity = context;
        this.requestType = requestType;

        contentView = View.inflate(activity, R.layout.pic_popup, null);
        photographButton = (Button) contentView.findViewById(R.id.btn_photograph);
        albumButton = (Button) contentView.findViewById(R.id.btn_user_album);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        //设置按钮监听
        photographButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @TransformedDCSDK
            @Override
            public void onClick(View v) {
                Monitor.dismissPopupWindow(PhotoSourcePopup.this);
            }
        });

        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(this.contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 点击弹窗内容上方区域时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of pop_layout within contentView marks where the buttons begin.
                // With that top at 120, a release at y 80 dismisses the popup, while a release at
                // y 200 does not.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        Monitor.dismissPopupWindow(PhotoSourcePopup.this);
                    }
                }
                // All touches on the content view are consumed, so the down event is kept and the
                // matching up event reaches this listener.
                return true;
            }
        });

    }


    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        //拍照
        if (v.getId() == R.id.btn_photograph) {
            Intent intent = new Intent();
            intent.setClassName(activity, CaptureActivity.class.getName());
            intent.putExtra("photo_request_type_key", requestType);
            // Camera and album both use request code 288, so the result handler cannot tell them
            // apart by that code; the side is carried only in the extra.
            activity.startActivityForResult(intent, 288);

        } else if (v.getId() == R.id.btn_user_album) { //从相册中选取图片
            Intent intent = new Intent();
            intent.setClassName(activity, AlbumActivity.class.getName());
            intent.putExtra("photo_request_type_key", requestType);
            activity.startActivityForResult(intent, 288);
        }
        // Runs after either photo button, so the popup closes once an activity has been started.
        Monitor.dismissPopupWindow(PhotoSourcePopup.this);
    }

}
