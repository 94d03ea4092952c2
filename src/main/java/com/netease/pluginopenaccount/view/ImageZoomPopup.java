/*
 * Full-screen popup that shows one bitmap enlarged and closes when the image is tapped or the
 * close button is clicked. The constructor inflates the layout, puts the bitmap into the image
 * view, and sets size, focus and background in one pass. Both close paths check isShowing first
 * and then hand the popup to Monitor.dismissPopupWindow.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.pluginopenaccount.R;

/**
 * Description: 单张大图PupupWindow
 */
public class ImageZoomPopup extends PopupWindow {
    private View contentView;
    private ImageView imageView;
    private ImageButton closeButton;

    public ImageZoomPopup(Context context, Bitmap bitmap) {
        super(context);
        initView(context, bitmap);
    }

    private void initView(Context context, Bitmap bitmap) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the context yields no inflater, none of the views, sizes or listeners are set, and
        // the popup has no content view.
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.layout_image_zoom_up_window, null);
            imageView = (ImageView) contentView.findViewById(R.id.iv_image_detail);
            closeButton = (ImageButton) contentView.findViewById(R.id.ib_dismiss_image);

            // The caller's bitmap is used as is; a null bitmap leaves the image view empty.
            imageView.setImageBitmap(bitmap);
            // 设置视图
            this.setContentView(this.contentView);
            // 设置弹出窗体的宽和高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // 设置弹出窗体可点击
            this.setFocusable(true);

            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // 点击图片时关闭
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dismissal waits for ACTION_UP. Returning true below consumes every event on
                    // the image, including the down event that must be claimed for the later up
                    // event to arrive here.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isShowing()) {
                            Monitor.dismissPopupWindow(ImageZoomPopup.this);
                        }
                    }
                    return true;
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @TransformedDCSDK
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        Monitor.dismissPopupWindow(ImageZoomPopup.this);
                    }
                }
            });
        }
    }
}
