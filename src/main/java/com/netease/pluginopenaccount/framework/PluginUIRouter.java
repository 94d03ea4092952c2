/*
 * Routes "ntesfa" URIs from the host's UI bus to this plugin's screens. verifyUri only checks the
 * host against four names. openUri also rejects every other scheme, parses the query into a map
 * with Tools.parseParams and passes it by host to one of three handlers. Each handler reads query
 * keys such as "action" and "partnerId", builds extras and launches an activity through
 * PluginServiceRegistry.startActivity.
 */
package com.netease.pluginopenaccount.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.UIRouter;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.activity.BindBankCardActivity;
import com.netease.pluginopenaccount.activity.ChangeCardStatusActivity;
import com.netease.pluginopenaccount.activity.IdentityVerifyActivity;
import com.netease.pluginopenaccount.activity.LeadOpenAccountActivity;
import com.netease.pluginopenaccount.activity.SubmitSeniorAccountApplyActivity;
import com.netease.pluginopenaccount.activity.UploadPhotoActivity;
import com.netease.pluginopenaccount.activity.UserGradeActivity;

import java.util.HashMap;

public class PluginUIRouter implements UIRouter{
    /**
     * These are the hosts that openUri routes; "openAccount" and "account" share one handler.
     */
    private static final String[] SUPPORTED_HOSTS = new String[] {
            "openAccount", "account", "internal", "changeCard"};

    @Override
    public boolean openUri(String uri, Bundle args) {
        // Exceptions from parsing or routing are printed and reported as unhandled instead of
        // being thrown to the bus.
        try {
            return openUri(Uri.parse(uri), args);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return true, if UIRouter can handle this uri
     */
    @Override
    public boolean openUri(Uri uri, Bundle args) {
            if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        } else {
            if (!isSupportedScheme(uri.getScheme())) {
                return false;
            }
        }
        HashMap<String, String> params = Tools.parseParams(uri);
        String host = uri.getHost();
        // true is returned for any known host even when the handler launches nothing, for example
        // internal with an unknown action.
        if ("openAccount".equals(host) || "account".equals(host)) {
            handleOpenAccount(args, params);
            return true;
        } else if ("internal".equals(host)) {
            handleInternal(params);
            return true;
        } else if ("changeCard".equals(host)) {
            handleChangeCard(args, params);
            return true;
        }
        return false;
    }

    /**
     * hhtUpgrade=yes takes priority over action=userGrade, and anything else falls through to the
     * lead screen, where partnerId may be null.
     */
    private void handleOpenAccount(Bundle args, HashMap<String, String> params) {
        String partnerId = params.get("partnerId");
        // The upload screen is opened for the fixed partner "hht", not for the partnerId in the
        // query.
        if ("yes".equals(params.get("hhtUpgrade"))) {
            openUploadPhoto("hht", false);
        } else if ("userGrade".equals(params.get("action"))) {
            startNtesActivity(args, UserGradeActivity.class);
        } else {
            openLeadActivity(args, partnerId);
        }
    }

    /**
     * Caller args are ignored here, and each action builds its own extras from the query.
     * upload_photo with an empty or missing partnerId launches nothing.
     */
    private void handleInternal(HashMap<String, String> params) {
        if ("upload_photo".equals(params.get("action"))) {
            String partnerId = params.get("partnerId");
            boolean fromUnapproved = "yes".equals(params.get("unapproved"));
            if (!TextUtils.isEmpty(partnerId)) {
                openUploadPhoto(partnerId, fromUnapproved);
            }
        } else if ("upgrade_process".equals(params.get("action"))) {
            String partnerId = params.get("partnerId");
            // The extra key differs by screen: UserGradeActivity receives "partnerId", while
            // SubmitSeniorAccountApplyActivity receives "target_partner_id".
            Bundle bundle = new Bundle();
            bundle.putString("partnerId", partnerId);
            bundle.putBoolean("showSeniorProcess", true);
            startNtesActivity(bundle, UserGradeActivity.class);
        } else if ("submit_senior_account_apply".equals(params.get("action"))) {
            String partnerId = params.get("partnerId");
            Bundle bundle = new Bundle();
            bundle.putString("target_partner_id", partnerId);
            startNtesActivity(bundle, SubmitSeniorAccountApplyActivity.class);
        }
    }

    private void handleChangeCard(Bundle args, HashMap<String, String> params) {
        String action = params.get("action");
        // A missing action, or one outside the three cases below, opens nothing while openUri
        // still reports success.
        if (action == null) {
            return;
        }
        switch (action) {
            case "checkStatus":
                startNtesActivity(args, ChangeCardStatusActivity.class);
                break;
            case "bankSign":
                startNtesActivity(args, BindBankCardActivity.class);
                break;
            case "identityVerify":
                startNtesActivity(args, IdentityVerifyActivity.class);
                break;
            default:
                break;
        }
    }

    private void openLeadActivity(Bundle args, String partnerId) {
            Intent intent = new Intent();
        // Copying args keeps the caller's bundle unchanged when partnerId is added.
        Bundle bundle = args != null ? new Bundle(args) : new Bundle();
        bundle.putString("partnerId",partnerId);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PluginServiceRegistry.startActivity(intent, LeadOpenAccountActivity.class.getName());
    }

    private void openUploadPhoto(String targetPartnerId, boolean fromUnapproved) {
            Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("target_partner_id", targetPartnerId);
        bundle.putBoolean("fromUnapproved", fromUnapproved);
            intent.putExtras(bundle);
            PluginServiceRegistry.startActivity(intent, UploadPhotoActivity.class.getName());
    }

    /**
     * The class bound limits targets to EVVILIXBaseActivity subclasses, and extras are attached
     * only when present.
     */
    private void startNtesActivity(Bundle extras, Class<? extends EVVILIXBaseActivity> activityClass) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        PluginServiceRegistry.startActivity(intent, activityClass.getName());
    }

    private boolean isSupportedScheme(String scheme) {
        return "ntesfa".equals(scheme);
    }

    /**
     * @return true, if UIRouter want to handle this uri
     */
    @Override
    public boolean verifyUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        for (String h : SUPPORTED_HOSTS) {
            if (h.equals(host)) {
                return true;
            }
        }
        return false;
    }
}
