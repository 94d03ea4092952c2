/*
 * LinearLayout that inflates its own children from a layout resource, then exposes only setters
 * for the message text and the hint visibility. The progress icon's animation is loaded and
 * started once, at construction.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.pluginopenaccount.R;

/**
 * Waiting row of the result page: a turning progress icon, a message and the pull-to-refresh hint.
 */
public class OpenAccountWaitingRefreshItem extends LinearLayout {
    private final TextView messageText;
    private final TextView hintText;

    public OpenAccountWaitingRefreshItem(Context context) {
        this(context, null);
    }

    public OpenAccountWaitingRefreshItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_open_account_waiting_refresh, this);
        // Inflating with this as the parent attaches the layout's views as children, so their ids
        // are found on the item itself.
        messageText = (TextView) findViewById(R.id.tv_refresh_mssage);
        hintText = (TextView) findViewById(R.id.tv_refresh_hint);
        findViewById(R.id.iv_progress).startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
    }

    public void setRefreshMessage(String msg) {
        messageText.setText(msg);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the hint alone.
     */
    public void setRefreshHintVisibility(int visibility) {
        hintText.setVisibility(visibility);
    }
}
