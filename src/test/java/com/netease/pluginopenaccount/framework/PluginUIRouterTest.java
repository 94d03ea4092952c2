/*
 * Drives the plugin's URI router through the host: each ntesfa URI the plugin knows must turn into
 * exactly one intent for a plugin activity, with query values and the passed Bundle copied into
 * extras, while other URIs fall through to the host's screen list. The open helper counts intents
 * before and after each call, so a test can chain several routes without clearing state; setUp
 * boots a fresh host for each test.
 */
package com.netease.pluginopenaccount.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.netease.pluginopenaccount.activity.BindBankCardActivity;
import com.netease.pluginopenaccount.activity.ChangeCardStatusActivity;
import com.netease.pluginopenaccount.activity.IdentityVerifyActivity;
import com.netease.pluginopenaccount.activity.LeadOpenAccountActivity;
import com.netease.pluginopenaccount.activity.SubmitSeniorAccountApplyActivity;
import com.netease.pluginopenaccount.activity.UploadPhotoActivity;
import com.netease.pluginopenaccount.activity.UserGradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.HostUIBus;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PluginUIRouterTest {

    @Before
    public void setUp() {
        Host.boot();
    }

    /** Opens the URI and returns the one intent it handed to the host, after checking its class and flag. */
    private static Intent open(String uri, Bundle args, Class<?> activity, boolean newTask) {
        int before = Host.activities.intents.size();
        Host.openUri(uri, args);
        // An empty host screen list proves the router consumed the URI rather than passing it on;
        // the URI is the assertion message, so a failing route names itself.
        assertTrue(uri, Host.screens().isEmpty());
        assertEquals(uri, before + 1, Host.activities.intents.size());
        Intent intent = Host.activities.intents.get(before);
        assertEquals("com.netease.pluginopenaccount", intent.getComponent().getPackageName());
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // Only the new-task bit is checked; any other flags on the intent are ignored.
        assertEquals(newTask, (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    /**
     * Picks the Bundle setter by runtime type so a test can pass a boolean, an int or a string
     * extra; any other type reaches putString and fails with ClassCastException.
     */
    private static Bundle args(String key, Object value) {
        Bundle args = new Bundle();
        if (value instanceof Boolean) {
            args.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            args.putInt(key, (Integer) value);
        } else {
            args.putString(key, (String) value);
        }
        return args;
    }

    @Test
    public void openAccountRoutesOpenUploadGradeOrLeadPage() {
        // openAccount with hhtUpgrade=yes and action=userGrade goes to the photo upload page for
        // partner hht, not to the grade page; fromUnapproved is read with get, so the test proves
        // the extra is present and false rather than absent.
        Intent upload = open("ntesfa://openAccount?hhtUpgrade=yes&action=userGrade", null, UploadPhotoActivity.class, false);
        assertEquals("hht", upload.getStringExtra("target_partner_id"));
        assertEquals(Boolean.FALSE, upload.getExtras().get("fromUnapproved"));

        // Here partnerId comes only from the args Bundle, not the query, and still reaches the
        // extra of the same name.
        Intent grade = open("ntesfa://account?action=userGrade", args("partnerId", "hht"), UserGradeActivity.class, true);
        assertEquals("hht", grade.getStringExtra("partnerId"));

        // Query and args combine: partnerId from the URI, hasSgeAssess from the Bundle.
        Intent lead = open("ntesfa://openAccount?partnerId=sge", args("hasSgeAssess", true), LeadOpenAccountActivity.class, true);
        assertEquals("sge", lead.getStringExtra("partnerId"));
        assertTrue(lead.getBooleanExtra("hasSgeAssess", false));
    }

    @Test
    public void internalAndChangeCardRoutesOpenTheirPages() {
        // unapproved=yes becomes fromUnapproved true, unlike the openAccount route above, which
        // sets it false.
        Intent upload = open("ntesfa://internal?action=upload_photo&partnerId=hht&unapproved=yes", null, UploadPhotoActivity.class, false);
        assertEquals("hht", upload.getStringExtra("target_partner_id"));
        assertTrue(upload.getBooleanExtra("fromUnapproved", false));

        // upgrade_process reuses the grade page and adds showSeniorProcess.
        Intent grade = open("ntesfa://internal?action=upgrade_process&partnerId=hht", null, UserGradeActivity.class, true);
        assertEquals("hht", grade.getStringExtra("partnerId"));
        assertTrue(grade.getBooleanExtra("showSeniorProcess", false));

        Intent apply = open("ntesfa://internal?action=submit_senior_account_apply&partnerId=hht", null,
                SubmitSeniorAccountApplyActivity.class, true);
        assertEquals("hht", apply.getStringExtra("target_partner_id"));

        // changeCard routes take their values from the Bundle only; an int extra keeps its type,
        // so 4 reads back through getIntExtra.
        Intent status = open("ntesfa://changeCard?action=checkStatus", args("identityVerifyStatus", 4),
                ChangeCardStatusActivity.class, true);
        assertEquals(4, status.getIntExtra("identityVerifyStatus", 0));
        Intent sign = open("ntesfa://changeCard?action=bankSign", args("target_partner_id", "hht"), BindBankCardActivity.class, true);
        assertEquals("hht", sign.getStringExtra("target_partner_id"));
        Intent verify = open("ntesfa://changeCard?action=identityVerify", args("partnerId", "hht"), IdentityVerifyActivity.class, true);
        assertEquals("hht", verify.getStringExtra("partnerId"));
    }

    @Test
    public void foreignUrisAreLeftToTheHostAndIncompleteOnesOpenNothing() {
        // Other hosts, another scheme and an unknown ntesfa path are all handed back to the host,
        // in call order.
        String[] refused = {"https://finance.example/t/a", "http://finance.example/t/b", "ntesfa://home?tab=trade",
                "nteszz://openAccount"};
        for (String uri : refused) {
            Host.openUri(uri, null);
        }
        // These three use plugin paths but lack partnerId or name an unknown action; the screen
        // list must not contain them and no intent is sent, so they are dropped entirely.
        Host.openUri("ntesfa://internal?action=upload_photo", null);
        Host.openUri("ntesfa://internal?action=unknown&partnerId=hht", null);
        Host.openUri("ntesfa://changeCard?action=unknown", null);
        List<String> screens = new ArrayList<>();
        for (HostUIBus.Screen screen : Host.screens()) {
            screens.add(screen.uri);
        }
        assertEquals(List.of(refused), screens);
        assertTrue(Host.activities.intents.isEmpty());
    }
}
