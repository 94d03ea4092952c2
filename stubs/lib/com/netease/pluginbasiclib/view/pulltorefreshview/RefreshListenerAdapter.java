// Stand-in for the host's pull-to-refresh library: listener with empty defaults.
package com.netease.pluginbasiclib.view.pulltorefreshview;

public class RefreshListenerAdapter {

    public void onRefresh() {
    }

    public void onLoadMore() {
    }
}
