/*
 * Shows a single-line marquee notice that animates from 0 to 30 dip tall and back, and draws a
 * separator line along its current bottom edge. showNotice sets the text, cancels any pending
 * auto-dismiss and runs expand. On each frame, expand rewrites the layout height; when the height
 * reaches 30 and autoDismiss is on, it posts a task that calls dismiss after autoDismissDuration
 * ms. dismiss runs collapse, which animates the height down to 0 the same way. The noticeHeight
 * field is shared by both animators and by draw, so the line follows the animation. Most methods
 * first check $ledeIncementalChange and, when isNeedPatch accepts, hand the call to accessDispatch
 * instead of running their own body.
 */
package com.netease.pluginopenaccount.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;

/**
 * 自定义顶部通知View.
 * <p>
 * 使用 ：<br/>
 * XML中直接定义CustomTopNoticeView<br/>
 * <pre>
 * <code>
 *      &#60;CustomTopNoticeView   
 *          android:id="@+id/cv_top_notice"
 *          android:layout_width="match_parent"
 *          android:layout_height="0dp" /&#62;
 * </code>
 * </pre>
 * <p>
 * Java调用：<br/>
 * <pre>
 * <code>
 *     CustomTopNoticeView mNoticeView = (CustomTopNoticeView) findViewById(R.id.cv_top_notice);
 *     mNoticeView.showNotice("提示文字");
 *     mNoticeView.hideIndicator();//隐藏指示器
 *     mNoticeView.showIndicator();//显示指示器
 *     mNoticeView.dismiss();
 * </code>
 * </pre>
 */

public class CustomTopNoticeView extends TextView {
    /**
     * When non-null and its isNeedPatch accepts a method's id and arguments, that method forwards
     * the call to accessDispatch and skips its own body; the anonymous listener and task classes
     * below each hold their own copy of this field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static final String TAG = CustomTopNoticeView.class.getSimpleName();
    /**
     * Current height in dip, written by the expand and collapse animators and read by draw to
     * place the bottom line; it is converted to pixels with Tools.getPixelByDip each time it is
     * applied.
     */
    private int noticeHeight;
    private boolean autoDismiss = true;
    private int visibleState = 1;  // 0 : 显示 , 1 : 不显示
    private Paint borderPaint = new Paint();
    private Path linePath = new Path();
    private int autoDismissDuration = 5 * 1000;  //自动消失时间，默认5s
    /**
     * The pending auto-dismiss of the notice on screen; a newer notice removes it.
     */
    private Runnable autoDismissTask;

    public CustomTopNoticeView(Context context) {
        this(context, null);
    }

    /**
     * Styling is applied in code, not read from attrs: padding and the stroke width of 2 are raw
     * pixels, not dip.
     */
    public CustomTopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(context.getResources().getColor(R.color.top_notice_text_color));
        setBackgroundColor(context.getResources().getColor(R.color.top_notice_bg_color));
        setPadding(16, 0, 16, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 scrolls the marquee forever, but a marquee only moves while the
        // view is selected, which showNotice arranges.
        setMarqueeRepeatLimit(-1);
        // 底部分隔线颜色
        borderPaint.setColor(context.getResources().getColor(2131558444));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * 设置箭头指示器为可见
     */
    public void showIndicator() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -271221991, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -271221991, new Object[0]);
            return;
        }
        // Puts the arrow in the right-hand slot at its intrinsic size, 6 px from the text.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.custom_top_notice_indicator_icon, 0);
        setCompoundDrawablePadding(6);
    }

    /**
     * 设置箭头指示器为不可见
     */
    public void hideIndicator() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -307441422, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -307441422, new Object[0]);
            return;
        }
        // Clears all four compound drawables, including the right-hand arrow set by showIndicator.
        setCompoundDrawables(null, null, null, null);
    }

    /**
     * 显示指定 content 内容.
     *
     * @param content 文字内容
     */
    public void showNotice(final String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 550898126, new Object[]{content})) {
            $ledeIncementalChange.accessDispatch(this, 550898126, new Object[]{content});
            return;
        }
        visibleState = 0;
        // Cancels the auto-dismiss posted for an earlier notice so it cannot close this one early;
        // before any notice reached full height the field is null and nothing is removed.
        removeCallbacks(autoDismissTask);
        setText(content);
        // Selection is what lets the MARQUEE ellipsize scroll text that is wider than the view.
        setSelected(true);
        // The grow animation restarts from 0 even if the notice is already fully open.
        expand();
    }

    /**
     * 手动关闭 CustomTopNoticeView.
     */
    public void dismiss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1373052399, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1373052399, new Object[0]);
            return;
        }
        visibleState = 1;
        // collapse animates from 30 down to 0 whatever the current height is.
        collapse();
    }

    /**
     * 设置自动消失.
     *
     * @param autoDismiss 是否自动消失
     */
    public void setAutoDismiss(boolean autoDismiss) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1183829324, new Object[]{new Boolean(autoDismiss)})) {
            $ledeIncementalChange.accessDispatch(this, -1183829324, new Object[]{new Boolean(autoDismiss)});
        } else {
            // Read only when the expand animation reaches full height, so a change affects the
            // next notice that finishes opening.
            this.autoDismiss = autoDismiss;
        }
    }

    /**
     * 获取消失时间ms
     */
    public int getAutoDissmissDuration() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2082217836, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -2082217836, new Object[0])).intValue() : autoDismissDuration;
    }

    /**
     * 设置消失时间ms
     */
    public void setAutoDissmissDuration(int autoDissmissTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1113915126, new Object[]{new Integer(autoDissmissTime)})) {
            $ledeIncementalChange.accessDispatch(this, 1113915126, new Object[]{new Integer(autoDissmissTime)});
        } else {
            // Read when the task is posted, so it applies to notices that reach full height after
            // this call; a task already posted keeps its old delay.
            autoDismissDuration = autoDissmissTime;
        }
    }

    //显示动画

    private void expand() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505842223, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -505842223, new Object[0]);
            return;
        }
        // Animates from 0 to 30 dip over 300 ms; ValueAnimator.ofInt yields Integer values, which
        // the (int) cast in the listener unboxes.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 30);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{animation})) {
                    $ledeIncementalChange.accessDispatch(this, -1879309377, new Object[]{animation});
                    return;
                }
                // Stored in dip so draw can convert it with the same helper.
                noticeHeight = (int) animation.getAnimatedValue();
                //兼容LinearLayout、RelativeLayout、FrameLayout
                if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    // Only these three parent LayoutParams types are resized; under any other
                    // parent the height stays unchanged while noticeHeight still changes, so only
                    // the drawn line moves.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight);
                    // Passing the same object back to setLayoutParams makes the parent lay the
                    // view out again at the new height.
                    setLayoutParams(layoutParams);
                } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight);
                    setLayoutParams(layoutParams);
                } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight);
                    setLayoutParams(layoutParams);
                }
                //自动取消Notice
                if (noticeHeight == 30 && autoDismiss) {
                    // Posts only on a frame whose value is exactly 30, normally the last one. If
                    // no frame lands on 30, no auto-dismiss is scheduled. The task is kept in
                    // autoDismissTask so the next showNotice can cancel it.
                    postDelayed(autoDismissTask = new Runnable() {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        public void run() {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                                $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                            } else {
                                // Runs on the view's thread after autoDismissDuration ms, 5000 by
                                // default, and collapses the notice.
                                dismiss();
                            }
                        }
                    }, autoDismissDuration);
                }
            }
        });
        valueAnimator.start();
    }

    //隐藏动画

    private void collapse() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -483678593, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -483678593, new Object[0]);
            return;
        }
        // Mirrors expand, going from 30 to 0 dip over 300 ms with the same three LayoutParams
        // cases, but schedules nothing; at 0 the view has zero height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(30, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1879309377, new Object[]{animator})) {
                    $ledeIncementalChange.accessDispatch(this, -1879309377, new Object[]{animator});
                    return;
                }
                // Updated before the relayout, so the draw that follows puts the line at the new
                // bottom.
                noticeHeight = (int) animator.getAnimatedValue();
                //兼容LinearLayout、RelativeLayout、FrameLayout
                if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight);
                    setLayoutParams(layoutParams);
                } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight);
                    setLayoutParams(layoutParams);
                } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                    layoutParams.height = Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight);
                    setLayoutParams(layoutParams);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1665133574, new Object[]{canvas})) {
            $ledeIncementalChange.accessDispatch(this, -1665133574, new Object[]{canvas});
            return;
        }
        // Text and background are drawn first so the line lies on top of them.
        super.draw(canvas);
        //为 TextView 底部添加一条实线,与本View分离
        linePath.reset();
        // y is the current animated height in pixels, which matches the bottom edge while the
        // height animates; the 2 px stroke is centred on that y, so half of it lies past that
        // edge.
        linePath.moveTo(0, Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight));
        linePath.lineTo(getWidth(), Tools.getPixelByDip(PluginServiceRegistry.getContext(), noticeHeight));
        canvas.drawPath(linePath, borderPaint);
    }

    // 按方法 id 调用父类实现
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the draw id is handled, and it calls TextView.draw directly, bypassing this class's
        // override; every id returns null.
        if (methodId == -1665133574) {
            super.draw((Canvas) args[0]);
        }
        return null;
    }
}
