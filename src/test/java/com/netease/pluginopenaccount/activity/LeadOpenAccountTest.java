package com.netease.pluginopenaccount.activity;

import static com.netease.pluginopenaccount.activity.CheckIdentityTest.awaitDialog;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.click;
import static com.netease.pluginopenaccount.activity.CheckIdentityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.netease.pluginopenaccount.R;

import host.Host;
import host.HostUIBus;
import host.server.Server;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeadOpenAccountTest {

    /**
     * Replaces any earlier account for the partner with this status and fixed defaults, and
     * returns the map so a test can change it later.
     */
    static Map<String, Object> account(String partnerId, int status) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("partnerId", partnerId);
        account.put("status", status);
        account.put("epayFlag", 0);
        account.put("paymentStatus", -2);
        account.put("errorCode", 0);
        account.put("errorMsg", "");
        Server.state().accounts.put(partnerId, account);
        return account;
    }

    /** Opens the flow for a partner; returns the lead page, which always closes by itself. */
    private static Activity open(String partnerId) {
        Host.openUri("ntesfa://openAccount?partnerId=" + partnerId, null);
        return next(LeadOpenAccountActivity.class);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The most recent entry in the host screen list; it fails if none has been opened.
     */
    private static HostUIBus.Screen lastScreen() {
        return Host.screens().get(Host.screens().size() - 1);
    }

    @Test
    public void hhtOnTheWhiteListEntersStepOne() {
        Host.boot();
        // The current partner starts as "njs", so entering "hht" must switch it.
        Host.services.currentPartnerId = "njs";
        Activity lead = open("hht");
        Activity step1 = next(CheckIdentityActivity.class);
        assertEquals("hht", step1.getIntent().getStringExtra("target_partner_id"));
        // The default of -1 tells a missing aim_for_start apart from the expected 0.
        assertEquals(0, step1.getIntent().getIntExtra("aim_for_start", -1));
        assertTrue(lead.isFinishing());
        assertEquals("hht", Host.services.currentPartnerId);
    }

    @Test
    public void routesByTheAccountStateAndAssessment() {
        Host.boot();
        // Status 2 means already opened: a has_succeed toast is shown and no screen is left.
        account("njs", 2);
        Activity lead = open("njs");
        Host.await(lead::isFinishing);
        assertEquals(string(R.string.open_account_njs_has_succeed), ShadowToast.getTextOfLatestToast());
        assertNull(Host.current());

        // Status 0 leads to the waiting page for the same partner.
        account("njs", 0);
        open("njs");
        Activity waiting = next(OpenAccountWaitingActivity.class);
        assertEquals("njs", waiting.getIntent().getStringExtra("partnerId"));

        // For "sge" the flow opens a web route and also passes that URL as WebViewLoadUrl.
        open("sge");
        Host.await(() -> !Host.screens().isEmpty());
        assertEquals("http://finance.example/t/account/ack/sge", lastScreen().uri);
        assertEquals(lastScreen().uri, lastScreen().args.getString("WebViewLoadUrl"));

        ((ObjectNode) Server.config.get("maintenance")).remove("pmec");
        account("pmec", -1);
        open("pmec");
        // The count is 2 because the "sge" web screen from before is still listed.
        Host.await(() -> Host.screens().size() == 2);
        assertEquals("http://finance.example/t/account/assessment/pmec?action=openAccount", lastScreen().uri);
    }

    @Test
    public void refusesWithADialog() {
        Host.boot();
        ((ArrayNode) Server.config.get("whiteList")).removeAll();
        Activity lead = open("hht");
        click(awaitDialog(string(R.string.open_account_stop)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(lead.isFinishing());

        lead = open("pmec");
        // The dialog text is the pmec maintenance message read from the config.
        click(awaitDialog(Server.config.path("maintenance").path("pmec").asText()), DialogInterface.BUTTON_POSITIVE);
        assertTrue(lead.isFinishing());

        // A shut partner shows its shutDesc, and confirming opens its shutUrl.
        Host.services.shut.put("pmec", true);
        lead = open("pmec");
        click(awaitDialog(Host.services.shutDesc.get("pmec")), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Host.services.shutUrl.get("pmec"), lastScreen().uri);
        assertTrue(lead.isFinishing());

        // An unknown partner id gets not_support_partner_in_this_version, and nothing stays open.
        open("abc");
        click(awaitDialog(string(R.string.not_support_partner_in_this_version)), DialogInterface.BUTTON_POSITIVE);
        assertNull(Host.current());
    }
}
