/*
 * Shows a popup window with a three-page swipeable pager of example images, a title line, three
 * page-indicator dots and a confirm button. The constructor inflates the layout, wires the pager
 * listener and button, fills the image id list and only then builds DemoAdapter over that same
 * list. Swiping to a page calls onPageSelected, which recolors the dots and sets the title from
 * the page index. The confirm click hands the window to Monitor.dismissPopupWindow. Most methods
 * first check the static $ledeIncementalChange and, when isNeedPatch reports true for the method's
 * numeric id, pass the call to accessDispatch and skip their own body.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginopenaccount.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     Description	: 身份证/银行卡示例弹层
 *
 * </pre>
 */
public class IdentifyVerifyDemoWindow extends PopupWindow implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Static hook shared by every instance of this class; while it is null, each guarded method
     * runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private Context context;

    /** 根据页码显示的描述 */
    private TextView titleView;

    /** 页码圆点 */
    private View[] pointViews = new View[3];

    /** 分页适配器 */
    private DemoAdapter adapter;

    /** 分页显示控件 */
    private ViewPager pager;

    /** 示例图片 id */
    private List<Integer> pageImageIds = new ArrayList<Integer>();

    /** 确认按钮 */
    private Button confirmButton;

    public IdentifyVerifyDemoWindow(Context context) {
        super(context);
        // Must be stored before initViews runs, because initViews calls
        // LayoutInflater.from(context).
        this.context = context;
        initViews();
    }

    /**
     *  初始化控件
     */
    private void initViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // Inflated with no parent; the view only becomes this window's content through
        // setContentView at the end of this method.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_identify_verify_demo_window, null);

        titleView = (TextView) rootView.findViewById(R.id.tv_show_title);
        pointViews[0] = rootView.findViewById(R.id.iv_point1);
        pointViews[1] = rootView.findViewById(R.id.iv_point2);
        pointViews[2] = rootView.findViewById(R.id.iv_point3);

        pager = (ViewPager) rootView.findViewById(R.id.iv_pager);
        // With three pages, a limit of 2 keeps every page alive, since from any page the other two
        // are at most two positions away.
        pager.setOffscreenPageLimit(2);
        // Page changes drive updatePoints and the title text through onPageSelected.
        pager.addOnPageChangeListener(this);

        confirmButton = (Button) rootView.findViewById(R.id.btn_i_know);
        confirmButton.setOnClickListener(this);

        // Must run before the adapter is created: DemoAdapter keeps this same list and getCount
        // reads its size, so the pager sees three pages.
        initPageImages();
        adapter = new DemoAdapter(context, pageImageIds);
        pager.setAdapter(adapter);
        setContentView(rootView);
    }

    /**
     * 初始化ViewPager需要加载的图片
     */
    private void initPageImages() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 118013296, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 118013296, new Object[0]);
            return;
        }
        // The order of these ids is the page order, and it must match onPageSelected's titles (0
        // ID front, 1 ID back, 2 bank card front) and the three dots in pointViews.
        pageImageIds.add(R.drawable.pic_demo_1);
        pageImageIds.add(R.drawable.pic_demo_2);
        pageImageIds.add(R.drawable.pic_demo_3);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click is consumed here; every exit path of
        // this method ends with Monitor.onViewClickEnd(null).
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            Monitor.onViewClickEnd(null);
            return;
        }
        // Only the confirm button acts; clicks from any other view id fall through to the closing
        // Monitor call.
        switch (v.getId()) {
            case R.id.btn_i_know:
                Monitor.dismissPopupWindow(this);
                break;

            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 407727923, new Object[]{new Integer(pageIndex)})) {
            $ledeIncementalChange.accessDispatch(this, 407727923, new Object[]{new Integer(pageIndex)});
            return;
        }
        // Example: pageIndex 1 marks dot 1 as selected, dots 0 and 2 as normal, and shows
        // identity_back; an index outside 0..2 leaves the title unchanged.
        updatePoints(pageIndex);
        switch (pageIndex) {
            case 0:
                titleView.setText(R.string.identity_front);
                break;

            case 1:
                titleView.setText(R.string.identity_back);
                break;

            case 2:
                titleView.setText(R.string.bank_card_front);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新PageIndex圆点
     *
     * @param pageIndex
     */
    private void updatePoints(int pageIndex) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1689574391, new Object[]{new Integer(pageIndex)})) {
            $ledeIncementalChange.accessDispatch(this, 1689574391, new Object[]{new Integer(pageIndex)});
            return;
        }
        // Walks all three dots, so exactly one is selected when pageIndex is 0..2; any other index
        // matches none and every dot becomes normal.
        for (int i = 0; i < pointViews.length; i ++) {
            if (i == pageIndex) {
                pointViews[i].setBackgroundResource(R.drawable.icon_page_selected);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.icon_page_normal);
            }
        }
    }

    /**
     * <pre>
     *     Description	: 展示示例图片的PagerAdatper
     *
     * </pre>
     */
    static class DemoAdapter extends PagerAdapter {
        /**
         * Separate static hook for the adapter, independent of the outer class's field.
         */
        static LedeIncementalChange $ledeIncementalChange;

        private Context context;

        /**
         * The very list instance passed in, so getCount reflects whatever the outer window has
         * added to it.
         */
        private List<Integer> imageIds;

        public DemoAdapter(Context context, List<Integer> imageIds) {
            this.context = context;
            this.imageIds = imageIds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 272159538, new Object[]{container, new Integer(position)})) {
                return $ledeIncementalChange.accessDispatch(this, 272159538, new Object[]{container, new Integer(position)});
            }
            // A new ImageView per page; FIT_XY stretches the image to the page bounds without
            // keeping its aspect ratio.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imageIds.get(position));
            // The added view is also the page key returned to ViewPager, which is why
            // isViewFromObject can compare by identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 705961164, new Object[]{container, new Integer(position), object})) {
                $ledeIncementalChange.accessDispatch(this, 705961164, new Object[]{container, new Integer(position), object});
                return;
            }
            // The object is the ImageView that instantiateItem returned, so this cast holds.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
                return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
            }
            return imageIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1636463821, new Object[]{view, object})) {
                return (Boolean) $ledeIncementalChange.accessDispatch(this, -1636463821, new Object[]{view, object});
            }
            return view == object;
        }

        /**
         * 供补丁调用父类的实现
         */
        public Object _access$super(Object target, int methodId, Object[] args) {
            // Runs PagerAdapter's own instantiateItem or destroyItem with the unpacked arguments,
            // unboxing the position via Number; any other id, and the destroyItem path, return
            // null.
            if (methodId == 272159538) {
                return super.instantiateItem((ViewGroup) args[0], ((Number) args[1]).intValue());
            } else if (methodId == 705961164) {
                super.destroyItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
            }
            return null;
        }
    }

}
