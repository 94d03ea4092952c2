/*
 * Scroller that ignores any duration passed to startScroll and always animates for the durationMs
 * fixed at construction, so every scroll it drives takes the same time.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时长的Scroller
 */
public class FixedDurationScroller extends Scroller {

    /**
     * The default of 250 ms is always replaced by the value given to the only constructor.
     */
    private int durationMs = 250; //滚动时间

    public FixedDurationScroller(Context context, Interpolator interpolator, int durationMs) {
        super(context, interpolator);
        this.durationMs = durationMs;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, durationMs);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, durationMs);
    }
}
