// Stand-in for the host's basic library: a list view showing all its rows (for use inside a ScrollView).
package com.netease.pluginbasiclib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomScrollListView extends ListView {

    public CustomScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
