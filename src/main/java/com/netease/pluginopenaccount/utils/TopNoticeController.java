/*
 * Drives a CustomTopNoticeView and acts as its click listener. showNotice stores the notice's
 * type, message, url and extra, sets the indicator and auto-dismiss from the type, and displays
 * it. loadTabInfo asks OpenAccountService for tab info and shows the reply as a type 6 notice,
 * also recording the activity and click source that later taps use. onClick logs the tap when it
 * came from tab info, runs the upload flow for type 1, or opens the stored url or extra for the
 * link types.
 */
package com.netease.pluginopenaccount.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.service.OpenAccountService;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.QueryOpenAccountTabInfo;
import com.netease.pluginopenaccount.http.response.QueryOpenAccountTabInfoResponse;
import com.netease.pluginopenaccount.view.CustomTopNoticeView;

/**
 * Shows a top notice and decides what a tap does from the type, url and extra of the last
 * showNotice call with a message.
 */
public class TopNoticeController implements View.OnClickListener {

    private int type;
    private String message;
    /**
     * Holds the extra argument of showNotice; it is opened only when url is empty.
     */
    private String uri;
    private String url;
    private final Context context;
    private final OpenAccountService accountService;
    private final CustomTopNoticeView noticeView;
    /**
     * Set only by loadTabInfo, so type 1 taps do nothing while it is null.
     */
    private EVVILIXBaseActivity activity;
    /**
     * Becomes 1 in loadTabInfo and is not reset in this class, so every later tap is logged as a
     * tab-info tap.
     */
    private int clickSource;

    public TopNoticeController(Context context, CustomTopNoticeView topTip) {
        this.context = context;
        this.noticeView = topTip;
        accountService = OpenAccountService.getInstance();
        this.noticeView.setOnClickListener(this);
    }

    public void showNotice(int type, String message, String url, String extra) {
        // An empty message changes nothing, so a tap on a notice still shown keeps its own type and
        // links.
        if (!Tools.isEmpty(message)) {
            this.type = type;
            this.message = message;
            this.url = url;
            this.uri = extra;
            // The indicator shows whenever a tap has somewhere to go, through url or extra.
            if (hasContent(url, extra)) {
                noticeView.showIndicator();
            } else {
                noticeView.hideIndicator();
            }
            boolean autoDismiss = shouldAutoDismiss(type);
            int duration = getAutoDismissDuration(this.type);
            noticeView.setAutoDissmissDuration(duration);
            noticeView.setAutoDismiss(autoDismiss);
            noticeView.showNotice(message);
        }
    }

    private boolean hasContent(String url, String uri) {
        return Tools.isNotEmpty(url) || Tools.isNotEmpty(uri);
    }

    private int getAutoDismissDuration(int type) {
        // Type 4 gives 15000, types 2 and 3 give 300000, and any other type gives 5000.
        switch (type) {
            case 4:
                return 15000;
            case 2:
            case 3:
                return 300000;
            default:
                return 5000;
        }
    }

    private boolean shouldAutoDismiss(int type) {
        // Types 1 and 6 are not set to auto-dismiss, so a tab-info notice, shown as type 6, stays
        // even though it still receives the 5000 duration.
        switch (type) {
            case 1:
            case 6:
                return false;
        }
        return true;
    }

    public void loadTabInfo(EVVILIXBaseActivity activity, String partnerId) {
        clickSource = 1;
        this.activity = activity;
        accountService.queryOpenAccountTabInfo(partnerId,
                new NPMService.NPMHttpServiceListener<QueryOpenAccountTabInfoResponse>() {
                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                        handleTabInfo((QueryOpenAccountTabInfoResponse) response);
                    }

                    public void handleTabInfo(QueryOpenAccountTabInfoResponse tabInfo) {
                        // Failed replies and replies without ret show nothing; the code from ret
                        // is passed as extra.
                        if (tabInfo.isSuccess()) {
                            QueryOpenAccountTabInfo ret = tabInfo.getRet();
                            if (ret != null) {
                                showNotice(6,
                                        ret.getDesc(), ret.getUrl(), ret.getCode());
                            }
                        }
                    }
                });
    }

    @TransformedDCSDK
    @Override
    public void onClick(View view) {
        // When Monitor reports the click as handled, only the end call is made and the tap does
        // nothing else.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (clickSource == 1)
            Galaxy.doEvent("OPEN_ACCOUNT", "黄条");
        switch (type) {
            case 1:
                if (activity != null) {
                    AccountFlowHelper.handleUploadClick(activity);
                }
                Monitor.onViewClickEnd(null);
                return;
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
                // url wins over extra: the url is opened with a bundle carrying it as
                // WebViewLoadUrl plus empty news fields, while extra is opened with no bundle.
                // Type 5 and unlisted types reach only the end call.
                if (Tools.isNotEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WebViewLoadUrl", url);
                    bundle.putString("news_contents", "");
                    bundle.putString("news_title", "");
                    bundle.putBoolean("news_share", false);
                    bundle.putString("news_share_title", "");
                    PluginServiceRegistry.getUIBusService().openUri(url, bundle);
                } else if (Tools.isNotEmpty(uri)) {
                    PluginServiceRegistry.getUIBusService().openUri(uri, null);
                }
                break;
        }
        Monitor.onViewClickEnd(null);
    }
}
